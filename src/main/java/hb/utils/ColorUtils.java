/*
 * Turns colour text into ARGB ints, falling back to transparent, and sets the alpha byte of a
 * colour.
 */
package hb.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Colours from strings and resources.
 * A string that is no colour gives transparent.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int parseColor(String colorString) {
        if (colorString == null) return Color.TRANSPARENT;
        String s = colorString.trim();
        if (s.isEmpty()) return Color.TRANSPARENT;
        // Text that starts with neither '#' nor a letter gets a '#', so "123456" becomes
        // "#123456". Text starting with a letter is first tried as a colour name.
        if (s.charAt(0) != '#' && !Character.isLetter(s.charAt(0))) s = "#" + s;
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            try {
                // Retry for hex text that starts with a letter. "ff0000" fails as a name and then
                // parses as "#ff0000".
                return Color.parseColor("#" + s);
            } catch (IllegalArgumentException ignored) {
                return Color.TRANSPARENT;
            }
        }
    }

    public static int string2Int(String colorString) {
        return parseColor(colorString);
    }

    public static int toColorInt(String colorString) {
        return parseColor(colorString);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static int setAlphaComponent(int color, int alpha) {
        // Keeps RGB and puts alpha in the top byte, so alpha must be 0..255. Example: 0x80 with
        // 0x112233 gives 0x80112233.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int setAlphaComponent(int color, float alpha) {
        // A float alpha in 0..1 is scaled to 0..255 with rounding, so 0.5 gives 127.5 + 0.5, which
        // is 128.
        return (color & 0x00ffffff) | ((int) (alpha * 255.0f + 0.5f) << 24);
    }
}
