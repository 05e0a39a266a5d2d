package hb.common.helper;

import android.os.SystemClock;

/**
 * The server's clock in ms: the local monotonic clock plus the offset learnt from the last server
 * time seen (an IM message, an API answer). Until then it is the device clock.
 */
public class ServerTime {

    private static volatile long offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    private static volatile boolean synced = false;
    private static volatile String source = "";

    /** Takes serverMillis as the server time now; from is where it came from. */
    public static void sync(long serverMillis, String from) {
        if (serverMillis <= 0) return;
        offset = serverMillis - SystemClock.elapsedRealtime();
        synced = true;
        source = from == null ? "" : from;
    }

    /** Keeps the last offset (no new server time to learn). */
    public static void sync() {
    }

    public static void onResume() {
        sync();
    }

    public static boolean isTimeSynced() {
        return synced;
    }

    public static String getSource() {
        return source;
    }

    public static long currentTimeMillis() {
        return offset + SystemClock.elapsedRealtime();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTimeMillis() {
        return currentTimeMillis();
    }

    public static long getServerTime() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }
}
