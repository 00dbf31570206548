// Stand-in for the ad SDK's interstitial (the SDK is served by no registry here). The stand-in
// AdManager never fills a request, so no instance reaches the app.
package com.google;

import android.view.ViewGroup;

public class InterstitialAd {
    public boolean released;

    public boolean isRelease() {
        return released;
    }

    public void show() {
    }

    public void show(ViewGroup container) {
    }
}
