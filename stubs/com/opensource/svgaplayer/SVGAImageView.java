// Stand-in for the SVGA player (served by no registry here): reads the zip form of the format
// (movie.spec with movie.fps and movie.frames, and one image) and steps its frames on a Handler.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the movie's image and steps its frames at its fps, calling onStep on each and onFinished
 * after the set number of loops (0: without end).
 */
public class SVGAImageView extends ImageView {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public SVGAVideoEntity mVideoItem;
    public SVGACallback mCallback;
    public int mLoops;
    public int mFrame;
    public int mLoop;
    public boolean mAnimating;

    public final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onStep(mFrame, (mFrame + 1) / (double) mVideoItem.frames);
            }
            if (++mFrame >= mVideoItem.frames) {
                mFrame = 0;
                if (mLoops > 0 && ++mLoop >= mLoops) {
                    mAnimating = false;
                    if (mCallback != null) {
                        mCallback.onFinished();
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }
            mHandler.postDelayed(this, 1000L / mVideoItem.fps);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
        setImageBitmap(videoItem.image);
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void startAnimation() {
        if (mVideoItem == null) {
            return;
        }
        mHandler.removeCallbacks(mStep);
        mFrame = 0;
        mLoop = 0;
        mAnimating = true;
        mHandler.post(mStep);
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * Also stops the frames.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        mHandler.removeCallbacks(mStep);
        mAnimating = false;
    }
}
