/*
 * Stand-in for the ad service's SDK entry point (not served here; ad services are not rebuilt).
 * It initializes nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
