package com.pridatra.call.api.bean

import androidx.annotation.Keep

/** The party room the find-people page's party entry joins. */
@Keep
data class CallChatRoomHomePagePartyBean(var chatPartyId: Long = 0)
