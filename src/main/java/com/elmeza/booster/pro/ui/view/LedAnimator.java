package com.elmeza.booster.pro.ui.view;

import android.media.audiofx.Visualizer;

import com.elmeza.booster.pro.ui.activity.MainActivity;

/**
 * While running, reads the activity's Visualizer at its period and lights the LED meters by the
 * loudest sample: silence gives 0, a full-scale sample 1400 (all 16 LEDs of 87.5 each).
 */
public class LedAnimator extends Thread {
    public volatile boolean running;
    private final MainActivity activity;

    public LedAnimator(MainActivity activity) {
        super("led-animator");
        this.activity = activity;
        setDaemon(true);
    }

    /**
     * The waveform is 8-bit unsigned with silence at 128.
     */
    static int toLevel(byte[] waveform) {
        int peak = 0;
        for (byte b : waveform) {
            peak = Math.max(peak, Math.abs((b & 0xFF) - 128));
        }
        return Math.min(1400, peak * 1400 / 127);
    }

    @Override
    public void run() {
        while (running) {
            EffectController controller = activity.visualizer;
            if (controller == null || controller.disabled) return;
            try {
                Visualizer visualizer = controller.audioVisualizer;
                byte[] waveform = new byte[visualizer.getCaptureSize()];
                if (visualizer.getWaveForm(waveform) == Visualizer.SUCCESS) {
                    activity.updateLeds(toLevel(waveform));
                }
                Thread.sleep(controller.period);
            } catch (IllegalStateException | NullPointerException | InterruptedException e) {
                // The activity released the Visualizer on pause.
                return;
            }
        }
    }
}
