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

    // --- room dragon challenge (roomscreen) ---
    /** The challenge under way in a room, if any. */
    suspend fun getProceedInfo(partyId: String): com.pridatra.chatroom.api.bean.ChatRoomDragonProceedBean? {
        val request = get("chatPartyDragon/getProceedInfo").addParam("partyId", partyId)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonProceedBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The kill panel of a challenge: the tribe and its points against the dragon. */
    suspend fun getKillPanelInfo(challengeUuid: String, familyUuid: String): com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo? {
        val request = get("chatPartyDragon/getKillPanelInfo")
            .addParam("challengeUuid", challengeUuid)
            .addParam("familyUuid", familyUuid)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo>(request.asRequest()) {}.awaitNullable()
    }

    /** The rewards of a challenge. */
    suspend fun getRewards(rewardId: String, rewardType: String): com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean? {
        val request = get("chatPartyDragon/getRewards")
            .addParam("rewardId", rewardId)
            .addParam("rewardType", rewardType)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean>(request.asRequest()) {}.awaitNullable()
    }
    // --- end room dragon challenge (roomscreen) ---

    // --- dragon challenge check (roomdialogs) ---
    /** Whether a challenge can be launched or joined now: its status and the tips to show. */
    suspend fun checkChallenge(challengeUuid: String, familyUuid: String): com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean? {
        val request = get("chatPartyDragon/checkChallenge")
            .addParam("challengeUuid", challengeUuid)
            .addParam("familyUuid", familyUuid)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean>(request.asRequest()) {}.awaitNullable()
    }

    /** Launches (or joins) the challenge in the room; the answer names the challenge under way. */
    suspend fun startChallenge(partyId: String, challengeUuid: String, familyUuid: String): com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean? {
        val request = XRequest.newBuilder("$chatPartyApi/chatPartyDragon/startChallenge")
            .withCommonParams()
            .addParam("partyId", partyId)
            .addParam("challengeUuid", challengeUuid)
            .addParam("familyUuid", familyUuid)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean>(request.asRequest()) {}.awaitNullable()
    }
    // --- end dragon challenge check (roomdialogs) ---
}
