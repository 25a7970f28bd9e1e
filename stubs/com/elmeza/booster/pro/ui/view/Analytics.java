/*
 * Stand-in for the analytics library (its servers can't be had here): settings are kept and
 * logged to Logcat, nothing is sent.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class Analytics {
    public static boolean pageTrackingEnabled = true;
    public static int mode;
    static String appKey;
    static String channel;

    public static void init(Context context, String key) {
        appKey = key;
        Logger.d("analytics init " + key);
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void applyOptions(Context context, int options) {
        Logger.d("analytics options " + options);
    }
}
