package com.google.dinner.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.InterstitialAd;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.dinner.CallerShowDetailActivity;
import com.google.dinner.VideoPlayerView;
import com.google.dinner.R;
import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.ConfigManager;
import com.google.dinner.data.SpManager;
import com.google.dinner.utils.RandomUtils;
import com.google.dinner.utils.ScreenUtils;
import com.google.dinner.utils.XmlStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows three row kinds: ad rows, the current theme as a looping video, and other themes as
 * images.
 */
public class CallerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context mContext;


    public List<CallerShowItem> callBeanList;
    public final int TYPE_ITEM_CALL = 0;
    public final int TYPE_ITEM_AD = 1;
    public final int TYPE_ITEM_CURRENT_THEME = 2;
    public SimpleExoPlayer mExoPlayer;
    public VideoPlayerView mPlayView;

    /**
     * The list is shuffled here, so row positions differ for every new adapter.
     */
    public CallerListAdapter(Context mContext) {
        this.mContext = mContext;
        callBeanList = RandomUtils.randomList(ConfigManager.getInstance().parseCallerShowResult());
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0..size. The full refresh rebinds every row, which also builds a new player
     * for the current-theme row.
     */
    public void addAdView(int pos,CallerShowItem callerShowItem){
        callBeanList.add(pos,callerShowItem);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return callBeanList.size();
    }

    /**
     * A non-empty ad id wins over a match with the current theme.
     */
    @Override
    public int getItemViewType(int position) {
        CallerShowItem callerShowItem = callBeanList.get(position);
        if (!TextUtils.isEmpty(callerShowItem.getAdid())) {
            return TYPE_ITEM_AD;
        } else {
            if (SpManager.getCurrentCallerItemId() == callerShowItem.getId()) {
                return TYPE_ITEM_CURRENT_THEME;
            }
            return TYPE_ITEM_CALL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeHolder) {
            ((HomeHolder) holder).bindHolder(position);
        } else if (holder instanceof HomeCurrentThemeHolder) {
            ((HomeCurrentThemeHolder) holder).bindHolder(position);
        } else {
            ((AdViewHolder) holder).bindHolder(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any other type, TYPE_ITEM_AD included, gets an ad holder.
        if (viewType == TYPE_ITEM_CALL) {
            return new HomeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme, viewGroup, false));
        } else if (viewType == TYPE_ITEM_CURRENT_THEME) {
            return new HomeCurrentThemeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme_video, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ad, viewGroup, false));

    }

    /**
     * Releases only the player currently held in mExoPlayer.
     */
    public void onDestory() {
        if (null != mExoPlayer) {
            mExoPlayer.release();
        }
    }

    public class HomeHolder extends RecyclerView.ViewHolder {

        public ImageView mIvMusic;
        public ImageView mCallPic;
        public ImageView mCurrentThem;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            mCallPic = itemView.findViewById(R.id.iv_call_pic);
            mIvMusic = itemView.findViewById(R.id.iv_music);
            mCurrentThem = itemView.findViewById(R.id.iv_current_theme);

            int screenWidth = ScreenUtils.getInstance(mContext).getScreenWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCallPic.getLayoutParams();
            // 2:3 half-width tiles. For screenWidth 1080, width 540 and height 540 / 2 * 3 = 810.
            // Integer division runs first, so 1081 gives the same values.
            layoutParams.height = (screenWidth / 2) / 2 * 3;
            layoutParams.width = screenWidth / 2;
            mCallPic.setLayoutParams(layoutParams);
        }

        public void bindHolder(final int position) {
            CallerShowItem call = callBeanList.get(position);
            if (null == call) {
                return;
            }
            // Corner radius of 25 pixels.
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(25));


            Glide.with(mContext)
                    .load(call.getPreImageUrl())
                    .apply(bitmapTransform)
                    .into(mCallPic);

            if (call.getHasSound() == 1) {
                mIvMusic.setVisibility(View.VISIBLE);
            } else {
                mIvMusic.setVisibility(View.GONE);
            }

            if (call.getId() == SpManager.getCurrentCallerItemId()) {
                mCurrentThem.setVisibility(View.VISIBLE);
            } else {
                mCurrentThem.setVisibility(View.GONE);
            }

            // Position is captured at bind time. It stays valid because every list change in this
            // adapter triggers a full rebind.
            mCallPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallerShowDetailActivity.startActivity(mContext, callBeanList.get(position), position);
                }
            });
        }
    }

    public class HomeCurrentThemeHolder extends RecyclerView.ViewHolder {

        public ImageView mIvMusic;
        public ImageView mCurrentThem;

        public HomeCurrentThemeHolder(@NonNull View itemView) {
            super(itemView);
            // mPlayView is shared by the whole adapter, so the most recently created current-theme
            // holder owns it.
            mPlayView = itemView.findViewById(R.id.player_view);
            mIvMusic = itemView.findViewById(R.id.iv_music);
            mCurrentThem = itemView.findViewById(R.id.iv_current_theme);

            int screenWidth = ScreenUtils.getInstance(mContext).getScreenWidth();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayView.getLayoutParams();
            layoutParams.height = (screenWidth / 2) / 2 * 3;
            layoutParams.width = screenWidth / 2;
            mPlayView.setLayoutParams(layoutParams);
        }

        /**
         * Plays the downloaded file for this theme muted and looped, starting as soon as it is
         * prepared.
         */
        private void initplayview(CallerShowItem call) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
            mPlayView.initView(mContext);
            mPlayView.setPlayer(mExoPlayer);
            Uri uri = Uri.parse(SpManager.getDownTheme(call.getId()));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                    XmlStringUtils.getString(R.string.explay));
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            mExoPlayer.prepare(mediaSource);
            mExoPlayer.setVolume(0f);
            mExoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
            mExoPlayer.setPlayWhenReady(true);
        }

        /**
         * Every bind builds a fresh player and overwrites mExoPlayer.
         */
        public void bindHolder(final int position) {
            CallerShowItem call = callBeanList.get(position);
            if (null == call) {
                return;
            }
            initplayview(call);

            if (call.getHasSound() == 1) {
                mIvMusic.setVisibility(View.VISIBLE);
            } else {
                mIvMusic.setVisibility(View.GONE);
            }

            if (call.getId() == SpManager.getCurrentCallerItemId()) {
                mCurrentThem.setVisibility(View.VISIBLE);
            } else {
                mCurrentThem.setVisibility(View.GONE);
            }

            mPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallerShowDetailActivity.startActivity(mContext, callBeanList.get(position), position);
                }
            });
        }
    }


    /**
     * Loaded ads are keyed by ad id; an ad row whose id has no entry keeps its layout untouched.
     */
    public Map<String, InterstitialAd> mAdMap = new HashMap<>();

    public void putAd(String adId, InterstitialAd ad) {
        mAdMap.put(adId, ad);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llAdContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            llAdContainer = itemView.findViewById(R.id.fl_ad_container);
        }


        public void bindHolder(int position) {
            CallerShowItem callerShowItem = callBeanList.get(position);
            if (callerShowItem == null) {
                return;
            }
            if (mAdMap.containsKey(callerShowItem.getAdid())) {
                InterstitialAd adView = mAdMap.get(callerShowItem.getAdid());
                if (adView != null) {
                    llAdContainer.setVisibility(View.VISIBLE);
                    // Recycled holders may still hold an earlier ad, so the container is emptied
                    // before showing this one.
                    if (llAdContainer.getChildCount() > 0) {
                        llAdContainer.removeAllViews();
                    }
                    adView.show(llAdContainer);
                }
            }
        }
    }


    /**
     * On a staggered grid, ad rows span every column; with other layout managers this does
     * nothing.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_ITEM_AD) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                sglp.setFullSpan(true);
            }
        }
    }
}
