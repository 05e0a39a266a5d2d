package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomFilterCountryInfo
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.bean.ChatRoomReasonBean
import com.pridatra.chatroom.api.bean.ChatRoomGiftRecordBean
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomHotReferralCardBean
import com.pridatra.chatroom.api.bean.ChatRoomPartyRankingTribeBean
import com.pridatra.chatroom.bean.ChatRoomCreateCheckBean
import com.pridatra.chatroom.bean.ChatRoomCreateResultBean
import com.pridatra.chatroom.bean.ChatRoomCreateRoomConfigBean
import com.pridatra.chatroom.bean.ChatRoomHallConfigBean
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

    /** The countries the hall's lists can be filtered by. */
    suspend fun getCountryList(): List<ChatRoomFilterCountryInfo>? {
        val request = get("chatPartyRecommend/getCountryList")
        return object : XRequestWrapper<List<ChatRoomFilterCountryInfo>>(request.asRequest()) {}.awaitNullable()
    }

    /** The hall's ranking banner (the area ranks' top users). */
    suspend fun getPartyAreaRank(): ChatRoomPartyRankingTribeBean? {
        val request = get("chatPartyRank/getPartyAreaRankList")
        return object : XRequestWrapper<ChatRoomPartyRankingTribeBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The hall's layout: list style, related tabs, joined badge. */
    suspend fun getHallConfig(): ChatRoomHallConfigBean? {
        val request = get("chatPartyRecommend/getHallConfig")
        return object : XRequestWrapper<ChatRoomHallConfigBean>(request.asRequest()) {}.awaitNullable()
    }

    // ---- room screen (roomscreen): management and hot referral cards

    /** Puts [targetUserUuid] out of the party (owner/admin). */
    suspend fun kickPeople(chatPartyId: Long, targetUserUuid: String): Any? {
        val request = get("chatPartyManage/kickPeople")
            .addParam("chatPartyId", chatPartyId.toString())
            .addParam("targetUserUuid", targetUserUuid)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Freezes the party for [reason] (super admin). */
    suspend fun freeze(partyId: Long, reason: String): Any? {
        val request = get("chatPartyManage/freeze")
            .addParam("partyId", partyId.toString())
            .addParam("reason", reason)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The reasons offered when a manager kicks or warns someone. */
    suspend fun getListReason(): List<ChatRoomReasonBean> {
        val request = get("chatPartyManage/getListReason")
        return object : XRequestWrapper<List<ChatRoomReasonBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }

    /** Records a super admin's warning to [targetUserUuid]. */
    suspend fun saveSuperAdminWarnLog(partyId: Long, reason: String, targetUserUuid: String): Any? {
        val request = get("chatPartyManage/saveSuperAdminWarnLog")
            .addParam("partyId", partyId.toString())
            .addParam("reason", reason)
            .addParam("targetUserUuid", targetUserUuid)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The hot referral cards [userUuid] holds. */
    suspend fun hotReferralCards(userUuid: String): List<ChatRoomHotReferralCardBean>? {
        val request = get("chatPartyHotCard/getList").addParam("userUuid", userUuid)
        return object : XRequestWrapper<List<ChatRoomHotReferralCardBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The user's dresses of a [type] (avatar frame, title, background …), one page of 20. */
    suspend fun getDressList(type: String, page: Int): List<ChatRoomDressBean>? {
        val request = get("chatPartyDress/getDressList")
            .addParam("type", type)
            .addParam("page", page.toString())
        return object : XRequestWrapper<List<ChatRoomDressBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** Sets the party's background to [backgroundUuid]. */
    suspend fun setBackground(partyId: Long, backgroundUuid: String): Any? {
        val request = get("chatPartyDress/setBackground")
            .addParam("partyId", partyId.toString())
            .addParam("backgroundUuid", backgroundUuid)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Wears (or takes off) the collected dress [dressUuid] of a [type]. */
    suspend fun useCollection(type: Int, dressUuid: Long): Any? {
        val request = get("chatPartyDress/useCollection")
            .addParam("type", type.toString())
            .addParam("dressUuid", dressUuid.toString())
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The gifts sent in the party, one page; [pageKey] keeps the pages of one refresh together. */
    suspend fun getGiftRecordList(partyId: Long, page: Int, pageKey: String): List<ChatRoomGiftRecordBean>? {
        val request = get("chatPartyGift/getGiftRecordList")
            .addParam("partyId", partyId.toString())
            .addParam("page", page.toString())
            .addParam("pageKey", pageKey)
        return object : XRequestWrapper<List<ChatRoomGiftRecordBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** Uses the hot referral card [bagUuid] on the party. */
    suspend fun useHotReferralCard(partyId: String, userUuid: String, bagUuid: String): Any? {
        val request = get("chatPartyHotCard/useCard")
            .addParam("partyId", partyId)
            .addParam("userUuid", userUuid)
            .addParam("bagUuid", bagUuid)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Whether the user may create a room now (or has one online to go back to). */
    suspend fun checkCanCreate(): ChatRoomCreateCheckBean {
        val request = get("chatParty/checkCanCreate")
        return object : XRequestWrapper<ChatRoomCreateCheckBean>(request.asRequest()) {}.awaitNullable()
            ?: ChatRoomCreateCheckBean()
    }

    /** The create page's room types. */
    suspend fun getCreateRoomData(): ChatRoomCreateRoomConfigBean? {
        val request = get("chatParty/getCreateRoomData")
        return object : XRequestWrapper<ChatRoomCreateRoomConfigBean>(request.asRequest()) {}.awaitNullable()
    }

    /** Creates the user's party room ([type] from the create page, 0 for the default). */
    suspend fun createParty(type: Int = 0): ChatRoomCreateResultBean {
        val request = XRequest.newBuilder("$chatPartyApi/chatParty/createParty")
            .withCommonParams()
            .addParam("type", type.toString())
        return object : XRequestWrapper<ChatRoomCreateResultBean>(request.asRequest()) {}.await()
    }
}
