package com.pridatra.call.bean

import androidx.annotation.Keep

/** A female user's call mask setting: [isEnabled] 1 on; [maskType] 1 = the call mask sticker. */
@Keep
data class CallUserMaskSettingBean(var isEnabled: Int = 0, var maskType: Int = 0) {
    fun maskSettingIsEnabled(): Boolean = isEnabled == 1

    fun isCallMaskType(): Boolean = maskType == 1
}
