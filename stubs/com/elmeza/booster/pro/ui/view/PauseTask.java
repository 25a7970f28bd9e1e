/*
 * Stand-in for the analytics library's pause report (its servers can't be had here): logs only.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class PauseTask implements Runnable {
    private final Context context;

    public PauseTask(AnalyticsSession session, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Logger.d("pause " + context.getClass().getSimpleName());
    }
}
