package com.pridatra.message.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.MessageFamilyApplyInfoBean
import com.pridatra.message.bean.MessageFamilyEnterBean
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/** The tribe chat's requests. */
class TribeMessageRepository : MessagePinsRepository() {

    companion object {
        val tribeUserInfoUrl = "${UrlBase.familyApi}/familyUser/getUserInfo"
        val shareToMyTribeUrl = "${UrlBase.familyApi}/familyChat/shareToMyFamily"
        val sharePartyToTribeUrl = "${UrlBase.familyApi}/familyChat/sharePartyToFamily"
        val familyEnterUrl = "${UrlBase.familyApi}/family/getMessageEntrance"
        val familyApplyInfoUrl = "${UrlBase.familyApi}/familyApply/getUnreadInfo"
        val familyUnreadMsgUrl = "${UrlBase.familyApi}/familyChat/getUnreadMsg"
    }

    /** The messages list's tribe entrance: tribes on, and the account's tribe. */
    suspend fun requestFamilyEnterData(): MessageFamilyEnterBean? =
        XRequest.post(familyEnterUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MessageFamilyEnterBean?>()
            .awaitNullable()

    /** The unread join applications of the tribe [familyUuid]. */
    suspend fun requestFamilyApplyInfo(familyUuid: String): MessageFamilyApplyInfoBean? =
        XRequest.post(familyApplyInfoUrl)
            .param("familyUuid", familyUuid)
            .setGetOverride(true)
            .addCommonParams()
            .request<MessageFamilyApplyInfoBean?>()
            .awaitNullable()

    /** Page [page] of the tribe [familyUuid]'s messages the account has not read, newest first. */
    suspend fun requestFamilyUnreadMsg(familyUuid: String, page: Int): List<HBMessageContentDO>? =
        XRequest.post(familyUnreadMsgUrl)
            .param("familyUuid", familyUuid)
            .param("page", page.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<HBMessageContentDO>?>()
            .awaitNullable()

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
