package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * The room's relation requests (soulmate, bestie, brother): what the user can apply for with a
 * target, the check before the token gift is paid, sending the token gift, and the invites the
 * target answers.
 */
class ChatRoomRelationRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    /** The relations the user can apply for with [targetUserUuid], one entry a relation type. */
    suspend fun getRelationApplyList(targetUserUuid: String): List<ChatRoomRelationApplyBean> {
        val request = get("chatPartyRelation/getApplyList").addParam("targetUserUuid", targetUserUuid)
        return object : XRequestWrapper<List<ChatRoomRelationApplyBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }

    /** Checks that the user may apply (and can pay [giftPrice]); fails with the server's status. */
    suspend fun checkRelationApply(targetUserUuid: String, relationType: Int, giftPrice: Long): Any? {
        val request = get("chatPartyRelation/checkApply")
            .addParam("targetUserUuid", targetUserUuid)
            .addParam("relationshipType", relationType.toString())
            .addParam("giftPrice", giftPrice.toString())
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Sends the relation's token gift, which makes the application. */
    suspend fun sendTokenGift(targetUserUuid: String, relationType: Int, giftPrice: Long, giftUuid: Long, source: String): Any? {
        val request = get("chatPartyRelation/sendTokenGift")
            .addParam("targetUserUuid", targetUserUuid)
            .addParam("relationshipType", relationType.toString())
            .addParam("giftPrice", giftPrice.toString())
            .addParam("giftUuid", giftUuid.toString())
            .addParam("source", source)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Answers the invite [applyUuid]: [type] 1 agrees, 0 refuses, in the room [partyId]. */
    suspend fun doRelationInvite(applyUuid: Long, type: Int, partyId: Long): Any? {
        val request = get("chatPartyRelation/doInvite")
            .addParam("applyUuid", applyUuid.toString())
            .addParam("type", type.toString())
            .addParam("partyId", partyId.toString())
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The invites waiting for the user's answer. */
    suspend fun getRelationInviteList(): List<ChatRoomRelationInviteBean> {
        val request = get("chatPartyRelation/getInviteList")
        return object : XRequestWrapper<List<ChatRoomRelationInviteBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }
}
