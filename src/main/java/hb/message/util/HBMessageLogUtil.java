package hb.message.util;

import android.util.Log;

/** Logs message-store problems with the message they concern. */
public class HBMessageLogUtil {
    private static final String TAG = "HBMessage";

    public static void e(String error, String where, Object message, String extra) {
        Log.e(TAG, where + " [" + extra + "] " + message + "\n" + error);
    }
}
