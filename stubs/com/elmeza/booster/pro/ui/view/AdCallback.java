/*
 * Stand-in: what an ad load reports. Ad services are not rebuilt here; the stand-in AdLoader never
 * calls it, since no ad ever loads.
 */
package com.elmeza.booster.pro.ui.view;

import com.google.android.gms.ads.InterstitialAd;

public class AdCallback {
    public void onAdClosed() {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
