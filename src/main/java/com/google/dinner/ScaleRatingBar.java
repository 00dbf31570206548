package com.google.dinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A rating bar whose newly filled stars pop in with a short scale animation, one after another.
 */
public class ScaleRatingBar extends DelayedPostView {
    public static final long DELAY = 15;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fillStars(float previous, float rating) {
        super.fillStars(previous, rating);
        for (int i = (int) previous; i < rating; i++) {
            final View star = mStars[i];
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    star.setScaleX(1.3f);
                    star.setScaleY(1.3f);
                    star.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
            }, (i - (int) previous) * DELAY);
        }
    }
}
