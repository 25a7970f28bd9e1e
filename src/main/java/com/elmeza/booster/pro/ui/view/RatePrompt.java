package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elmeza.booster.pro.R;

/**
 * Dialog asking the user to rate the app on the store.
 */
public final class RatePrompt {

    /**
     * "Rate now" opens the app's store page, or shows a toast when no store app is installed.
     * "Later" only dismisses the dialog.
     */
    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.install_google_play, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
