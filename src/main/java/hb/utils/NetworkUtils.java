/*
 * Reads the active network from ConnectivityManager's NetworkInfo and sorts it into a NetworkType
 * by checking for ethernet, then wifi, then the mobile subtype, and getNetworkTypeName maps that
 * type to a short name. Listeners are kept in a copy-on-write list. The first registration that
 * finds a ConnectivityManager also installs one default-network callback. Its onAvailable and
 * onLost post dispatch to the main thread, which works out the type again and notifies listeners
 * only when it differs from the last type seen. All lookups go through Utils.getApp(), so Utils
 * must be able to supply the Application before any call.
 */
package hb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network: connected or not, its type, and listeners for changes (on the main thread).
 */
public final class NetworkUtils {

    /**
     * Values run from wired to none; NETWORK_UNKNOWN covers non-mobile types other than ethernet
     * and wifi, as well as unrecognised mobile subtypes.
     */
    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Callbacks run on the main thread because dispatch is posted there.
     */
    public interface OnNetworkStatusChangedListener {
        void onNetworkDisconnected();

        void onNetworkChanged(NetworkType networkType);
    }

    /**
     * Copy-on-write, so a listener may unregister itself inside a callback while dispatch is
     * iterating.
     */
    private static final List<OnNetworkStatusChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * ConnectivityManager delivers network callbacks on its own thread; this handler moves
     * dispatch, and with it every lastType update, onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set once the system callback is in place and not cleared by unregistering, so later
     * registrations only join the list.
     */
    private static boolean callbackRegistered;
    /**
     * Seeded at the first registration, so a first callback that reports the type already seen
     * stays silent; null before then.
     */
    private static NetworkType lastType;

    private NetworkUtils() {
    }

    /**
     * May return null; every caller checks before use.
     */
    private static ConnectivityManager cm() {
        return (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = cm();
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * False when there is no ConnectivityManager, no active network, or the active network is not
     * yet connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /** Throws nothing; tells whether the network is up. */
    public static boolean checkNetwork() {
        return isConnected();
    }

    /**
     * Checks the type of the active network only, so a connected ethernet link returns false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Uses isAvailable rather than isConnected, so a mobile network that is available but not yet
     * connected still counts.
     */
    @SuppressWarnings("deprecation")
    public static boolean isMobileData() {
        NetworkInfo info = activeInfo();
        return info != null && info.isAvailable() && isMobileType(info.getType());
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileType(int type) {
        return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        // Only a missing or unavailable network gives NETWORK_NO; an available network that is not
        // yet connected still gets classified.
        if (info == null || !info.isAvailable()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) return NetworkType.NETWORK_ETHERNET;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        // Any other non-mobile type, such as TYPE_BLUETOOTH, gives NETWORK_UNKNOWN without reading
        // the subtype.
        if (!isMobileType(info.getType())) return NetworkType.NETWORK_UNKNOWN;
        // For mobile networks the subtype picks the generation; for example, NETWORK_TYPE_HSPA
        // gives NETWORK_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            // IWLAN is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            // Subtypes not listed, including NETWORK_TYPE_UNKNOWN, give NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** The network type's name: wifi, 5G, 4G, 3G, 2G, ethernet, unknown or none. */
    public static String getNetworkTypeName() {
        // NETWORK_UNKNOWN has no case of its own and reaches the default "unknown".
        switch (getNetworkType()) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_5G:
                return "5G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    public static void registerNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        // A null listener is ignored, and so is one already present by equals.
        if (listener == null || LISTENERS.contains(listener)) return;
        LISTENERS.add(listener);
        if (callbackRegistered) return;
        ConnectivityManager cm = cm();
        // With no ConnectivityManager the flag stays false, so a later registration tries again;
        // the listener added above stays in the list.
        if (cm == null) return;
        callbackRegistered = true;
        lastType = getNetworkType();
        // Follows the system default network and watches only availability and loss; changes that
        // raise neither callback cause no dispatch.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The Network argument is not used; dispatch reads the active network at the
                // moment it runs on the main thread.
                MAIN.post(NetworkUtils::dispatch);
            }

            @Override
            public void onLost(Network network) {
                MAIN.post(NetworkUtils::dispatch);
            }
        });
    }

    /**
     * Only removes the listener; the system callback stays registered.
     */
    public static void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Example: going from wifi to nothing gives NETWORK_NO, which differs from NETWORK_WIFI, so
     * each listener gets onNetworkDisconnected; cellular coming back then gives NETWORK_4G and
     * each listener gets onNetworkChanged(NETWORK_4G).
     */
    private static void dispatch() {
        NetworkType type = getNetworkType();
        if (type == lastType) return;
        lastType = type;
        for (OnNetworkStatusChangedListener l : LISTENERS) {
            // Only NETWORK_NO counts as a disconnect; NETWORK_UNKNOWN is reported through
            // onNetworkChanged.
            if (type == NetworkType.NETWORK_NO) l.onNetworkDisconnected();
            else l.onNetworkChanged(type);
        }
    }
}
