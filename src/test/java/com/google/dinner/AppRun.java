package com.google.dinner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.dinner.bean.CallerShowItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Test helper: starts the app as the launcher does and drives its main looper.
 */
public class AppRun {

    /**
     * Starts the manifest's launcher activity for the launcher intent.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Launches, agrees in the first-launch dialog if it shows, and runs the splash flow to the list.
     */
    public static MainActivity toList() throws ClassNotFoundException {
        MainActivity activity = (MainActivity) launch().get();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        }
        idle(15000);
        return activity;
    }

    /**
     * Opens the detail screen the way the theme list does, and lets its opening flow end.
     */
    public static ActivityController<CallerShowDetailActivity> detail(CallerShowItem item, int position) {
        Application app = RuntimeEnvironment.getApplication();
        CallerShowDetailActivity.startActivity(app, item, position);
        ActivityController<CallerShowDetailActivity> controller =
                Robolectric.buildActivity(CallerShowDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(100);
        return controller;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
