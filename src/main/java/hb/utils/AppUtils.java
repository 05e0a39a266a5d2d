/*
 * Reads facts about the running app through the Application held by Utils. Foreground state and
 * status listeners are forwarded to Utils.
 */
package hb.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about this app (package, version, foreground state) and its foreground listeners.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static String getAppPackageName() {
        return getApp().getPackageName();
    }

    public static int getAppVersionCode() {
        try {
            PackageInfo pi = getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0);
            // On API 28 and up the long version code is cast to int, which keeps only its low 32
            // bits. Older releases read the int field.
            return Build.VERSION.SDK_INT >= 28 ? (int) pi.getLongVersionCode() : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns -1 when the package manager cannot find this package.
            return -1;
        }
    }

    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    /** Starts the launcher activity of the given package. */
    public static void launchApp(String packageName) {
        // A package that is not installed or has no launcher activity yields a null intent, and
        // nothing happens.
        Intent intent = getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        // Needed because startActivity is called on the Application context rather than on an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApp().startActivity(intent);
    }

    public static void registerAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        Utils.addOnAppStatusChangedListener(listener);
    }

    public static void unregisterAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        Utils.removeOnAppStatusChangedListener(listener);
    }
}
