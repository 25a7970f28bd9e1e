package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Window set-up shared by the app's screens.
 */
public class ActivityInitHelper {
    public static void init(Activity activity) {
        initWindow(activity);
    }

    /**
     * A black status bar over the app's dark screens.
     */
    public static void initWindow(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    /**
     * Keeps the view below the status bar when the window draws behind it.
     */
    public static void fitStatusBar(Activity activity, View view) {
        view.setFitsSystemWindows(true);
        ViewCompat.requestApplyInsets(view);
    }
}
