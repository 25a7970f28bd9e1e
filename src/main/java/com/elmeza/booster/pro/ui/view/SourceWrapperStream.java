package com.elmeza.booster.pro.ui.view;

/**
 * A ReactiveStream that passes its observers on to a plain StreamSource.
 */
public class SourceWrapperStream extends ReactiveStream {
    private final StreamSource source;

    public SourceWrapperStream(StreamSource source) {
        this.source = source;
    }

    @Override
    public void subscribe(CallbackObserver observer) {
        source.subscribe(observer);
    }
}
