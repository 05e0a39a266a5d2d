package com.pridatra.message.api.bean

import androidx.annotation.Keep

/**
 * 亲密度动作项权限类
 */
@Keep
data class IntimacyActionPermissionBean(
    /**
     * 是否打开
     */
    var isOpen: Boolean?,
    /**
     * 聊天亲密度 F
     */
    var intimacyDegreeF: Double?,
    /**
     * 魅力等级
     */
    var charmLevel: Int? = 0
)
