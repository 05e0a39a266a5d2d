/*
 * Identifies the device maker by looking for lower-cased name fragments in Build.BRAND or
 * Build.MANUFACTURER.
 */
package hb.utils;

import android.os.Build;

/**
 * The phone maker's system.
 */
public final class RomUtils {

    private RomUtils() {
    }

    private static boolean is(String... names) {
        // A null field becomes "", so it simply fails the contains check.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // Substring match, so "redmi" also matches a brand such as "redmi note".
        for (String n : names) if (brand.contains(n) || maker.contains(n)) return true;
        return false;
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }
}
