/*
 * Stand-in for the ad service's banner sizes (not served here; ad services are not rebuilt).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
