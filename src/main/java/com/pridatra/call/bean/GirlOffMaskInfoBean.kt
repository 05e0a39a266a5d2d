package com.pridatra.call.bean

/** Pushed when the girl in a video call takes her mask off; [message] is shown to the man. */
data class GirlOffMaskInfoBean(
    val message: String? = null,
)
