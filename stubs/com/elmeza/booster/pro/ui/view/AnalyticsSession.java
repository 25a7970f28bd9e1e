/*
 * Stand-in for the analytics library's session (its servers can't be had here): page starts and
 * ends, pauses and resumes go to Logcat, nothing is sent.
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class AnalyticsSession {
    private static final AnalyticsSession INSTANCE = new AnalyticsSession();

    public boolean initialized;
    public boolean ready;
    public PageTracker pageTracker = new PageTracker();

    public static class Holder {
        public static AnalyticsSession getInstance() {
            return INSTANCE;
        }
    }

    public static class PageTracker {
        public void onPageStart(String page) {
            Logger.d("page start " + page);
        }

        public void onPageEnd(String page) {
            Logger.d("page end " + page);
        }
    }

    public static class Options {
        public int value;
    }

    public static class Builder {
        public Context context;
        public String appKey;
        public String channel;
        public int mode;
        public Options options;

        public Builder(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    public void init(Context context) {
        initialized = true;
        ready = true;
    }
}
