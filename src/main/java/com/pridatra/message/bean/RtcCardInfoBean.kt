package com.pridatra.message.bean

import androidx.annotation.Keep
import hb.common.helper.ServerTime

/**
 * The exclusive call card between the user and a chat partner: the partner's (blurred) photo and
 * video, whether that photo is real, and the card itself ([userCardDTO]: state and expiry).
 */
@Keep
class RtcCardInfoBean {
    var targetAvatar: String? = null
    var gifGaussian: String? = null
    var isUserAvatarReal: Boolean = false
    var userCardDTO: UserCardDTO? = null

    /** The card counts down while its expiry is still ahead of server time. */
    val isValidCounter: Boolean
        get() = (userCardDTO?.expirationTime ?: 0L) > ServerTime.currentTimeMillis()

    @Keep
    class UserCardDTO {
        var status: Int = 0
        var expirationTime: Long = 0L
    }
}
