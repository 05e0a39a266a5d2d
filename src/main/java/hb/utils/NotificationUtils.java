/*
 * Uses the Application from Utils.getApp() to ask NotificationManagerCompat whether this app may
 * post notifications, and to open the system notification settings page for this app's package.
 */
package hb.utils;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications, and its notification settings page.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    public static void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, Utils.getApp().getPackageName());
        // Required because startActivity is called on the Application context, not on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
