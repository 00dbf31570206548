// Stand-in for the ad SDK's load listener (the SDK is served by no registry here).
package com.google;

/**
 * Callbacks of an ad request; each does nothing unless overridden.
 */
public class AdLoadListener {
    public void onLoaded(InterstitialAd ad) {
    }

    public void onFail() {
    }

    public void onClose() {
    }

    public void onShow() {
    }
}
