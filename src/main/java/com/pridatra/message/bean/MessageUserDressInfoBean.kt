package com.pridatra.message.bean

/**
 * 用户的装饰信息
 */
data class MessageUserDressInfoBean(
    var uuid: String,
    var avatarFrameStaticIcon: String? = null,
    var effectsId: String? = null,
    var avatarFrameDiyText: String? = null,
)
