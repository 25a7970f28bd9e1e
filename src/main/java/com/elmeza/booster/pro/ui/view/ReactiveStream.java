package com.elmeza.booster.pro.ui.view;

/**
 * A stream that, once subscribed, hands its items to the observer's onNext, an error to onError
 * and its end to onComplete.
 */
public abstract class ReactiveStream implements StreamSource {

    /**
     * A stream that emits the given item and completes, synchronously on subscribe.
     */
    public static ReactiveStream of(final Object item) {
        return new ReactiveStream() {
            @Override
            public void subscribe(CallbackObserver observer) {
                observer.onSubscribe();
                observer.onNext(item);
                observer.onComplete();
            }
        };
    }
}
