package com.hb.lib.base.imevent

import hb.qim.base.QimClient
import hb.qim.base.listener.BaseEmListener

/** The app-wide IM events (not tied to a room) and their handlers, registered with the IM client at once. */
class BaseAppIMGlobalEvent {

    private val listeners: Map<String, BaseEmListener> = mapOf(
        "user_info_change" to UserInfoChangeEventListener(),
        "banned_from_speaking" to BannedFromSpeakingEventListener(),
        "vip_expired" to VipExpiredEventListener(),
        "vip_valid" to VipValidEventListener(),
        "guild_invite" to GuildInviteEventListener(),
        "forum_notice_message_change" to ForumNoticeMessageChangeEventListener(),
        "vip_pack_arrived" to VipPackArrivedNotice(),
    )

    fun register() {
        listeners.forEach { (event, listener) -> QimClient.register(event, listener) }
    }
}
