// Stand-in for the ad SDK's entry point (the SDK is served by no registry here). No ad ever fills:
// every request answers onFail on the main thread.
package com.google.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.AdLoadListener;
import com.google.AdScene;

public class AdManager {
    /**
     * The ad server address set from the About screen's hidden dialog.
     */
    public static String serverUrl;

    public static void init() {
    }

    public static AdScene loadAd(int sceneId, Activity activity, int count, AdLoadListener listener) {
        return createAdScene(sceneId, activity, count, listener);
    }

    public static AdScene createAdScene(int sceneId, Activity activity, int count, final AdLoadListener listener) {
        final AdScene scene = new AdScene();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!scene.destroyed) {
                    listener.onFail();
                }
            }
        });
        return scene;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
