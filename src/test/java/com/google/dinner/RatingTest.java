package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.dinner.data.SpManager;
import com.google.dinner.fragment.RatingDialogManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private RatingDialogManager.RatingDialog open() throws Exception {
        if (main == null) main = AppRun.toList();
        main.findViewById(R.id.tv_rate).performClick();
        RatingDialogManager.RatingDialog dialog = (RatingDialogManager.RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void threeStarsMailsFeedbackAndRecordsRating() throws Exception {
        RatingDialogManager.RatingDialog dialog = open();
        dialog.mScaleRatingBar.mStars[2].performClick();
        assertEquals(R.drawable.rating_cry, shadowOf(dialog.mIvrating.getDrawable()).getCreatedFromResId());
        dialog.mGoRateBtn.performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(SpManager.sp().getBoolean("rating", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveStarsOpenTheStoreAppOrShowNotFound() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        open().mGoRateBtn.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.google.dinner", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        shadowOf(app.getPackageManager()).deletePackage("com.android.vending");
        RatingDialogManager.RatingDialog dialog = open();
        dialog.mScaleRatingBar.mStars[4].performClick();
        assertEquals(R.drawable.rating_smile, shadowOf(dialog.mIvrating.getDrawable()).getCreatedFromResId());
        dialog.mGoRateBtn.performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noNetworkKeepsDialogWithToast() throws Exception {
        RatingDialogManager.RatingDialog dialog = open();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.mGoRateBtn.performClick();
        assertEquals("No network, please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(SpManager.sp().getBoolean("rating", false));
        dialog.mCloseView.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void barRatingSurvivesSaveAndRestoreAndPostsRunLater() {
        ScaleRatingBar bar = new ScaleRatingBar(app);
        bar.setId(R.id.scaleRatingBar);
        assertEquals(5f, bar.getRating(), 0f);
        bar.mStars[1].performClick();
        SparseArray<Parcelable> states = new SparseArray<>();
        bar.saveHierarchyState(states);
        Parcel parcel = Parcel.obtain();
        states.get(R.id.scaleRatingBar).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        states.put(R.id.scaleRatingBar, RatingSavedState.CREATOR.createFromParcel(parcel));

        ScaleRatingBar restored = new ScaleRatingBar(app);
        restored.setId(R.id.scaleRatingBar);
        restored.restoreHierarchyState(states);
        assertEquals(2f, restored.getRating(), 0f);
        assertEquals(R.drawable.star_empty, shadowOf(restored.mStars[2].getDrawable()).getCreatedFromResId());

        AtomicInteger runs = new AtomicInteger();
        restored.postRunnable(runs::incrementAndGet, 100);
        AppRun.idle(99);
        assertEquals(0, runs.get());
        AppRun.idle(1);
        assertEquals(1, runs.get());
    }
}
