package com.elmeza.booster.pro.ui.view;

/**
 * Hook point for newly assembled streams. No hook is installed, so streams pass through as they
 * are.
 */
public final class StreamHooks {

    public static ReactiveStream onAssembly(ReactiveStream stream) {
        return stream;
    }
}
