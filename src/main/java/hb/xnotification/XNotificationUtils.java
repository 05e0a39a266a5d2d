/*
 * Wraps the notification manager, vibrator and ringtone around the application held in
 * XNotification's default config, so every call is a no-op or returns false until that config is
 * set. Posting and cancelling keep XNotification's shown-id list in step, keyed by the id as a
 * string. Taps and removals come back as explicit intents carrying the id, data and bundle as
 * extras; dispatch reads them, clears the id's bookkeeping and calls the per-id listener or the
 * default one.
 */
package hb.xnotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.io.Serializable;

import hb.xnotification.interf.OnNotificationListener;

/**
 * Platform side of XNotification: posting, the intents that bring taps and removals back
 * (XNotificationActivity / XNotificationReceiver → the notification's listener, else the app's),
 * vibration, sound and the notification permission.
 */
public class XNotificationUtils {

    public static final String EXTRA_NOTIFY_ID = "xnotification_notify_id";
    public static final String EXTRA_DATA = "xnotification_data";
    public static final String EXTRA_BUNDLE = "xnotification_bundle";

    /**
     * Held so cancelVibrator can stop the pattern last started by startVibrator.
     */
    private static Vibrator vibrator;

    public static Application getApp() {
        XNotification.DefaultConfig config = XNotification.sDefaultConfig;
        return config != null ? config.mApplication : null;
    }

