/*
 * Spreads one progress value over VbFragment's four LED meters, giving each progress / 87.5 lit
 * LEDs, and asks each view to redraw with postInvalidate, which works from any thread.
 */
package com.elmeza.booster.pro.ui.fragment;

public final class VbFragmentLedRunnable implements Runnable {
    final VbFragment fragment;
    final int progress;

    public VbFragmentLedRunnable(VbFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    public final void run() {
        // Truncates, so 700 gives 8 and anything below 87.5 lights none.
        fragment.mLedLeft1.ledCount = (int) (progress / 87.5F);
        fragment.mLedLeft2.ledCount = (int) (progress / 87.5F);
        fragment.mLedRight1.ledCount = (int) (progress / 87.5F);
        fragment.mLedRight2.ledCount = (int) (progress / 87.5F);
        fragment.mLedLeft1.postInvalidate();
        fragment.mLedLeft2.postInvalidate();
        fragment.mLedRight1.postInvalidate();
        fragment.mLedRight2.postInvalidate();
    }
}
