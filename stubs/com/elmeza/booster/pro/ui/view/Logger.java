/*
 * Stand-in for the analytics library's logger: writes to Logcat.
 */
package com.elmeza.booster.pro.ui.view;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void d(String message) {
        Log.d("Analytics", message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Analytics", message, throwable);
    }
}
