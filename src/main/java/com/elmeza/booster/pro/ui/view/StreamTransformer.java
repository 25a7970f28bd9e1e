package com.elmeza.booster.pro.ui.view;

/**
 * Turns one stream into another.
 */
public interface StreamTransformer {
    StreamSource apply(ReactiveStream upstream);
}
