package com.pridatra.message.api.bean

import androidx.annotation.Keep

/**
 * 女生聊天频次限制配置
 */
@Keep
data class GirlChatConfigInfoBean(
    /**
     * 快速发送消息的限制次数
     */
    var fastMsgLimitNum: Int?
)
