package hb.utils;

/**
 * Switches {@link Loger}'s debug output.
 */
public final class LogerUtil {

    private LogerUtil() {
    }

    public static void setDebug(boolean debug) {
        Loger.sDebug = debug;
    }
}
