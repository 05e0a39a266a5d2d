package com.pridatra.game.api.event

import androidx.annotation.Keep

/** Lines the room's multiplayer game writes into the room's message list (who did what). */
@Keep
data class EventSudGameMsg(var msgList: List<SudGameMsg>? = null) {

    /** One line: its text, and the user it names (shown as "@nickName", tappable). */
    @Keep
    data class SudGameMsg(
        var text: String? = null,
        var nickName: String? = null,
        var userUuid: String? = null
    )
}
