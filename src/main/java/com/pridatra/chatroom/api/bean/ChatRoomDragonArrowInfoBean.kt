package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** The dragon challenge's arrow tutorial: the text the tips dialog shows. */
@Keep
data class ChatRoomDragonArrowInfoBean(var showText: String? = null)

/** A tribe's hottest room now (chatPartyId 0: none). */
@Keep
data class ChatRoomTribeHotRoomBean(var chatPartyId: Long = 0L)
