package com.hb.lib.base.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the user registered within the last seven days. */
@Keep
data class IsSevenRegisterBean(@SerializedName("isSevenRegister") val sevenRegister: Boolean = false) {
    fun isSevenRegister(): Boolean = sevenRegister
}
