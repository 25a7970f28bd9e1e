package com.elmeza.booster.pro.ui.view;

/**
 * Anything an observer can subscribe to.
 */
public interface StreamSource {
    void subscribe(CallbackObserver observer);
}
