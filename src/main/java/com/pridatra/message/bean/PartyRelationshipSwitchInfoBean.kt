package com.pridatra.message.bean

import androidx.annotation.Keep

/**
 * @property value 开关是否开启，true 开启 false 关闭
 */
@Keep
data class PartyRelationshipSwitchInfoBean(
    var value:Boolean?
)
