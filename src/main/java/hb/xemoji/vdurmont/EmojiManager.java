/*
 * Detects emoji in text by scanning its code points against a fixed set of ranges and single
 * values.
 */
package hb.xemoji.vdurmont;

/** Emoji lookups on text. */
public class EmojiManager {

    /** Whether text holds at least one emoji. */
    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) return true;
            // Steps over a surrogate pair as one code point, so characters above U+FFFF are tested
            // whole.
            i += Character.charCount(cp);
        }
        return false;
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049;
    }
}
