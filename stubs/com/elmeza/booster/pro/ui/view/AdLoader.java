/*
 * Stand-in for the app's ad loader. Ad services are not rebuilt here: no ad ever loads, so no
 * callback is called and the app goes on as it does without ads.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdSize;

public class AdLoader {
    public static void load(Context context, AdSlot slot, AdCallback callback) {
        Log.d("AdLoader", "no ad for " + slot.id);
    }

    public static void loadBanner(Activity activity, String id, AdSize size) {
        Log.d("AdLoader", "no banner for " + id);
    }

    public static void loadInterstitial(Activity activity, String id, AdsInterstitialListener listener) {
        Log.d("AdLoader", "no interstitial for " + id);
    }
}
