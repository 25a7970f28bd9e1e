/*
 * Handles the result of one runtime permission request for MainActivity and reports it through an
 * ActionCallback. A grant that the activity's PermissionChecker confirms calls onGranted and then
 * onDenied, and a denial with a rationale to show calls onDenied. A permanent denial shows a
 * dialog: its cancel button calls onDenied, and its OK button opens this app's system settings
 * page. A null callback is allowed and receives nothing.
 */
package com.elmeza.booster.pro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.view.StyledDialog;
import com.elmeza.booster.pro.ui.view.PermissionResult;

import io.reactivex.functions.Consumer;

/**
 * The activity, callback and permission name come from the constructor and are all final; the
 * callback may be null.
 */
public final class PermissionResultListener implements Consumer<PermissionResult> {
    final MainActivity activity;
    final MainActivity.ActionCallback callback;
    final String permission;

    public PermissionResultListener(MainActivity activity, MainActivity.ActionCallback callback, String permission) {
        this.activity = activity;
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public final void accept(PermissionResult permissionResult) {
        if (permissionResult.granted) {
            // Even when the result says granted, the callback runs only if the permission checker
            // also reports the permission as granted and a callback is set. onDenied follows, as in
            // PermissionDialog's already-granted branch: it only refreshes the booster page.
            if (callback != null && activity.permissionChecker.isGranted(permission)) {
                callback.onGranted();
                callback.onDenied();
            }
            return;
        }
        // shouldShowRationale set means the user has not chosen never to be asked again, so the
        // request can be repeated later; the callback only gets onDenied.
        if (permissionResult.shouldShowRationale) {
            if (callback != null) callback.onDenied();
            return;
        }
        // permission permanently denied: offer to open the app settings
        new StyledDialog.Builder(activity.context)
                .content(R.string.magic_string_content_policy)
                .positiveText(android.R.string.ok)
                .positiveColor(Color.parseColor("#00db62"))
                .negativeColor(Color.parseColor("#4e4e4e"))
                .negativeText(R.string.path_password_eye_mask_visible)
                .onNegative(new StyledDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull StyledDialog materialDialog) {
                        materialDialog.dismiss();
                        if (callback != null) callback.onDenied();
                    }
                })
                .onPositive(new StyledDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull StyledDialog materialDialog) {
                        // OK opens this app's details page in system settings, and the result
                        // returns to MainActivity under request code 7525; this button runs no
                        // callback.
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        );
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 7525);
                    }
                })
                .build().show();
    }
}
