package com.elmeza.booster.pro.ui.view;

import android.content.Context;
import android.media.audiofx.Visualizer;
import android.util.Log;

/**
 * Owns the Visualizer on the output mix (session 0) that drives the LED meters. disabled is set
 * when the device refuses one; the LED thread then has nothing to read.
 */
public class EffectController {
    public Visualizer audioVisualizer;
    public boolean disabled;
    /**
     * How often, in ms, the LED thread reads a capture.
     */
    public final int period;

    public EffectController(Context context, int period) {
        this.period = period;
        try {
            audioVisualizer = new Visualizer(0);
            // 128 samples, the smallest capture every device offers, is plenty for a level meter.
            audioVisualizer.setCaptureSize(128);
        } catch (RuntimeException e) {
            Log.w("EffectController", "no visualizer", e);
            disabled = true;
        }
    }

    public void enable() {
        if (disabled) return;
        try {
            audioVisualizer.setEnabled(true);
        } catch (IllegalStateException e) {
            Log.w("EffectController", "capture not started", e);
        }
    }
}
