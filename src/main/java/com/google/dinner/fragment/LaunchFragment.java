/*
 * Runs the launch screen: an optional consent dialog, then a splash animation and a loading
 * animation, while an interstitial ad loads at the same time, and at the end asks MainActivity to
 * remove this fragment. Control goes initView, then initDialog, then loadAd (at once or when the
 * dialog is dismissed), then the splash's onFinished, then startLoadAnimation. The ad listener and
 * the animation callbacks share the flags adFinish, animFinish, isShow and isShowLoading, so a
 * loaded ad is shown only once the loading animation reaches frame 120. The main screen is reached
 * either when the loading animation ends with no ad shown, or in onResume once adFinish is set.
 */
package com.google.dinner.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.AdLoadListener;
import com.google.AdScene;
import com.google.android.AdManager;
import com.google.android.AppInitHelper;
import com.google.InterstitialAd;
import com.google.dinner.HelperWebActivity;
import com.google.dinner.MainActivity;
import com.google.dinner.R;
import com.google.dinner.base.BaseFragment;
import com.google.dinner.base.DialogManager;
import com.google.dinner.data.CommonParmas;
import com.google.dinner.utils.DesEncyUtils;
import com.google.dinner.utils.DesStringUtils;
import com.google.dinner.utils.XmlStringUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class LaunchFragment extends BaseFragment implements View.OnClickListener {

    public Dialog mDialog;

    /**
     * True once the ad side is done for now: closed, failed, shown, or loaded before the animation
     * was ready; onResume checks it before leaving the launch screen.
     */
    public boolean adFinish = false;
    /**
     * Set once the loading animation reaches frame 120; until then a loaded ad is kept rather than
     * shown.
     */
    public boolean animFinish = false;
    /**
     * isShow is set by the ad's onShow; isShowLoading, set when show() is called, keeps onStep
     * from calling it again.
     */
    public boolean isShow = false;
    public boolean isShowLoading = false;

    /**
     * Kept so that onDestroyView can destroy it.
     */
    public AdScene adScene;

    /**
     * Set by onLoaded and cleared in onResume and onDestroyView; the animation callbacks check it
     * for null before showing it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Both views occupy the same place: loadAd's completion shows the splash view and hides the
     * load view, and startLoadAnimation does the reverse.
     */
    public SVGAImageView svgaLoadImageView;
    public SVGAImageView svgaSplashImageView; //开屏动搞

    /**
     * The consent dialog's buttons and their progress bars, assigned only when the dialog is
     * built.
     */
    public TextView cancel;
    public TextView sure;
    public ProgressBar cancel_pb;
    public ProgressBar tv_sure_pb;


    @Override
    public int setLayout() {
        return R.layout.fragment_launch;
    }

    @Override
    public void initView() {
        svgaSplashImageView = mView.findViewById(R.id.splash_svga);
        svgaLoadImageView= mView.findViewById(R.id.load_svga);
        // The ad manager is initialised before initDialog, which may call loadAd and create an ad
        // scene straight away.
        AdManager.init();
        initDialog();
    }

    private void initDialog() {
        // The flag under the k_s_a key records that a consent button was tapped; both buttons set
        // it, so later launches skip the dialog.
        boolean isAgree = AppInitHelper.getBoolean(XmlStringUtils.getString(R.string.k_s_a), false);
        if (!isAgree) {
            mDialog = DialogManager.getInstance().createDialog(getActivity(), R.layout.sp_dialog);
            TextView contentTv = mDialog.findViewById(R.id.tv_sub_title);
            ((TextView) mDialog.findViewById(R.id.tv_welcome)).setText(XmlStringUtils.getString(R.string.welcome));
            contentTv.setText(XmlStringUtils.getString(R.string.sub_title));
            cancel = mDialog.findViewById(R.id.cancel);
            sure = mDialog.findViewById(R.id.tv_sure);
            cancel_pb = mDialog.findViewById(R.id.cancel_pb);
            tv_sure_pb = mDialog.findViewById(R.id.tv_sure_pb);
            cancel.setText(XmlStringUtils.getString(R.string.now));
            sure.setText(XmlStringUtils.getString(R.string.agree));
            cancel.setOnClickListener(this);
            sure.setOnClickListener(this);
            // setSpan turns two phrases of the subtitle into links, working on the text set just
            // above.
            setSpan(contentTv.getText().toString(), contentTv);
            // Loading starts only after the dialog goes away, and not at all if the activity is
            // finishing or the fragment has left it.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        loadAd();
                    }
                }
            });
            mDialog.show();
        }else{
            // Consent was given on an earlier launch, so loading starts at once.
            loadAd();
        }
    }

    private void loadAd() {
        // The asset name is decrypted at runtime; parsing finishes asynchronously, and the view
        // swap and playback happen in onComplete.
        SVGAParser.Companion.shareParser().decodeFromAssets(DesEncyUtils.decrypt(DesStringUtils.C_C_C_30), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                svgaSplashImageView.setVisibility(View.VISIBLE);
                svgaLoadImageView.setVisibility(View.GONE);
                svgaSplashImageView.setVideoItem(svgaVideoEntity);
                // One loop only, so onFinished fires once and hands over to startLoadAnimation.
                svgaSplashImageView.setLoops(1);
                svgaSplashImageView.startAnimation();

            }

            @Override
            public void onError() {

            }
        });

        svgaSplashImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                startLoadAnimation();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        // Every callback that ends the ad's part sets adFinish, which onResume relies on.
        adScene = AdManager.createAdScene(600001, getActivity(), 1, new AdLoadListener() {
            @Override
            public void onClose() {
                adFinish = true;
            }
            @Override
            public void onFail() {
                adFinish = true;
            }
            @Override
            public void onLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Shows the ad here only if the loading animation has already passed frame 120;
                // otherwise the ad stays in interstitialAd for onStep to show, and adFinish is
                // set.
                if (animFinish && !isShow && !interstitialAd.isRelease()) {
                    isShowLoading = true;
                    interstitialAd.show();
                } else {
                    adFinish = true;
                }
            }
            @Override
            public void onShow() {
                // isShow blocks any further show calls from onStep, and the loading view is hidden
                // while the ad is on screen.
                adFinish = true;
                isShow = true;
                hideAnimationView();
            }
        });

    }

    private void setSpan(String text, TextView contentTv) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Each link starts where its phrase first appears and has a fixed length, 16 here and 20
        // below, so the phrases must be exactly that long; a phrase found at index 40, for
        // example, gets a span from 40 to 56.
        int startPos_iu = text.indexOf(XmlStringUtils.getString(R.string.ius));
        int endPos_iu = startPos_iu + 16;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // HelperWebActivity receives the page address through the HTML_NAME extra.
                intent.putExtra(CommonParmas.HTML_NAME, "https://policy.example/privacy");
                intent.setClass(getActivity(), HelperWebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cleanColor));
                ds.setUnderlineText(true);
            }
        }, startPos_iu, endPos_iu, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        int startPos_website = text.indexOf(XmlStringUtils.getString(R.string.ioks));
        int endPos_website = startPos_website + 20;
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra(CommonParmas.HTML_NAME, "https://policy.example/terms");
                intent.setClass(getActivity(), HelperWebActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cleanColor));
                ds.setUnderlineText(true);
            }
        }, startPos_website, endPos_website, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With a transparent highlight, a tapped link draws no highlight box.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // Both buttons do the same thing: store consent, swap the button for its spinner, and
        // dismiss after 2500 ms, which fires the dismiss listener and so starts loadAd.
        switch (v.getId()) {
            case R.id.cancel:
                AppInitHelper.putBoolean(XmlStringUtils.getString(R.string.k_s_a), true);
                cancel.setVisibility(View.GONE);
                cancel_pb.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }, 2500);

                break;
            case R.id.tv_sure:
                AppInitHelper.putBoolean(XmlStringUtils.getString(R.string.k_s_a), true);
                sure.setVisibility(View.GONE);
                tv_sure_pb.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }, 2500);

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showMainActivity() {
        hideAnimationView();
        // Only a MainActivity host can remove this fragment; under any other host only the loading
        // view is hidden.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removeLaunchFragment();
        }
    }


    /**
     * Acts only on the loading view; the splash view was already hidden when the loading animation
     * started.
     */
    private void hideAnimationView() {
        if (svgaLoadImageView != null) {
            svgaLoadImageView.setVisibility(View.GONE);
            if(svgaLoadImageView.isAnimating()){
                svgaLoadImageView.clearAnimation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to the foreground, leaves the launch screen once the ad side has finished
        // and no consent dialog is showing; a null dialog means consent was given on an earlier
        // launch.
        if (adFinish && !getActivity().isFinishing() && (null == mDialog || !mDialog.isShowing())) {
            showMainActivity();
        }

        // A kept ad is dropped on every resume, so the animation callbacks no longer see it after
        // this point.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad and the scene together with the view.
        interstitialAd = null;
        if (adScene != null) {
            adScene.destroy();
        }
    }


    public void startLoadAnimation(){
        // The second animation follows the splash and swaps visibility the other way round.
        SVGAParser.Companion.shareParser().decodeFromAssets(DesEncyUtils.decrypt(DesStringUtils.C_C_C_29), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                svgaLoadImageView.setVisibility(View.VISIBLE);
                svgaSplashImageView.setVisibility(View.GONE);
                svgaLoadImageView.setVideoItem(svgaVideoEntity);
                svgaLoadImageView.setLoops(1);
                svgaLoadImageView.startAnimation();
            }
            @Override
            public void onError() {
            }
        });
        svgaLoadImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // When an ad has been shown and is still held, leaving is left to onResume;
                // otherwise the end of the loading animation goes straight to the main screen.
                if(isShow && interstitialAd != null){
                    if(!isShow && interstitialAd != null && !interstitialAd.isRelease()){
                        interstitialAd.show();
                    }
                }else{
                    showMainActivity();
                }
            }
            @Override
            public void onPause() {
            }
            @Override
            public void onRepeat() {
            }
            @Override
            public void onStep(int frame, double percentage) {
                // Each frame from 120 onward repeats this check, so an ad that loads late in the
                // animation is still shown.
                if(frame >= 120){
                    animFinish = true;
                    if (!isShowLoading && !isShow && interstitialAd != null && !interstitialAd.isRelease()) {
                        isShowLoading = true;
                        interstitialAd.show();
                    }
                }
            }
        });
    }
}
