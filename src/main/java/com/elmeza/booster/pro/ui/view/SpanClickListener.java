/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.elmeza.booster.pro.ui.view;

public interface SpanClickListener {
    void onSpanClick();
}
