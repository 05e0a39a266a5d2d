package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/**
 * The tribe the host may invite the room's users into when the party is over
 * ([ChatRoomPartyOverBean.partyOverInviteTribeList]); the invitation names [tribeUuid].
 */
@Keep
data class ChatRoomPartyOverTirbeInviteInfoBean(
    var tribeUuid: Long? = null
)
