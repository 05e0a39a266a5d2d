/*
 * Carries a blind-box gift effect id, the message it arrived with and a session type, and reads
 * them back with non-null fallbacks and one boolean check per type constant.
 */
package com.pridatra.message.api.bean

import androidx.annotation.Keep

import hb.message.db.entity.HBMessageContentDO

/**
 * 盲盒礼物特效信息
 */
@Keep
data class BlindGiftEffectInfoBean(
    /**
     * 特效信息的id
     */
    var effectsId: Long?,
    /**
     * 携带的消息信息
     */
    var source: HBMessageContentDO?,
    var type: Int? = TYPE_CHAT
) {

    /**
     * 发送者
     */
    fun getSenderUuid(): String {
        return source?.senderUuid ?: ""
    }

    fun getBlindEffectId(): Long {
        return effectsId ?: 0
    }

    /**
     * 是否是人聊天
     */
    fun isPersonChat(): Boolean {
        // A null type matches none of the three checks, so all of them return false; only the
        // constructor default is TYPE_CHAT.
        return type == TYPE_CHAT
    }

    /**
     * 是否是家族聊天
     */
    fun isFamilyChat(): Boolean {
        return type == TYPE_FAMILY
    }

    /**
     * 是否是RTC通话
     */
    fun isRTCCall(): Boolean {
        return type == TYPE_RTC
    }

    companion object {
        const val TYPE_CHAT = 1
        const val TYPE_FAMILY = 2
        const val TYPE_RTC = 3
    }
}
