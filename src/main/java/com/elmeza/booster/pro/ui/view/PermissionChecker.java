package com.elmeza.booster.pro.ui.view;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.ObservableEmitter;

/**
 * Checks and requests runtime permissions for one activity. Requests go through a headless
 * fragment, so the activity itself needs no onRequestPermissionsResult.
 */
public class PermissionChecker {
    /**
     * The item a trigger stream emits to start a request.
     */
    public static final Object TRIGGER = new Object();
    private static final String FRAGMENT_TAG = "PermissionChecker";

    private final FragmentActivity activity;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for the permissions. Once the user answers, the emitter receives one
     * PermissionResult per permission and then completes.
     */
    void request(String[] permissions, ObservableEmitter<PermissionResult> emitter) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.request(permissions, emitter);
    }

    /**
     * Fragment without a view that makes the request and receives its answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ObservableEmitter<PermissionResult> emitter;

        void request(String[] permissions, ObservableEmitter<PermissionResult> emitter) {
            this.emitter = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), permissions[i]);
                emitter.onNext(new PermissionResult(permissions[i], granted, rationale));
            }
            emitter.onComplete();
        }
    }
}
