package hb.utils;

import android.content.Context;
import android.util.Log;

import hb.xlog.XLogPrinterSet;

/**
 * The app's log: lines go to android.util.Log through the printer set given to init, and only
 * while debug output is on. Calls take a tag and then any number of parts, joined by spaces.
 * The levels: d = debug, i = info, e = error.
 */
public final class Loger {

    private static final String DEFAULT_TAG = "Loger";
    static volatile boolean sDebug = true;
    private static volatile XLogPrinterSet sPrinter = new XLogPrinterSet();

    private Loger() {
    }

    /**
     * @param debug    whether lines are written
     * @param strategy the app's log-file strategy (kept by the caller's side; lines here go to logcat)
     * @param extra    unused here
     * @param printers where lines are written
     */
    public static void init(Context context, boolean debug, Object strategy, Object extra, XLogPrinterSet printers) {
        sDebug = debug;
        if (printers != null) sPrinter = printers;
    }

    static String join(Object[] parts) {
        if (parts == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object[] parts) {
        if (!sDebug && priority < Log.ERROR) return;
        sPrinter.print(priority, tag, join(parts));
    }

    public static void log(Object... parts) {
        print(Log.DEBUG, DEFAULT_TAG, parts);
    }

    public static void printMessage(Object... parts) {
        print(Log.DEBUG, DEFAULT_TAG, parts);
    }

    public static void d(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void print(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void logWithTag(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void logValue(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void logInt(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void logEvent(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    public static void loge(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }
}
