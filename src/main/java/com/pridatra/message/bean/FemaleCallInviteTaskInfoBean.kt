package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The task a girl earns by inviting a call, shown in the call invitation; [isValid] when there is one. */
@Keep
data class FemaleCallInviteTaskInfoBean(
    @SerializedName("is_valid")
    var isValid: Boolean = false
)