    public static NotificationManager getNotificationManager() {
        Application app = getApp();
        return app == null ? null : (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean isInitNotification() {
        XNotification.DefaultConfig config = XNotification.sDefaultConfig;
        return config != null && config.mAppNotifyInterface != null;
    }

    public static boolean isAppForeground() {
        XNotification.DefaultConfig config = XNotification.sDefaultConfig;
        return config != null && config.mAppNotifyInterface != null && config.mAppNotifyInterface.isAppForeground();
    }

    public static boolean isNotifyShow(int notifyId) {
        // Answers from the shown-id list, not from the system: id 7 is found as the string "7".
        return XNotification.sNotifyShowList.contains(String.valueOf(notifyId));
    }

    public static void notify(int notifyId, Notification notification) {
        NotificationManager manager = getNotificationManager();
        if (manager == null || notification == null) return;
        manager.notify(notifyId, notification);
        // Recorded only after the manager took the call; cancel removes the entry even when no
        // manager is available.
        XNotification.sNotifyShowList.add(String.valueOf(notifyId));
    }

    public static void cancel(int notifyId) {
        NotificationManager manager = getNotificationManager();
        if (manager != null) manager.cancel(notifyId);
        XNotification.sNotifyShowList.remove(String.valueOf(notifyId));
    }

    private static void putData(Intent intent, Object data) {
        // String is tested first because it is also Serializable; Parcelable before Serializable
        // picks the parcel form for types that are both, and any other object is stored as its
        // String.valueOf text. Null data adds no extra, so dispatch later reads null.
        if (data instanceof String) intent.putExtra(EXTRA_DATA, (String) data);
        else if (data instanceof Parcelable) intent.putExtra(EXTRA_DATA, (Parcelable) data);
        else if (data instanceof Serializable) intent.putExtra(EXTRA_DATA, (Serializable) data);
        else if (data != null) intent.putExtra(EXTRA_DATA, String.valueOf(data));
    }

    private static Intent baseIntent(Class<?> target, String action, int notifyId, Object data, Bundle bundle) {
        // Explicit intent to a class inside the app; the action is what later lets dispatch tell a
        // tap from a removal.
        Intent intent = new Intent(getApp(), target);
        intent.setAction(action);
        intent.putExtra(EXTRA_NOTIFY_ID, notifyId);
        putData(intent, data);
        if (bundle != null) intent.putExtra(EXTRA_BUNDLE, bundle);
        return intent;
    }

    public static Intent createActivityIntent(String action, int notifyId, Object data) {
        Intent intent = baseIntent(XNotificationActivity.class, action, notifyId, data, null);
        // NEW_TASK lets this intent be started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static int immutable(int flags) {
        // On API 23 and up FLAG_IMMUTABLE is added, so FLAG_UPDATE_CURRENT becomes
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE; older versions get the flags unchanged.
        return Build.VERSION.SDK_INT >= 23 ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static PendingIntent createActivityPendingIntent(String action, int notifyId, Object data, int flags) {
        return createActivityPendingIntent(action, notifyId, data, flags, null);
    }

    public static PendingIntent createActivityPendingIntent(String action, int notifyId, Object data, int flags, Bundle bundle) {
        Intent intent = baseIntent(XNotificationActivity.class, action, notifyId, data, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notify id is the request code, and PendingIntents match on request code and intent
        // action but not extras, so a tap and a removal intent for the same id stay separate,
        // while a second one with the same action reuses the first as the flags decide.
        return PendingIntent.getActivity(getApp(), notifyId, intent, immutable(flags));
    }

    public static PendingIntent createBroadcastPendingIntent(String action, int notifyId, Object data, int flags) {
        return createBroadcastPendingIntent(action, notifyId, data, flags, null);
    }

    public static PendingIntent createBroadcastPendingIntent(String action, int notifyId, Object data, int flags, Bundle bundle) {
        Intent intent = baseIntent(XNotificationReceiver.class, action, notifyId, data, bundle);
        return PendingIntent.getBroadcast(getApp(), notifyId, intent, immutable(flags));
    }

    /** Hands a tap or removal that came back through intent to the listener in charge. */
    public static void dispatch(Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        int notifyId = intent.getIntExtra(EXTRA_NOTIFY_ID, 0);
        // Raw extra lookup, so the value comes back as whichever type putData stored.
        Object data = intent.getExtras() != null ? intent.getExtras().get(EXTRA_DATA) : null;
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        String key = String.valueOf(notifyId);
        // A listener registered for this id takes precedence over the app-wide one from the
        // default config.
        OnNotificationListener listener = XNotification.sListenerInterceptMap.get(key);
        if (listener == null && XNotification.sDefaultConfig != null) {
            listener = XNotification.sDefaultConfig.mNotificationListener;
        }
        // Only an action ending in action_click counts as a tap; any other action is treated as a
        // removal.
        boolean click = intent.getAction().endsWith("action_click");
        XNotification.sNotifyShowList.remove(key);
        // Both entries for the id are dropped before the listener runs, so a per-id listener fires
        // for one event only.
        XNotification.sListenerInterceptMap.remove(key);
        if (listener == null) return;
        if (click) listener.onNotificationClick(notifyId, data, bundle);
        else listener.onNotificationCancel(notifyId, data);
    }

    public static boolean areNotificationsEnabled() {
        Application app = getApp();
        return app != null && NotificationManagerCompat.from(app).areNotificationsEnabled();
    }

    /** Opens the system page where the user allows the app's notifications. */
    public static void requestNotify() {
        Application app = getApp();
        if (app == null) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ActivityNotFoundException is a RuntimeException, so a device without this settings page
        // leaves the call doing nothing.
        try {
            app.startActivity(intent);
        } catch (RuntimeException ignore) {
        }
    }

    public static void startVibrator(long[] pattern) {
        Application app = getApp();
        if (app == null || pattern == null) return;
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index -1 plays the pattern once.
        if (vibrator != null) vibrator.vibrate(pattern, -1);
    }

    public static void cancelVibrator() {
        if (vibrator != null) vibrator.cancel();
    }

    public static void playRingtone(Uri uri) {
        Application app = getApp();
        if (app == null) return;
        // A null uri falls back to the default notification sound; the Ringtone is not kept, so it
        // cannot be stopped through this class.
        Ringtone ringtone = RingtoneManager.getRingtone(app, uri != null ? uri : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) ringtone.play();
    }
}
