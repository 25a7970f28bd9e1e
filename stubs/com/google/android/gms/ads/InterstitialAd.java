/*
 * Stand-in for the ad service's interstitial (not served here; ad services are not rebuilt).
 * No ad ever loads: isLoaded() is always false.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
