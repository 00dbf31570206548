// Stand-in for the ad SDK's ad scene, a pending ad request (the SDK is served by no registry here).
package com.google;

public class AdScene {
    public boolean destroyed;

    /**
     * Drops the request: its listener is not called afterwards.
     */
    public void destroy() {
        destroyed = true;
    }
}
