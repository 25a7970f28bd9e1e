/*
 * Builds, posts and removes the booster's one ongoing notification. All three use the same id, so
 * setBoostLevel replaces the notification already shown instead of adding another, and
 * cancelNotification removes it; buildNotification also returns the Notification without posting
 * it.
 */
package com.elmeza.booster.pro.ui.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.activity.MainActivity;

/**
 * The booster's ongoing notification, which shows the boost level and opens the app.
 */
public class NotificationHelper {
    public static final int NOTIFICATION_ID = 23555;
    private static final String CHANNEL_ID = "boost";

    public static Notification buildNotification(Context context, int level) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one whose id already exists does not
        // duplicate it, so every build may call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE keeps the intent's contents fixed for whoever fires it.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_boost, level))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
    }

    public static void setBoostLevel(Context context, int level) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification(context, level));
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
