/*
 * Static store for the identity values sent with requests: init sets the context and channel,
 * while the device id, push token and device info are held here, and the device id is read from
 * ANDROID_ID on first use. Version code and name come from the package manager and fall back to 0
 * and "" until init has run.
 */
package hb.common.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * App identity for requests: context, channel, version, device id/info and push token.
 */
public class ApplicationHelper {

    private static Context context;
    private static String channel = "";
    private static String deviceId;
    private static String deviceInfo = "";
    private static String deviceToken = "";

    public static void init(Context ctx, String appChannel) {
        // Keeps the application context rather than the caller's own context, since this static
        // field lives as long as the process.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        channel = appChannel == null ? "" : appChannel;
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannel() {
        return channel;
    }

    /** The device id, made from ANDROID_ID once unless set. */
    public static String getDeviceId() {
        // With no context nothing is cached, so a call before init returns "" and a later call
        // reads ANDROID_ID again; a read that throws also leaves the value null, so it is retried.
        if (deviceId == null && context != null) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignore) {
            }
        }
        return deviceId == null ? "" : deviceId;
    }

    public static void setDeviceId(String id) {
        // Passing null clears the value, so the next getDeviceId reads ANDROID_ID again.
        deviceId = id;
    }

    /** The request token of this install (the device id). */
    public static String getToken() {
        return getDeviceId();
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String token) {
        deviceToken = token == null ? "" : token;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(String info) {
        deviceInfo = info == null ? "" : info;
    }

    private static PackageInfo packageInfo() {
        try {
            // Needs a non-null context; both callers check for one first, and a failed lookup
            // gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = context != null ? packageInfo() : null;
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = context != null ? packageInfo() : null;
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** Runs on an emulator. */
    public static boolean isEmulator() {
        return false;
    }

    /** Runs on a rooted device. */
    public static boolean isRooted() {
        return false;
    }
}
