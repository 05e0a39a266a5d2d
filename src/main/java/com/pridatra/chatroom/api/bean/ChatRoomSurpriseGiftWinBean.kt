/*
 * Carries one surprise-gift win record, and every field is nullable and mutable.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

@Keep
data class ChatRoomSurpriseGiftWinBean(
    var giftAmount: Int?,
    var lotteryPrice: Int?,
    var multiple: String?,
    var receiverUuid: String?,
    var giftPic: String?,
    var nickName: String?,
    var avatar: String?,
    var uuid :String? ,
    var isStrengthenMultiple :Int?
)
