package com.google.dinner.data;

import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.utils.AssetsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme list, from the caller_show.json asset.
 */
public class ConfigManager {
    public static ConfigManager sInstance;

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    /**
     * Returns a new list on every call.
     */
    public List<CallerShowItem> parseCallerShowResult() {
        List<CallerShowItem> items = new ArrayList<>();
        try {
            JSONArray themes = new JSONArray(AssetsUtils.getAssetsFileContent("caller_show.json"));
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.getJSONObject(i);
                items.add(new CallerShowItem(theme.getLong("id"), theme.optString("preImageUrl"),
                        theme.optString("downloadUrl"), theme.optInt("hasSound"), theme.optString("adid")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
