package hb.xemoji.vdurmont;

/** Rewrites the emojis of a text. */
public class EmojiParser {

    /** What to do with an emoji's skin-tone (Fitzpatrick) modifier. */
    public enum FitzpatrickAction {
        PARSE, REMOVE, IGNORE
    }

    /** text with the action applied to its emojis' skin-tone modifiers (REMOVE drops them). */
    public static String h(String text, FitzpatrickAction action) {
        if (text == null || action != FitzpatrickAction.REMOVE) return text;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp < 0x1F3FB || cp > 0x1F3FF) sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
