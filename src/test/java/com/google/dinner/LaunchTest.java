package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.dinner.data.CommonParmas;
import com.google.dinner.fragment.HotFragment;
import com.google.dinner.fragment.LaunchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentStartsMainActivityWithSplashOverList() throws Exception {
        Activity activity = AppRun.launch().get();
        assertTrue(activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_launch) instanceof LaunchFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HotFragment);
    }

    @Test
    public void firstLaunchGoesThroughDialogAndAnimationsToList() throws Exception {
        MainActivity main = (MainActivity) AppRun.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LaunchFragment launch = (LaunchFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_launch);

        launch.sure.performClick();
        assertEquals(0, launch.tv_sure_pb.getVisibility());
        AppRun.idle(2400);
        assertTrue(dialog.isShowing());
        AppRun.idle(200);
        assertFalse(dialog.isShowing());

        // the splash animation plays, then the loading animation, then the splash goes
        AppRun.idle(1000);
        assertTrue(launch.svgaSplashImageView.isAnimating());
        AppRun.idle(4000);
        assertTrue(launch.svgaLoadImageView.isAnimating());
        assertTrue(launch.adFinish);
        AppRun.idle(5000);
        assertTrue(launch.animFinish);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_launch));
    }

    @Test
    public void secondLaunchSkipsTheDialog() throws Exception {
        AppRun.toList().finish();
        ShadowDialog.reset();
        MainActivity main = (MainActivity) AppRun.launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        AppRun.idle(10000);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_launch));
    }

    @Test
    public void privacyLinkOpensWebPage() throws Exception {
        MainActivity main = (MainActivity) AppRun.launch().get();
        TextView subTitle = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub_title);
        Spanned text = (Spanned) subTitle.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int start = text.getSpanStart(links[0]);
        assertEquals("Privacy Policies", text.subSequence(start, text.getSpanEnd(links[0])).toString());
        links[0].onClick(subTitle);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HelperWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://policy.example/privacy", started.getStringExtra(CommonParmas.HTML_NAME));
    }
}
