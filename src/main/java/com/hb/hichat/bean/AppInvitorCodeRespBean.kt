package com.hb.hichat.bean

import androidx.annotation.Keep

/** 绑定邀请码的结果，message 为要提示的文字 */
@Keep
data class AppInvitorCodeRespBean(var message: String? = null)
