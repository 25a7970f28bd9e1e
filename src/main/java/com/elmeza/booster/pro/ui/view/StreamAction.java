package com.elmeza.booster.pro.ui.view;

/**
 * An action without arguments, such as the one run when a stream completes.
 */
public interface StreamAction {
    void run();
}
