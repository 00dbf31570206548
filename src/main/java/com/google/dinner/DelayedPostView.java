package com.google.dinner;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Schedules runnables on this view's handler; every post carries one shared token.
 */
public class DelayedPostView extends BaseCustomView {
    /**
     * Random per instance, so removing callbacks by this token only touches posts made by this
     * view.
     */
    public String mRunnableToken = UUID.randomUUID().toString();
    public Handler mHandler;
    public Runnable mRunnable;

    /**
     * new Handler() binds to the Looper of the thread constructing the view.
     */
    private void init() {
        mHandler = new Handler();
    }

    public DelayedPostView(Context context) {
        super(context);
        init();
    }

    public DelayedPostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DelayedPostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void postRunnable(Runnable runnable, long delayMillis) {
        if (null == mHandler) {
            mHandler = new Handler();
        }
        // Uptime stops during deep sleep, so the run can come later than delayMillis of wall time.
        long uptimeMillis = SystemClock.uptimeMillis();
        mHandler.postAtTime(runnable, mRunnableToken, uptimeMillis + delayMillis);
    }
}
