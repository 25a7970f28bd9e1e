package com.elmeza.booster.pro.ui.view;

import android.util.Log;

/**
 * Shared callbacks for subscribers that do not care about some events.
 */
public final class StreamFunctions {

    /**
     * Logs the error it receives.
     */
    public static final ResultCallback DEFAULT_ON_ERROR = new ResultCallback() {
        @Override
        public void onResult(Object error) {
            Log.e("ReactiveStream", "Unhandled stream error", (Throwable) error);
        }
    };

    public static final StreamAction EMPTY_ACTION = new StreamAction() {
        @Override
        public void run() {
        }
    };

    /**
     * A callback that ignores its value.
     */
    public static ResultCallback emptyConsumer() {
        return new ResultCallback() {
            @Override
            public void onResult(Object result) {
            }
        };
    }
}
