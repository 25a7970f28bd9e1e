package com.elmeza.booster.pro.ui.view;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
     * Asks the system for the permissions. Once the user answers, the callback receives one
     * PermissionResult per permission.
     */
    void request(String[] permissions, ResultCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.request(permissions, callback);
    }

    /**
     * Fragment without a view that makes the request and receives its answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ResultCallback callback;

        void request(String[] permissions, ResultCallback callback) {
            this.callback = callback;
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
                callback.onResult(new PermissionResult(permissions[i], granted, rationale));
            }
        }
    }
}
