package com.google.dinner.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.dinner.CallerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The app's stored state, in one SharedPreferences file.
 */
public class SpManager {

    public static SharedPreferences sp() {
        return CallerApplication.context.getSharedPreferences("caller_show", Context.MODE_PRIVATE);
    }

    /**
     * The downloaded file of a theme, or "" while it is not downloaded.
     */
    public static String getDownTheme(long id) {
        return sp().getString("down_theme_" + id, "");
    }

    public static void setDownTheme(long id, String path) {
        sp().edit().putString("down_theme_" + id, path).apply();
    }

    /**
     * The applied theme's id, 0 when none is applied.
     */
    public static long getCurrentCallerItemId() {
        return sp().getLong("current_caller_item_id", 0L);
    }

    public static void setCurrentCallerItemId(long id) {
        sp().edit().putLong("current_caller_item_id", id).apply();
    }

    public static void setCurrentCallerItemHasSound(int hasSound) {
        sp().edit().putInt("current_caller_item_has_sound", hasSound).apply();
    }

    public static boolean getHasPermission() {
        return sp().getBoolean("has_permission", false);
    }

    public static void setHasPermission(boolean hasPermission) {
        sp().edit().putBoolean("has_permission", hasPermission).apply();
    }

    /**
     * The phone numbers bound to a theme, empty when none are.
     */
    public static List<String> getPhoneNumbersByTheme(String themeId) {
        return new ArrayList<>(sp().getStringSet("contact_theme_" + themeId, Collections.<String>emptySet()));
    }

    public static void setContactToThemeId(String themeId, List<String> phoneNumbers) {
        sp().edit().putStringSet("contact_theme_" + themeId, new HashSet<>(phoneNumbers)).apply();
    }

    public static void setRating(boolean rated) {
        sp().edit().putBoolean("rating", rated).apply();
    }
}
