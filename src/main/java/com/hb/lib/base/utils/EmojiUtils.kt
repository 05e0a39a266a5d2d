package com.hb.lib.base.utils

/**
 * 表情字符检测（昵称不允许包含表情）
 */
object EmojiUtils {

    @JvmStatic
    fun containsEmoji(text: CharSequence?): Boolean {
        text ?: return false
        var i = 0
        while (i < text.length) {
            val cp = Character.codePointAt(text, i)
            val type = Character.getType(cp)
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() ||
                cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp == 0xFE0F || cp == 0x200D
            ) return true
            i += Character.charCount(cp)
        }
        return false
    }
}
