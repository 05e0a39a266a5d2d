package hb.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

/**
 * This device: its id (Android id, which is also the request token) and a short description.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniqueDeviceId() {
        return getDeviceId();
    }

    public static String getDeviceToken() {
        return getDeviceId();
    }

    /** "manufacturer model Android-version". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }
}
