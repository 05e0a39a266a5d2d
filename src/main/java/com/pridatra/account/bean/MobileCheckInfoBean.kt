/*
 * Phone-check answer; checkCaptcha is true only when needCaptcha is true, not when it is null.
 */
package com.pridatra.account.bean

import androidx.annotation.Keep

/**
 * 手机号校验结果：是否需要图片验证码（picCheckParam 为验证码参数），验证码是否走 WhatsApp
 */
@Keep
data class MobileCheckInfoBean(
    var needCaptcha: Boolean? = null,
    var picCheckParam: String? = null,
    var isWhatsAppSms: Boolean = false,
) {
    fun checkCaptcha(): Boolean = needCaptcha == true
}
