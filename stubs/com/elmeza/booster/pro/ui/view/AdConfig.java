/*
 * Stand-in: the ad placements the app asks the stand-in AdLoader for. Ad services are not
 * rebuilt here.
 */
package com.elmeza.booster.pro.ui.view;

public class AdConfig {
    public static final AdSlot primarySlot = new AdSlot("primary");
    public static final AdSlot interstitialSlot = new AdSlot("interstitial");
    public static final String bannerId = "banner";
    public static final String mainInterstitialId = "main_interstitial";
    public static final String extraInterstitialId = "extra_interstitial";
}
