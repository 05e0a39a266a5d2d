package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.bean.ChatRoomJoinedInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * The party rooms' requests of the party tab (room lists by category, the fun and nearby lists,
 * the joined parties) and of leaving a room's member list.
 */
class ChatRoomRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    /** The rooms of a category ("61" all, "62" followed, "1" recently visited …), one page. */
    suspend fun getPartyList(page: Int, category: String): MutableList<ChatRoomListBean>? {
        val request = get("chatPartyRecommend/getPartyList")
            .addParam("page", page.toString())
            .addParam("category", category)
        return object : XRequestWrapper<MutableList<ChatRoomListBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The hot rooms of a category, one page. */
    suspend fun getHotList(page: Int, category: String): MutableList<ChatRoomListBean>? {
        val request = get("chatPartyRecommend/getHotList")
            .addParam("page", page.toString())
            .addParam("category", category)
        return object : XRequestWrapper<MutableList<ChatRoomListBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The rooms pinned on top of a category. */
    suspend fun getOnTopList(category: String): List<ChatRoomListBean> {
        val request = get("chatPartyRecommend/getOnTopList").addParam("category", category)
        return object : XRequestWrapper<List<ChatRoomListBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }

    /** The fun tab's entries, one page. */
    suspend fun getFunList(page: Int): List<ChatRoomFunTabItemBean>? {
        val request = get("chatPartyRecommend/getFunList").addParam("page", page.toString())
        return object : XRequestWrapper<List<ChatRoomFunTabItemBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The rooms near the user, one page. */
    suspend fun getNearbyList(page: Int): List<ChatRoomListBean>? {
        val request = get("chatPartyRecommend/getNearbyList").addParam("page", page.toString())
        return object : XRequestWrapper<List<ChatRoomListBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The parties the user has joined, one page. */
    suspend fun getJoinedInfo(page: Int): ChatRoomJoinedInfoBean? {
        val request = get("chatPartyMember/getJoinedInfo").addParam("page", page.toString())
        return object : XRequestWrapper<ChatRoomJoinedInfoBean>(request.asRequest()) {}.awaitNullable()
    }

    /** Leaves the member list of a party (the joined list's delete). */
    suspend fun leaveRoom(partyId: String): Any? {
        val request = get("chatPartyMember/leaveParty").addParam("partyId", partyId)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }
}
