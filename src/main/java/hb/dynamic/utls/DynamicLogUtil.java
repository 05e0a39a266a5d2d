/*
 * Sends dynamic-download log lines to Loger under the single tag NativeDynamic, and e passes its
 * throwable along too.
 */
package hb.dynamic.utls;

import hb.utils.Loger;

/** Log lines of the dynamic downloads. */
public final class DynamicLogUtil {
    private static final String TAG = "NativeDynamic";

    public static void d(String message) {
        Loger.d(TAG, message);
    }

    public static void e(Throwable e, String message) {
        Loger.e(TAG, message, e);
    }
}
