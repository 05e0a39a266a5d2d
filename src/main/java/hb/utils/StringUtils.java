/*
 * Groups static text helpers. Checks for emptiness and blankness, and number parsers that turn
 * blank or invalid text into 0 instead of throwing. Resource strings come through Utils.getApp().
 * Links are parsed into an ordered map of decoded parameters and built back into a query string
 * with encoded values. It also gives an MD5 hex digest.
 */
package hb.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String checks, lenient number parsing, resource strings and link-parameter strings
 * ("m=chatroom&a=roomDetail&id=1", optionally after "...?").
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim strips every character up to ' ', so text made only of spaces, tabs or newlines is
        // blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isNotSpace(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String toSafeString(Object s) {
        return s == null ? "" : s.toString();
    }

    // ---- resources ----

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getString(resId, formatArgs);
    }

    // ---- numbers (a value that is no number gives 0) ----

    public static boolean isNumeric(CharSequence s) {
        // Only digits count, so "-1" and "1.5" give false; Character.isDigit also accepts
        // non-ASCII digits.
        if (isEmpty(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static int parseInt(String s) {
        if (isBlank(s)) return 0;
        try {
            // Leading and trailing whitespace is trimmed first, so " 42 " gives 42.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: "12.9" gives 12 by truncation and "1e3"
                // gives 1000; a value beyond int range, such as "3000000000", is clamped to
                // Integer.MAX_VALUE by the cast.
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                // Text that neither parser accepts, such as "abc", gives 0.
                return 0;
            }
        }
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    /** A number that came as a number: its value, 0 for none. */
    public static int parseInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(Integer value) {
        return parseInt(value);
    }

    public static long parseLong(String s) {
        if (isBlank(s)) return 0L;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                // Same decimal fallback as parseInt: "9.99" gives 9.
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    public static long parseLongSafe(String s) {
        return parseLong(s);
    }

    public static long parseNumber(String s) {
        return parseLong(s);
    }

    public static double parseDouble(String s) {
        if (isBlank(s)) return 0d;
        try {
            // Double.parseDouble also accepts "NaN" and "Infinity", which pass through unchanged.
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static float parseFloat(String s) {
        return (float) parseDouble(s);
    }

    public static float toFloat(String s) {
        return parseFloat(s);
    }

    public static boolean toBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        // Besides a Boolean, only "true" in any case or "1" after trimming count; "yes" and "2"
        // give false.
        return o != null && ("true".equalsIgnoreCase(o.toString().trim()) || "1".equals(o.toString().trim()));
    }

    /** A number text without trailing zeros ("12.50" gives "12.5"); other text stays as it is. */
    public static String normalize(String s) {
        // Blank text gives "0".
        if (isBlank(s)) return "0";
        try {
            // toPlainString keeps the result out of exponent form: "100" strips to 1E+2 and prints
            // as "100", and "12.50" gives "12.5".
            return new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text comes back as given, untrimmed.
            return s;
        }
    }

    public static String formatNumber(String s) {
        return normalize(s);
    }

    public static String formatAmount(String s) {
        return normalize(s);
    }

    // ---- urls ----

    public static boolean isUrl(CharSequence s) {
        // The trimmed text must match Patterns.WEB_URL as a whole.
        return !isBlank(s) && Patterns.WEB_URL.matcher(s.toString().trim()).matches();
    }

    public static boolean isValidUrl(CharSequence s) {
        return isUrl(s);
    }

    public static boolean isHttpUrl(CharSequence s) {
        if (isBlank(s)) return false;
        String lower = s.toString().trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** The parameters of a link: the part after '?' (or the whole text) split at '&' and '='. */
    public static HashMap<String, String> parseUrlParams(String url) {
        // LinkedHashMap keeps first-seen order; a repeated key takes the later value but keeps its
        // first position.
        HashMap<String, String> map = new LinkedHashMap<>();
        if (isBlank(url)) return map;
        String query = url;
        int q = url.indexOf('?');
        // Without '?' the whole text is the query, so "m=chatroom&a=roomDetail&id=1" gives
        // {m=chatroom, a=roomDetail, id=1}, the same as "x?m=chatroom&a=roomDetail&id=1".
        if (q >= 0) query = url.substring(q + 1);
        int hash = query.indexOf('#');
        // A '#' fragment is cut off, so "?a=1#top" gives a=1.
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            // Empty pieces, as from "a=1&&b=2" or a trailing '&', are skipped.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // A piece without '=' becomes a key with "", so "flag" gives flag="".
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            // Pieces with an empty key such as "=x" are dropped; decoding turns '+' into a space
            // and %xx into characters.
            if (!key.isEmpty()) map.put(decode(key), decode(value));
        }
        return map;
    }

    public static HashMap<String, String> getUrlParams(String url) {
        return parseUrlParams(url);
    }

    public static HashMap<String, String> parseParams(String url) {
        return parseUrlParams(url);
    }

    /** The reverse of {@link #parseUrlParams}: "k1=v1&k2=v2", values URL-encoded. */
    public static String toUrlParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives "".
        if (params == null) return "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Only values are encoded, so keys must already be URL-safe; a null value is written
            // as "" by encode.
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static String buildUrlParams(Map<String, String> params) {
        return toUrlParams(params);
    }

    public static String buildUrl(Map<String, String> params) {
        return toUrlParams(params);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        if (s == null) return "";
        try {
            // URLEncoder writes a space as '+', which decode turns back into a space.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---- digest ----

    /** MD5 of the text as 32 lowercase hex digits. */
    public static String digest(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null is hashed as the empty string.
            byte[] bytes = md.digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // The & 0xff turns each signed byte into 0..255, giving exactly two hex digits per
            // byte and 32 in all.
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // If the digest cannot be made, the input text is returned unchanged.
            return s;
        }
    }
}
