/*
 * Stand-in for the analytics service's session tracking (its servers can't be had here): logs
 * only.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class AppSessionTracker {
    public static void track(Context context) {
        Logger.d("session " + context.getPackageName());
    }
}
