package com.elmeza.booster.pro.ui.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Applied to a trigger stream, asks for the permissions on each trigger item and emits one
 * PermissionResult per permission. Permissions already granted are emitted at once; the others
 * follow when the system answers, and the stream then completes.
 */
public class PermissionRequestTask implements StreamTransformer {
    private final PermissionChecker checker;
    private final String[] permissions;

    public PermissionRequestTask(PermissionChecker checker, String[] permissions) {
        this.checker = checker;
        this.permissions = permissions;
    }

    @Override
    public StreamSource apply(final ReactiveStream upstream) {
        return new ReactiveStream() {
            @Override
            public void subscribe(final CallbackObserver observer) {
                observer.onSubscribe();
                upstream.subscribe(new CallbackObserver(
                        new ResultCallback() {
                            @Override
                            public void onResult(Object trigger) {
                                request(observer);
                            }
                        },
                        new ResultCallback() {
                            @Override
                            public void onResult(Object error) {
                                observer.onError((Throwable) error);
                            }
                        },
                        // completion comes with the last answer, not with the trigger
                        StreamFunctions.EMPTY_ACTION,
                        StreamFunctions.emptyConsumer()));
            }
        };
    }

    private void request(final CallbackObserver observer) {
        final List<String> pending = new ArrayList<>();
        for (String permission : permissions) {
            if (checker.isGranted(permission)) {
                observer.onNext(new PermissionResult(permission, true, false));
            } else {
                pending.add(permission);
            }
        }
        if (pending.isEmpty()) {
            observer.onComplete();
            return;
        }
        checker.request(pending.toArray(new String[0]), new ResultCallback() {
            private int remaining = pending.size();

            @Override
            public void onResult(Object result) {
                observer.onNext(result);
                remaining--;
                if (remaining == 0) {
                    observer.onComplete();
                }
            }
        });
    }
}
