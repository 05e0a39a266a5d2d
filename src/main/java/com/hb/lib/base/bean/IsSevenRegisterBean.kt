package com.hb.lib.base.bean

import androidx.annotation.Keep

/** Whether the user registered within the last seven days. */
@Keep
data class IsSevenRegisterBean(val isSevenRegister: Boolean = false)
