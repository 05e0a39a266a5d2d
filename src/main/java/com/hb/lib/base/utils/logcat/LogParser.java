package com.hb.lib.base.utils.logcat;

/** Turns LogcatHelper's levels and options into logcat's command-line words. */
public final class LogParser {

    private LogParser() {
    }

    /** The priority letter of [level] in a "tag:priority" filter. */
    public static String toPriority(Level level) {
        switch (level) {
            case VERBOSE:
            default:
                return "V";
        }
    }

    /** The flag of [options]. */
    public static String toFlag(Options options) {
        switch (options) {
            case CLEAR:
            default:
                return "-c";
        }
    }
}
