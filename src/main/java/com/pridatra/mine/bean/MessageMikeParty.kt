package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of a mine request (MineRepository); its fields are added as the screens that read them come in.
 * The profile's small window reads the party room the user is on the mic of: its id, the avatar
 * shown for it and its kind.
 */
@Keep
class MessageMikeParty(
    var partyId: Long? = null,
    var avatar: String? = null,
    var type: Int? = null,
)
