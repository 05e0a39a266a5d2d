package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomIsOwnerBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.api.event.ChatRoomThemeReservationEvent
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/** The theme room activities' requests: the list, the user's own, reservations, room ownership. */
class ChatRoomThemeRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    /** One page of theme activities ([queryType]: 0 all, 1 upcoming, 2 in progress …). */
    suspend fun getThemeList(page: Int, queryType: Int): List<ChatRoomThemeDetailInfoBean>? {
        val request = get("chatPartyTheme/getThemeList")
            .addParam("page", page.toString())
            .addParam("queryType", queryType.toString())
        return object : XRequestWrapper<List<ChatRoomThemeDetailInfoBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The theme activities the user created. */
    suspend fun getMyThemeList(): List<ChatRoomThemeDetailInfoBean>? {
        val request = get("chatPartyTheme/getMyThemeList")
        return object : XRequestWrapper<List<ChatRoomThemeDetailInfoBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** Reserves (or cancels the reservation of) a theme activity; the answer has its new avatars and count. */
    suspend fun reserveTheme(uuid: String, reserve: Boolean, source: Int): ChatRoomThemeReservationEvent.Reservation? {
        val request = XRequest.newBuilder("$chatPartyApi/chatPartyTheme/setReserve")
            .withCommonParams()
            .addParam("uuid", uuid)
            .addParam("reserve", if (reserve) "1" else "0")
            .addParam("source", source.toString())
        return object : XRequestWrapper<ChatRoomThemeReservationEvent.Reservation>(request.asRequest()) {}.awaitNullable()
    }

    /** Whether the user owns a party room (and which). */
    suspend fun isOwner(): ChatRoomIsOwnerBean? {
        val request = get("chatParty/isOwner")
        return object : XRequestWrapper<ChatRoomIsOwnerBean>(request.asRequest()) {}.awaitNullable()
    }
}
