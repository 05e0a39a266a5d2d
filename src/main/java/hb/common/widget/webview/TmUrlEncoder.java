package hb.common.widget.webview;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Url text from links and pages, decoded leniently: each valid %XX escape becomes its byte, a "%"
 * not followed by two hex digits and "+" stay as they are (URLDecoder throws on the first and
 * turns the second into a space).
 */
public class TmUrlEncoder {

    public static String decode(String s, Charset charset) {
        if (s == null || s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 3;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(charset);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return new String(out.toByteArray(), charset);
    }

    /** The name the JS bridge uses for the same decoding. */
    public static String encode(String s, Charset charset) {
        return decode(s, charset);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }
}
