// Stand-in for the ad SDK's preference helper (the SDK is served by no registry here): booleans in
// SharedPreferences. CallerApplication calls init.
package com.google.android;

import android.content.Context;
import android.content.SharedPreferences;

public class AppInitHelper {
    public static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("app_init", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
