package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A friend (type 1) or partner (type 3) of the user who is in a party room now: their avatar and
 * the room.
 */
@Keep
class MineUserRelationAvatarPartyBean(
    var avatar: String? = null,
    var partyId: Long? = null,
    var type: Int? = null
)
