package com.elmeza.booster.pro.ui.view;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Applied to a trigger stream, asks for the permissions on each trigger item and emits one
 * PermissionResult per permission. Permissions already granted are emitted at once; the others
 * follow when the system answers, and the stream then completes.
 */
public class PermissionRequestTask implements ObservableTransformer<Object, PermissionResult> {
    private final PermissionChecker checker;
    private final String[] permissions;

    public PermissionRequestTask(PermissionChecker checker, String[] permissions) {
        this.checker = checker;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<PermissionResult> apply(Observable<Object> upstream) {
        return upstream.flatMap(new Function<Object, ObservableSource<PermissionResult>>() {
            @Override
            public ObservableSource<PermissionResult> apply(Object trigger) {
                return Observable.create(new ObservableOnSubscribe<PermissionResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<PermissionResult> emitter) {
                        request(emitter);
                    }
                });
            }
        });
    }

    private void request(ObservableEmitter<PermissionResult> emitter) {
        List<String> pending = new ArrayList<>();
        for (String permission : permissions) {
            if (checker.isGranted(permission)) {
                emitter.onNext(new PermissionResult(permission, true, false));
            } else {
                pending.add(permission);
            }
        }
        if (pending.isEmpty()) {
            emitter.onComplete();
            return;
        }
        checker.request(pending.toArray(new String[0]), emitter);
    }
}
