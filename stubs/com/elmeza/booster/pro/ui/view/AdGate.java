/*
 * Stand-in for the purchase check and rewarded ad in front of the strongest presets. Billing and
 * ad services are not rebuilt here: the user is unpaid (isAdFree is always false) and, with no rewarded ad to show, showAd reports onAdSkipped.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.content.Context;

public class AdGate {
    public interface Listener {
        void onAdWatched();

        void onAdSkipped();
    }

    public static boolean isAdFree(Context context) {
        return false;
    }

    public static void showAd(Activity activity, Listener listener) {
        listener.onAdSkipped();
    }
}
