package com.elmeza.booster.pro.ui.view;

/**
 * Receives one value, such as a stream item or an error.
 */
public interface ResultCallback {
    void onResult(Object result);
}
