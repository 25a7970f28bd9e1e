/*
 * Stand-in for the event log of the analytics service (its servers can't be had here): events go
 * to Logcat, nothing is sent.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class Analytics2 {
    public static void logEvent(Context context, String event, String value) {
        Logger.d("event " + event + "=" + value);
    }
}
