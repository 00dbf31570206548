/*
 * Shows one caller-show theme passed in the launch intent. Before download it shows a preview
 * image with a download button, and once a file path is stored it shows a looping video. Opening
 * the screen and applying a theme each start a one-shot SVGA animation and request an interstitial
 * ad, and the content layout mRl is hidden until the animation finishes or an ad callback fires.
 * Applying checks phone and contact permissions, then notification access, and after two seconds
 * stores the theme as current and posts an update event carrying the list position. The tag on
 * mApply decides whether a click downloads or applies.
 */
package com.google.dinner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.AdLoadListener;
import com.google.InterstitialAd;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.AdManager;
import com.google.dinner.base.BaseActivity;
import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.CommonParmas;
import com.google.dinner.data.SpManager;
import com.google.dinner.event.CurrentThemeUpdateEvent;
import com.google.dinner.utils.AnimationUtil;
import com.google.dinner.utils.DesEncyUtils;
import com.google.dinner.utils.DesStringUtils;
import com.google.dinner.utils.PermissionUtils;
import com.google.dinner.utils.XmlStringUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class CallerShowDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int APPLY_REQUEST_CODE = 0;
    /**
     * Intent extra keys read from string resources; startActivity writes both extras and initState
     * reads them back with the same keys.
     */
    public static final String EXTRA_KEY_CALLER_SHOW_ITEM = XmlStringUtils.getString(R.string.e_k_c_s_i);
    public static final String THEME_ITEM_POSITION = XmlStringUtils.getString(R.string.e_k_t_i_i);

    public CallerShowItem mShowItem;
    public ImageView mThemeBg;
    public TextView mApply;
    public View mContact;
    public ImageView mBack;
    public ImageView mAnswer;
    public ImageView mProgressBg;
    public View mPHoneAvatar;
    public SVGAImageView mAnimationView;
    public View mRl;
    /**
     * Set by the SVGA finish callback for state 600004 (opening) and 600006 (applying); once set,
     * an ad that loads afterwards for that flow is not shown.
     */
    public boolean isAniOpenFinished = false, isAniSetFinished = false;


    /**
     * Subscription of the running theme download, cancelled in onDestroy.
     */
    public Disposable mDisposable;
    public SimpleExoPlayer mExoPlayer;
    public VideoPlayerView mPlayView;
    public DownloadProgressView mDownLoad;
    /**
     * Runs the delayed apply step; onDestroy removes its pending callbacks.
     */
    public Handler handler = new Handler();


    /**
     * Position of the theme in the caller's list, -1 when the extra is absent, sent in
     * CurrentThemeUpdateEvent.
     */
    public int position;


    /**
     * True while the overlay controls are slid out; uiAnimation flips it after each toggle.
     */
    public boolean onViewOut = false;


    @Override
    public int initLayoutId() {
        return R.layout.activity_theme;
    }


    @Override
    public void initView() {
        mRl = findViewById(R.id.rl_content);
        mAnimationView = findViewById(R.id.svga_view);
        mPlayView = findViewById(R.id.player_view);
        mThemeBg = findViewById(R.id.iv_theme_bg);
        mBack = findViewById(R.id.iv_back);
        mDownLoad = findViewById(R.id.m_down_load);
        mApply = findViewById(R.id.tv_apply);
        mContact = findViewById(R.id.iv_set_contact);
        mAnswer = findViewById(R.id.answer);
        mProgressBg = findViewById(R.id.progress_bg);
        mPHoneAvatar = findViewById(R.id.iv_default_avatar);

        TextView mTextPhone = findViewById(R.id.tv_phone_number);
        TextView mTextName = findViewById(R.id.tv_phone_name);

        mApply.setText(XmlStringUtils.getString(R.string.apply));
        mTextName.setText(XmlStringUtils.getString(R.string.default_name));
        mTextPhone.setText(XmlStringUtils.getString(R.string.default_phone));
        // The open animation and ad start first; initplayview must come after initState because it
        // reads mShowItem's id and sound flag.
        loadOpenDetailAd();
        initState();
        initplayview();
    }

    private void initState() {
        if (null == getIntent()) return;
        mShowItem = (CallerShowItem) getIntent().getSerializableExtra(EXTRA_KEY_CALLER_SHOW_ITEM);
        position = getIntent().getIntExtra(THEME_ITEM_POSITION, -1);
        // An empty stored path means the theme is not downloaded yet, so the preview image is
        // shown and the button is tagged with the download_low string, which onClick compares
        // against to choose the download branch.
        if (TextUtils.isEmpty(SpManager.getDownTheme(mShowItem.getId()))) {
            Glide.with(this).load(mShowItem.getPreImageUrl()).into(mThemeBg);
            mPlayView.setVisibility(View.GONE);
            mThemeBg.setVisibility(View.VISIBLE);
            mApply.setTag(XmlStringUtils.getString(R.string.download_low));
            mApply.setText(XmlStringUtils.getString(R.string.download));
        } else {
            mPlayView.setVisibility(View.VISIBLE);
            mThemeBg.setVisibility(View.GONE);
            // Already the current theme: the button is disabled and labelled as current, so it
            // cannot be applied again.
            if (SpManager.getCurrentCallerItemId() == mShowItem.getId()) {
                mApply.setEnabled(false);
                mApply.setTextColor(getResources().getColor(R.color.white));
                mApply.setBackground(getResources().getDrawable(R.drawable.bg_current_theme));
                mApply.setText(XmlStringUtils.getString(R.string.current_theme));
            }
        }

        mApply.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPlayView.setOnClickListener(this);
        mContact.setOnClickListener(this);

        AnimationUtil.jump(mAnswer);
        mPHoneAvatar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flating_up_down));

    }


    /**
     * Builds a new player on each call, attaches it to the view's surface and prepares the stored
     * download path; initState keeps the player view hidden while nothing is downloaded.
     */
    private void initplayview() {
        // A second call, after a download, replaces the first player, so that one is released.
        if (null != mExoPlayer)
            mExoPlayer.release();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(adaptiveTrackSelectionFactory));
        // initView adds the surface only on its first call, so the second call after a download
        // reuses it.
        mPlayView.initView(this);
        mPlayView.setPlayer(mExoPlayer);
        Uri uri = Uri.parse(SpManager.getDownTheme(mShowItem.getId()));
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, XmlStringUtils.getString(R.string.explay));
        ExtractorMediaSource videoSource =
                new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
        mExoPlayer.prepare(videoSource);
        // A hasSound value of 1 turns sound on; any other value mutes the player.
        if (mShowItem.getHasSound() == 1) {
            mExoPlayer.setVolume(5);
        } else {
            mExoPlayer.setVolume(0);
        }
        // Loops the video without end and starts playing as soon as it is prepared.
        mExoPlayer.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Decodes an SVGA asset, whose name comes from the decrypt call, and plays it once; state is
     * the same code passed to AdManager.loadAd, 600004 for opening and 600006 for applying.
     */
    private void loadAnimation(final int state) {
        SVGAParser.Companion.shareParser().decodeFromAssets(DesEncyUtils.decrypt(DesStringUtils.C_C_C_29), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                mAnimationView.setVideoItem(videoItem);
                mAnimationView.setLoops(1);
                mAnimationView.startAnimation();
            }

            // Decode errors are ignored, so the content then reappears only through the ad
            // callbacks or the null-return branch in loadOpenDetailAd.
            @Override
            public void onError() {

            }
        });
        mAnimationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Any other state sets no flag but still hides the animation and reveals the
                // content.
                if (state == 600004) {
                    isAniOpenFinished = true;
                } else if (state == 600006) {
                    isAniSetFinished = true;
                }
                mAnimationView.setVisibility(View.GONE);
                mRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    private void loadOpenDetailAd() {
        loadAnimation(600004);
        // When loadAd returns null the animation is cleared and the content shown straight away,
        // since no callback can then be relied on to reveal it.
        if (AdManager.loadAd(600004, this, 1,
                new AdLoadListener() {
                    @Override
                    public void onLoaded(final InterstitialAd ad) {
                        // The ad is shown only if it is still live and the opening animation has
                        // not already finished; either way showThemeUI reveals the content after
                        // its delay.
                        if (null != ad && !ad.isRelease() && !isAniOpenFinished)
                            ad.show();
                        showThemeUI(false);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        showThemeUI(true);
                    }
                }) == null && mAnimationView != null) {
            mAnimationView.clearAnimation();
            mAnimationView.setVisibility(View.GONE);
            mRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs after a download completes: swaps the progress UI for the video, retags the button as
     * apply so the next click takes the permission path, and rebuilds the player for the new file.
     */
    private void onCompleteState() {
        mDownLoad.setVisibility(View.GONE);
        mProgressBg.setVisibility(View.GONE);
        mThemeBg.setVisibility(View.GONE);
        mApply.setVisibility(View.VISIBLE);
        mContact.setVisibility(View.VISIBLE);
        mPlayView.setVisibility(View.VISIBLE);
        mApply.setText(XmlStringUtils.getString(R.string.apply));
        mApply.setTag(XmlStringUtils.getString(R.string.apply));
        initplayview();


    }


    /**
     * Hides the content and plays the 600006 animation while its ad is requested; the content
     * comes back through the animation's finish callback or the ad callbacks.
     */
    public void loadSetThemeAd() {

        mAnimationView.setVisibility(View.VISIBLE);
        mRl.setVisibility(View.GONE);
        loadAnimation(600006);

        AdManager.loadAd(600006, this, 1,
                new AdLoadListener() {
                    @Override
                    public void onLoaded(final InterstitialAd ad) {
                        if (null != ad && !ad.isRelease() && !isAniSetFinished)
                            ad.show();
                        showThemeUI(false);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        showThemeUI(true);
                    }
                });
    }


    /**
     * mark true, used when the ad fails, reveals the content at once; false, used when an ad has
     * loaded, reveals it after 1000 ms.
     */
    public void showThemeUI(boolean mark) {
        if (mAnimationView != null) {
            mAnimationView.setVisibility(View.GONE);
            mAnimationView.clearAnimation();
        }
        if (mark) {
            mRl.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRl.setVisibility(View.VISIBLE);

                }
            }, 1000);
        }
    }

    /**
     * The item is stored as a Serializable extra, matching the getSerializableExtra read in
     * initState.
     */
    public static void startActivity(Context context, CallerShowItem item, int position) {
        Intent intent = new Intent(context, CallerShowDetailActivity.class);
        intent.putExtra(EXTRA_KEY_CALLER_SHOW_ITEM, item);
        intent.putExtra(THEME_ITEM_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // showBackHome from BaseActivity runs after the default back handling, then the activity
        // is finished.
        showBackHome();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Calls BaseActivity's back handling directly, so this path skips showBackHome.
                super.onBackPressed();
                break;
            case R.id.tv_apply:
                // initPermissions runs on every apply click, before either the download or apply
                // branch.
                initPermissions();
                // The download_low tag means nothing is downloaded yet: the progress view replaces
                // the buttons and the download starts, and the permission checks below are
                // skipped.
                if (XmlStringUtils.getString(R.string.download_low).equals(v.getTag())) {
                    mDownLoad.setVisibility(View.VISIBLE);
                    mProgressBg.setVisibility(View.VISIBLE);
                    mApply.setVisibility(View.INVISIBLE);
                    mContact.setVisibility(View.INVISIBLE);
                    onDownloadThemeFile();
                    return;
                }
                String[] perms;
                // On API 26 and above, ANSWER_PHONE_CALLS is added to the required set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    perms = new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.ANSWER_PHONE_CALLS};
                } else {
                    perms = new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE};
                }
                // If any permission is missing it is requested with code 0, and
                // onPermissionsGranted resumes the apply once they are granted.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, null, 0, perms);
                    return;
                }
                setThemeState();
                break;
            case R.id.player_view:
                // toggle the overlay controls in and out
                uiAnimation();
                break;
            case R.id.iv_set_contact:
                // Request code 1 marks the contact request; onPermissionsGranted treats every code
                // other than 0 as this case.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
                    EasyPermissions.requestPermissions(this, null, 1, Manifest.permission.READ_CONTACTS);
                } else {
                    Intent intent = new Intent(CallerShowDetailActivity.this, ContactSettingActivity.class);
                    intent.putExtra(CommonParmas.EXTRA_KEY, mShowItem);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Needs notification access first; without it the dialog is shown and nothing is applied.
     * Otherwise it locks the button, runs the apply animation and ad, and after 2000 ms saves the
     * id and sound flag as current and posts the update event.
     */
    private void setThemeState() {
        if (!PermissionUtils.checkNotificationPermisssion()) {
            new NotificationPermissionDialog().show(getSupportFragmentManager(), XmlStringUtils.getString(R.string.set_f));
            return;
        }
        mApply.setEnabled(false);
        mApply.setTextColor(getResources().getColor(R.color.white));
        mApply.setBackground(getResources().getDrawable(R.drawable.bg_current_theme));
        mApply.setText(XmlStringUtils.getString(R.string.setting));
        loadSetThemeAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mApply.setText(XmlStringUtils.getString(R.string.current_theme));
                SpManager.setCurrentCallerItemId(mShowItem.getId());
                SpManager.setCurrentCallerItemHasSound(mShowItem.getHasSound());
                EventBus.getDefault().post(new CurrentThemeUpdateEvent(position));
            }
        }, 2000);
    }

    /**
     * Each tap on the video alternates direction: with onViewOut true the controls slide back in,
     * with it false they slide out.
     */
    private void uiAnimation() {
        if (onViewOut) {
            AnimationUtil.right(mBack, true);
            AnimationUtil.up(mApply, true);
            AnimationUtil.up(mContact, true);
            AnimationUtil.up(mThemeBg, true);
            AnimationUtil.up(mDownLoad, true);
        } else {
            AnimationUtil.left(mBack, false);
            AnimationUtil.down(mApply, false);
            AnimationUtil.down(mContact, false);
            AnimationUtil.down(mThemeBg, false);
            AnimationUtil.down(mDownLoad, false);
        }
        onViewOut = !onViewOut;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running download subscription, releases the player and clears the delayed
        // apply, so none of them outlive the activity.
        if (null != mDisposable)
            EasyHttp.cancelSubscription(mDisposable);
        if (null != mExoPlayer)
            mExoPlayer.release();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * The three permissions checked by onPermissionsGranted and onResume; unlike onClick, this set
     * never includes ANSWER_PHONE_CALLS.
     */
    public String[] applayPermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE};
    }

    /**
     * On completion the file path is stored under the item id, so later visits to this theme go
     * straight to the video.
     */
    public void onDownloadThemeFile() {

        mDisposable = EasyHttp.downLoad(mShowItem.getDownloadUrl())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long downLoaded, long totalSize, boolean done) {
                        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25, shown as "25% ".
                        int progress = (int) ((downLoaded * 100) / totalSize);
                        mDownLoad.updateProgressText(progress + "% ", progress);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        SpManager.setDownTheme(mShowItem.getId(), path);
                        onCompleteState();

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Puts the download button back, so the user can try again.
                        mDownLoad.setVisibility(View.GONE);
                        mProgressBg.setVisibility(View.GONE);
                        mApply.setVisibility(View.VISIBLE);
                        mContact.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 0 is the apply request, applied only once the permissions that onResume checks are all
        // held; any other code is handled as the contact request.
        if (requestCode == 0) {
            if (EasyPermissions.hasPermissions(this, applayPermission()))
                setThemeState();
        } else {
            Intent intent = new Intent(CallerShowDetailActivity.this, ContactSettingActivity.class);
            intent.putExtra(CommonParmas.EXTRA_KEY, mShowItem);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When notification access, the three permissions and the stored has-permission flag are
        // all present, this runs the same apply sequence as setThemeState, with color_dark text,
        // and then clears the flag so it runs only once.
        if (PermissionUtils.checkNotificationPermisssion() && EasyPermissions.hasPermissions(this, applayPermission()) && SpManager.getHasPermission()) {
            mApply.setEnabled(false);
            mApply.setTextColor(getResources().getColor(R.color.color_dark));
            mApply.setBackground(getResources().getDrawable(R.drawable.bg_current_theme));
            mApply.setText(XmlStringUtils.getString(R.string.setting));
            loadSetThemeAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mApply.setText(XmlStringUtils.getString(R.string.current_theme));
                    SpManager.setCurrentCallerItemId(mShowItem.getId());
                    SpManager.setCurrentCallerItemHasSound(mShowItem.getHasSound());
                    EventBus.getDefault().post(new CurrentThemeUpdateEvent(position));
                }
            }, 2000);
            SpManager.setHasPermission(false);
        }
    }

}
