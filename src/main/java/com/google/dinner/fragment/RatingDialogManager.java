/*
 * Builds and shows a star-rating dialog: ratings below five open an email draft, and a full rating
 * opens a market-view intent for this package. getInstance lazily creates one shared manager, and
 * showRatingDialog creates a fresh RatingDialog on each call. The dialog's submit button uses
 * getRateIntent for the store route. Showing the dialog clears mIsShowNotifyDialog through
 * resetData, and submitting records through SpManager that the user has rated.
 */
package com.google.dinner.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.dinner.BaseCustomView;
import com.google.dinner.CallerApplication;
import com.google.dinner.ScaleRatingBar;
import com.google.dinner.R;
import com.google.dinner.data.SpManager;
import com.google.dinner.utils.AppUtils;
import com.google.dinner.utils.NetworkUtils;
import com.google.dinner.utils.XmlStringUtils;

public class RatingDialogManager {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile RatingDialogManager sInstance;
    /**
     * This class only ever clears it, through resetData.
     */
    public boolean mIsShowNotifyDialog = false;

    public static RatingDialogManager getInstance() {
        // The first check skips the lock once the manager exists; the second, inside the lock,
        // stops two threads that both saw null from creating two managers.
        if (sInstance == null) {
            synchronized (RatingDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new RatingDialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null only when the vending app is missing and nothing resolves the rates web URI.
     * Otherwise the returned intent carries the marks URI pinned to the veds package when the
     * vending app is present, or the rates web URI when it is not.
     */
    public Intent getRateIntent(Context context) {
        Uri uri = Uri.parse(XmlStringUtils.getString(R.string.marks) + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (AppUtils.isAppInstalled(XmlStringUtils.getString(R.string.vending))) {//如果检查到用户安装了google play应用，则把当前安装包的包名设置为google play，再启动google play应用查看详情
            goToMarket.setPackage(XmlStringUtils.getString(R.string.veds));
        } else {
            Uri webUri = Uri.parse(XmlStringUtils.getString(R.string.rates) + context.getPackageName());
            Intent viewMarketIntent = new Intent(Intent.ACTION_VIEW, webUri);
            if (context.getPackageManager().resolveActivity(viewMarketIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return null;
            }
            goToMarket = viewMarketIntent;
        }
        // NEW_TASK lets the intent be started from a context that is not an activity, as the rate
        // button does with the application instance.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return goToMarket;
    }

    public void resetData() {
        mIsShowNotifyDialog = false;
    }

    public class RatingDialog extends Dialog {

        public ScaleRatingBar mScaleRatingBar;
        /**
         * Starts at 5, so submitting without touching the bar takes the store route.
         */
        public float mRating = 5.0f;
        public View mCloseView;
        public TextView mGoRateBtn;
        public ImageView mIvrating;

        public RatingDialog(Context context) {
            super(context, R.style.MyTheme_CustomDialog);
            // The transparent window background lets the layout's own shape show; touching outside
            // does not close the dialog, leaving the close button or back.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.rating_dialog_layout);
            setCanceledOnTouchOutside(false);
            mIvrating = findViewById(R.id.iv_rating);
            ((TextView)findViewById(R.id.tv_like_us)).setText(XmlStringUtils.getString(R.string.like_us));
            ((TextView)findViewById(R.id.tv_rating_dialog_buttom_rating)).setText(XmlStringUtils.getString(R.string.rating_dialog_buttom_rating));
            mScaleRatingBar = findViewById(R.id.scaleRatingBar);
            mScaleRatingBar.setOnRatingChangeListener(new BaseCustomView.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseCustomView ratingBar, float rating, boolean fromUser) {
                    mRating = rating;
                    // Any rating below 5, for example 4.5, switches to the crying image; only
                    // exactly 5 shows the smile.
                    if(rating < 5.0f){
                        mIvrating.setImageResource(R.drawable.rating_cry);
                    }else{
                        mIvrating.setImageResource(R.drawable.rating_smile);
                    }
                }
            });

            mCloseView = findViewById(R.id.rating_2_close_btn);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGoRateBtn = findViewById(R.id.rating_dialog_2_rate_action);
            mGoRateBtn.setText(XmlStringUtils.getString(R.string.rate_dialog_btn_submit));
            mGoRateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network nothing is launched and the dialog stays open, and the
                    // return also skips setRating, so the rating is not recorded.
                    if(!NetworkUtils.isNetWorkAvailable(CallerApplication.getInstance())){
                        Toast.makeText(CallerApplication.getInstance(), XmlStringUtils.getString(R.string.recommend_network_message), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Below 5, an email draft is addressed by appending the feedback address to
                    // the mailtos prefix and given the feed_back subject.
                    if(mRating < 5.0f){
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse(XmlStringUtils.getString(R.string.mailtos)+ "feedback@mail.example"));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, XmlStringUtils.getString(R.string.feed_back));
                        // The dialog is dismissed whether or not an app could take the email
                        // intent.
                        try {
                            context.startActivity(emailIntent);
                            dismiss();
                        } catch (Exception e) {
                            dismiss();
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            // Any failure to launch, including a missing store with nothing to
                            // open the web page, ends in the not-found toast.
                            CallerApplication.getInstance().startActivity(getRateIntent(CallerApplication.getInstance()));
                            dismiss();
                        } catch (Exception e) {
                            Toast.makeText(CallerApplication.getInstance(), XmlStringUtils.getString(R.string.mark_dialog_market_not_found), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }
                    // Reached after either branch, even when launching failed.
                    SpManager.setRating(true);
                }
            });
        }

        @Override
        public void show() {
            // Each time the dialog is shown, the shared manager's notify flag is cleared.
            super.show();
            RatingDialogManager.getInstance().resetData();
        }
    }

    public void showRatingDialog(Activity act) {
        // Nothing is shown for a finishing activity, since its window may already be going away.
        if(!act.isFinishing()){
            new RatingDialog(act).show();
        }
    }
}
