/*
 * Stand-in for the analytics library's shared state (its servers can't be had here).
 */
package com.elmeza.booster.pro.ui.view;

import android.content.Context;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public Context context;

    public static class Holder {
        public static Sdk getInstance() {
            return INSTANCE;
        }
    }
}
