package com.pridatra.message.bean.family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A tribe member's chat dress: the bubbles their messages are drawn in. */
@Keep
data class FamilyDressBean(
    @SerializedName("left_msg_bubble_picture") var leftMsgBubblePicture: String? = null,
    @SerializedName("right_msg_bubble_picture") var rightMsgBubblePicture: String? = null
)
