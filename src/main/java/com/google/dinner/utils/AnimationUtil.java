package com.google.dinner.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * jump bounces a view without end; left, right, up and down slide a view out that way, or back to
 * its place when show is true.
 */
public class AnimationUtil {
    public static final long DURATION = 300;

    public static void jump(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ScreenUtils.dip2px(view.getContext(), 8));
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void left(View view, boolean show) {
        slide(view, show, -view.getRight(), 0);
    }

    public static void right(View view, boolean show) {
        slide(view, show, ((View) view.getParent()).getWidth() - view.getLeft(), 0);
    }

    public static void up(View view, boolean show) {
        slide(view, show, 0, -view.getBottom());
    }

    public static void down(View view, boolean show) {
        slide(view, show, 0, ((View) view.getParent()).getHeight() - view.getTop());
    }

    public static void slide(View view, boolean show, float x, float y) {
        view.animate().translationX(show ? 0 : x).translationY(show ? 0 : y).setDuration(DURATION).start();
    }
}
