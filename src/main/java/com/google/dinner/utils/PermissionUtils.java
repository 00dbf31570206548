package com.google.dinner.utils;

import android.content.ComponentName;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.dinner.CallerApplication;

public class PermissionUtils {

    /**
     * True when this package is among the enabled notification listeners.
     */
    public static boolean checkNotificationPermisssion() {
        String listeners = Settings.Secure.getString(CallerApplication.context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String listener : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(listener);
            if (component != null && component.getPackageName().equals(CallerApplication.context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
