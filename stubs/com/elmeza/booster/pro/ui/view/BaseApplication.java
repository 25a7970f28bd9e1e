/*
 * Stand-in for the analytics library's Application base (its servers can't be had here). It only
 * keeps the name of the remote-config file the app names.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Application;

public class BaseApplication extends Application {
    public static String configName;
}
