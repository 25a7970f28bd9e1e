/*
 * Stand-in: told when an interstitial has loaded. Ad services are not rebuilt here; no ad ever
 * loads.
 */
package com.elmeza.booster.pro.ui.view;

import com.google.android.gms.ads.InterstitialAd;

public interface AdsInterstitialListener {
    void onInterstitialLoaded(InterstitialAd ad);
}
