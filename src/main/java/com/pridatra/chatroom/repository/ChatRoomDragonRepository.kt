package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomDragonArrowInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/** The dragon challenge's requests that the room's links and result pages make. */
class ChatRoomDragonRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    /** The arrow tutorial's text. */
    suspend fun getArrowInfo(): ChatRoomDragonArrowInfoBean? {
        val request = get("chatPartyDragon/getArrowInfo")
        return object : XRequestWrapper<ChatRoomDragonArrowInfoBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The line-up of a finished challenge, as published: each user with the points they scored. */
    suspend fun getPublicityResult(partyId: String, challengeUuid: String): List<ChatRoomDragonResultUserBean> {
        val request = get("chatPartyDragon/getPublicityResult")
            .addParam("partyId", partyId)
            .addParam("challengeUuid", challengeUuid)
        return object : XRequestWrapper<List<ChatRoomDragonResultUserBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }
}
