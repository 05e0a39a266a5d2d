/*
 * Writes and reads plain text on the system clipboard through the given context. Without a
 * clipboard service, copyText does nothing and getClipboardText returns null.
 */
package hb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The clipboard.
 */
public final class ClipboardManagerUtils {

    private ClipboardManagerUtils() {
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text", and the copied text is its only item.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, or null. */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) return null;
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        // coerceToText also turns a URI or intent item into text, so a non-text clip still gives a
        // string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
