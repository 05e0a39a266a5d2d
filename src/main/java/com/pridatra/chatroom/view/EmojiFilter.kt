package com.pridatra.chatroom.view

import android.text.InputFilter
import android.text.Spanned

/** An input filter that drops emoji (surrogate pairs and the symbol/pictograph characters) from typed text. */
class EmojiFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            if (!isEmoji(cp)) kept.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        // null keeps the typed text as it is
        return if (kept.length == end - start) null else kept
    }

    private fun isEmoji(cp: Int): Boolean =
        cp >= 0x1F000 || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp == 0xFE0F || cp == 0x200D
}
