package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomBossSeatDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomBossSeatRuleBean
import com.pridatra.chatroom.api.bean.ChatRoomBossSeatSwitchBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/** The room's boss seat: who holds it, its rule text, and the owner's switch. */
class ChatRoomBossSeatRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    suspend fun getBossSeatDetail(partyId: Long): ChatRoomBossSeatDetailBean? {
        val request = get("chatPartyBossMic/getDetail").addParam("partyId", partyId.toString())
        return object : XRequestWrapper<ChatRoomBossSeatDetailBean>(request.asRequest()) {}.awaitNullable()
    }

    suspend fun getBossSeatRule(partyId: Long): ChatRoomBossSeatRuleBean? {
        val request = get("chatPartyBossMic/getRule").addParam("partyId", partyId.toString())
        return object : XRequestWrapper<ChatRoomBossSeatRuleBean>(request.asRequest()) {}.awaitNullable()
    }

    /** Turns the boss seat on (1) or off (0); fails with B25LEVEL001 when the room's level is too low. */
    suspend fun updateBossSeat(bossMicSwitch: Int, partyId: Long): ChatRoomBossSeatSwitchBean? {
        val request = get("chatPartyBossMic/updateSwitch")
            .addParam("bossMicSwitch", bossMicSwitch.toString())
            .addParam("partyId", partyId.toString())
        return object : XRequestWrapper<ChatRoomBossSeatSwitchBean>(request.asRequest()) {}.awaitNullable()
    }
}
