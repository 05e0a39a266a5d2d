package com.pridatra.message.helper.pm

import hb.utils.kvcache.KVCacheUtils

/**
 * Remembers in which conversations the smart-word tip was already shown (it shows once per
 * conversation).
 */
object SmartWordTipHelper {
    private const val KEY_PREFIX = "message_smart_word_tip_"

    fun recordShown(conversationId: String) {
        if (conversationId.isEmpty()) return
        KVCacheUtils.putBoolean(KEY_PREFIX + conversationId, true)
    }

    fun markTipShown(conversationId: String) = recordShown(conversationId)

    fun isShown(conversationId: String): Boolean = KVCacheUtils.getBoolean(KEY_PREFIX + conversationId, false)
}
