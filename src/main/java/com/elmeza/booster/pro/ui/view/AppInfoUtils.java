/*
 * Reads the app's own package info and opens the privacy policy page named in resources. A lookup
 * failure in getPackageInfo becomes an IllegalStateException, and openPrivacyPolicy logs rather
 * than throws when no app can show the link, so callers need no handling of their own.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.elmeza.booster.pro.R;

public class AppInfoUtils {
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the privacy policy page in a browser.
     */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url)));
        // A context that is not an activity has no task to start into, so the intent must ask for
        // a new one.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppInfoUtils", "no browser", e);
        }
    }
}
