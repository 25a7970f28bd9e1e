/*
 * Stand-in for the remote-config/analytics start-up (its servers can't be had here): logs only.
 */
package com.elmeza.booster.pro.ui.view;

public class FirebaseHelper {
    public static void init(String configName) {
        Logger.d("remote config " + configName + " not loaded: no server");
    }
}
