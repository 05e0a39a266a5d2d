package com.pridatra.message.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.repository.MessagePinsRepository
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/** The tribe chat's requests. */
class TribeMessageRepository : MessagePinsRepository() {

    companion object {
        val tribeUserInfoUrl = "${UrlBase.familyApi}/familyUser/getUserInfo"
        val shareToMyTribeUrl = "${UrlBase.familyApi}/familyChat/shareToMyFamily"
        val sharePartyToTribeUrl = "${UrlBase.familyApi}/familyChat/sharePartyToFamily"
    }

    /** The tribe card of [userUuid] in the tribe [familyUuid]. */
    suspend fun requestTribeUserInfo(userUuid: String, familyUuid: Long): Any? =
        XRequest.post(tribeUserInfoUrl)
            .param("userUuid", userUuid)
            .param("familyUuid", familyUuid.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<Any?>()
            .awaitNullable<Any?>()

    /** Shares [shareData] (JSON; a party or a post by [shareTypeScene]) into the user's tribe chat. */
    suspend fun shareToMyTribe(shareTypeScene: String, shareData: String) {
        XRequest.post(shareToMyTribeUrl)
            .param("shareType", shareTypeScene)
            .param("shareData", shareData)
            .addCommonParams()
            .request<Any?>()
            .awaitNullable<Any?>()
    }

    /** Shares the party of [sessionId] into the tribe chat of [uuid]'s tribe. */
    suspend fun sharePartyToTribe(uuid: String, sessionId: Long) {
        XRequest.post(sharePartyToTribeUrl)
            .param("uuid", uuid)
            .param("sessionId", sessionId.toString())
            .addCommonParams()
            .request<Any?>()
            .awaitNullable<Any?>()
    }
}
