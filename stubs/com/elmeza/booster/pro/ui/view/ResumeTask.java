/*
 * Stand-in for the analytics library's resume report (its servers can't be had here): logs only.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class ResumeTask implements Runnable {
    private final Context context;

    public ResumeTask(AnalyticsSession session, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Logger.d("resume " + context.getClass().getSimpleName());
    }
}
