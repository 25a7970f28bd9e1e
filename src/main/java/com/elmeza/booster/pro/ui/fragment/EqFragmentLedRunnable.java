package com.elmeza.booster.pro.ui.fragment;

import com.elmeza.booster.pro.ui.view.LedView;

/**
 * Sets the same level on EqFragment's four LED meters for the given progress, as
 * VbFragmentLedRunnable does on the booster page.
 */
public final class EqFragmentLedRunnable implements Runnable {
    final EqFragment fragment;
    final int progress;

    public EqFragmentLedRunnable(EqFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    public final void run() {
        for (LedView led : new LedView[]{fragment.mLedLeft1, fragment.mLedLeft2, fragment.mLedRight1, fragment.mLedRight2}) {
            // Each LED covers 87.5 units, truncated: 700 lights 8 and 87 lights none.
            led.ledCount = (int) (progress / 87.5F);
            // postInvalidate queues the redraw to the UI thread, so this may run on any thread.
            led.postInvalidate();
        }
    }
}
