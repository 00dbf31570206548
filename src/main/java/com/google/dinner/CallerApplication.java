package com.google.dinner;

import android.app.Application;
import android.content.Context;

import com.google.android.AppInitHelper;
import com.opensource.svgaplayer.SVGAParser;
import com.zhouyou.http.EasyHttp;

public class CallerApplication extends Application {
    /**
     * Read by AssetsUtils, XmlStringUtils and SpManager.
     */
    public static Context context;
    public static CallerApplication sInstance;

    public static CallerApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        context = this;
        AppInitHelper.init(this);
        SVGAParser.Companion.shareParser().init(this);
        EasyHttp.init(this);
    }
}
