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

    // --- dragon main panel (roomdialogs) ---
    /** The user's arrows in a challenge, with the token the next shot sends. */
    suspend fun getShootInfo(challengeUuid: String): com.pridatra.chatroom.api.bean.ChatRoomDragonShootInfo? {
        val request = get("chatPartyDragon/getShootInfo").addParam("challengeUuid", challengeUuid)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonShootInfo>(request.asRequest()) {}.awaitNullable()
    }

    /** Shoots [multiple] arrows of [points] points at the challenge's dragon, with the token [tag]. */
    suspend fun shoot(challengeUuid: String, points: Int, multiple: Int, tag: String): com.pridatra.chatroom.api.bean.ChatRoomDragonShootResult? {
        val request = XRequest.newBuilder("$chatPartyApi/chatPartyDragon/shoot")
            .withCommonParams()
            .addParam("challengeUuid", challengeUuid)
            .addParam("shootPoints", points.toString())
            .addParam("multiple", multiple.toString())
            .addParam("challengeTag", tag)
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonShootResult>(request.asRequest()) {}.awaitNullable()
    }

    /** Whether the dragon panel's guide is still to be shown to the user. */
    suspend fun getGuideInfo(): com.pridatra.chatroom.api.bean.ChatRoomDragonGuideInfo? {
        val request = get("chatPartyDragon/getGuideInfo")
        return object : XRequestWrapper<com.pridatra.chatroom.api.bean.ChatRoomDragonGuideInfo>(request.asRequest()) {}.awaitNullable()
    }

    /** A challenge's kill ranking in a room: every shooter with the points they scored. */
    suspend fun getKillRank(partyId: String, challengeUuid: String): List<com.pridatra.chatroom.api.bean.DragonKillRank> {
        val request = get("chatPartyDragon/getKillRankList")
            .addParam("partyId", partyId)
            .addParam("challengeUuid", challengeUuid)
        return object : XRequestWrapper<List<com.pridatra.chatroom.api.bean.DragonKillRank>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }
    // --- end dragon main panel (roomdialogs) ---
}
