package com.elmeza.booster.pro.ui.fragment;

/**
 * Sets the same level on EqFragment's four LED meters for the given progress.
 */
public final class EqFragmentLedRunnable implements Runnable {
    final EqFragment fragment;
    final int progress;

    public EqFragmentLedRunnable(EqFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    public final void run() {
        // Each LED covers 87.5 units, truncated: 700 lights 8 and 87 lights none.
        fragment.mLedLeft1.ledCount = (int) (progress / 87.5F);
        fragment.mLedLeft2.ledCount = (int) (progress / 87.5F);
        fragment.mLedRight1.ledCount = (int) (progress / 87.5F);
        fragment.mLedRight2.ledCount = (int) (progress / 87.5F);
        // postInvalidate queues the redraw to the UI thread, so this may run on any thread.
        fragment.mLedLeft1.postInvalidate();
        fragment.mLedLeft2.postInvalidate();
        fragment.mLedRight1.postInvalidate();
        fragment.mLedRight2.postInvalidate();
    }
}
