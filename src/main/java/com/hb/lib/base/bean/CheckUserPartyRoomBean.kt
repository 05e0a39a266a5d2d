package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The party room a user is in (chatParty/getPartyIdByUserUuid); no id when none. */
@Keep
data class CheckUserPartyRoomBean(
    val partyId: String? = null
)
