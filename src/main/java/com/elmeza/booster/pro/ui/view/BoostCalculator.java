package com.elmeza.booster.pro.ui.view;

/**
 * Converts between the boost knob's degree (50..310) and the boost: 0..8000 mB of loudness gain,
 * or 0..100 %.
 */
public class BoostCalculator {
    public static float toDegree(int gain) {
        return 50.0F + gain * 260.0F / 8000.0F;
    }

    public static float toBoostPercent(float degree) {
        return (degree - 50.0F) * 100.0F / 260.0F;
    }
}
