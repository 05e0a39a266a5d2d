package com.pridatra.message.bean

import androidx.annotation.Keep

/** The couple space of a chat for one dress type: the pair's intimacy (shown as a temperature) and the dresses of that type. */
@Keep
data class MessageCoupleInfoBean(
    var intimacyExperienceF: Double? = null,
    var dressList: List<MessageCoupleItem>? = null
)
