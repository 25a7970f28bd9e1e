package com.elmeza.booster.pro.ui.view;

/**
 * Observer that forwards each stream event to its callback. onSubscribe receives this observer.
 */
public final class CallbackObserver {
    private final ResultCallback onNext;
    private final ResultCallback onError;
    private final StreamAction onComplete;
    private final ResultCallback onSubscribe;

    public CallbackObserver(ResultCallback onNext, ResultCallback onError, StreamAction onComplete,
                            ResultCallback onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    public void onSubscribe() {
        onSubscribe.onResult(this);
    }

    public void onNext(Object item) {
        onNext.onResult(item);
    }

    public void onError(Throwable error) {
        onError.onResult(error);
    }

    public void onComplete() {
        onComplete.run();
    }
}
