package com.google.dinner.utils;

import androidx.core.app.NotificationManagerCompat;

import com.google.dinner.CallerApplication;

public class PermissionUtils {

    /**
     * True when this package is among the enabled notification listeners.
     */
    public static boolean checkNotificationPermisssion() {
        return NotificationManagerCompat.getEnabledListenerPackages(CallerApplication.context)
                .contains(CallerApplication.context.getPackageName());
    }
}
