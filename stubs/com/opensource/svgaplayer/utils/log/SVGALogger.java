/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves:
 * its log switch.
 */
package com.opensource.svgaplayer.utils.log;

public class SVGALogger {
    private static boolean enabled;

    public static void setLogEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }
}
