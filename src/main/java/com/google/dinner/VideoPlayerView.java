/*
 * Holds a SurfaceView that an ExoPlayer draws video into. initView adds the surface once, rounding
 * its corners on API 21 and above, and setPlayer sends a player's video to it. setPlayer does
 * nothing until initView has run.
 */
package com.google.dinner;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class VideoPlayerView extends FrameLayout {

    public SurfaceView surfaceView;
    /**
     * Guards initView, so repeated calls from initplayview add only one surface.
     */
    public boolean init = false;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initView(Context context) {
        if (init) return;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The surface is clipped to the outline from RoundOutlineProvider, which Android
            // supports only from API 21.
            surfaceView.setOutlineProvider(new RoundOutlineProvider(20));
            surfaceView.setClipToOutline(true);
        }
        // Index 0 places the surface beneath any children declared in the layout.
        this.addView(surfaceView, 0);
        init = true;
    }


    public void setPlayer(SimpleExoPlayer exoPlayer) {
        if (exoPlayer != null && surfaceView != null) {
            exoPlayer.setVideoSurfaceView(surfaceView);
        }
    }

}
