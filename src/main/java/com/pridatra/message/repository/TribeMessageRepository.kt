package com.pridatra.message.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.MessageFamilyApplyInfoBean
import com.pridatra.message.bean.MessageFamilyEnterBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.message.bean.dragon.DragonFloatInfoBean
import com.pridatra.message.bean.family.FamilyOnPartyInfoBean
import com.pridatra.message.bean.family.FamilyUserInfoBean
import com.pridatra.message.ui.tribe.bean.RecommendPartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeMergePartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeQuickFunctionInfoBean
import com.pridatra.tribe.api.bean.TribeWelcomeHint
import hb.utils.GsonUtils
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
        val familyChatUrl = "${UrlBase.familyApi}/familyChat"
    }

    private suspend inline fun <reified T> get(path: String, vararg params: Pair<String, String>): T? {
        val request = XRequest.post("$familyChatUrl/$path")
        for ((key, value) in params) request.param(key, value)
        return request.setGetOverride(true).addCommonParams().request<T?>().awaitNullable()
    }

    private suspend fun post(path: String, params: Map<String, String>) {
        val request = XRequest.post("$familyChatUrl/$path")
        for ((key, value) in params) request.param(key, value)
        request.addCommonParams().request<Any?>().awaitNullable<Any?>()
    }

    /** The message [msgId] of the tribe [familyUuid] and those before it were read. */
    suspend fun reportMsgRead(familyUuid: String, msgId: String) =
        post("msgCallBack", mapOf("familyUuid" to familyUuid, "msgId" to msgId))

    /** The dragon challenge float of the tribe [familyUuid] (null: none runs). */
    suspend fun getDragonFloatInfo(familyUuid: String): DragonFloatInfoBean? =
        get("getDragonFloatInfo", "familyUuid" to familyUuid)

    /** The account entered the tribe [familyUuid]'s chat. */
    suspend fun enterFamilyChat(familyUuid: String) = post("enterChat", mapOf("familyUuid" to familyUuid))

    /** The entrances (activities, games) the tribe [familyUuid]'s chat shows. */
    suspend fun getEntranceConfig(familyUuid: String): List<EntranceBean> =
        get<List<EntranceBean>>("getEntranceConfig", "familyUuid" to familyUuid).orEmpty()

    /** The account as a member of the tribe [familyUuid]. */
    suspend fun getFamilyUserInfo(familyUuid: String): FamilyUserInfoBean? =
        get("getFamilyUserInfo", "familyUuid" to familyUuid)

    /** The tribe [familyUuid]'s messages from [startTime] to [endTime]. */
    suspend fun getHistoryMsg(familyUuid: Long, endTime: Long, startTime: Long): List<HBMessageContentDO>? =
        get<List<HBMessageContentDO>>("getHistoryMsgList", "familyUuid" to familyUuid.toString(), "endTime" to endTime.toString(), "startTime" to startTime.toString())
            // each message's msg_content comes as a JSON object: it is read into its content type's bean
            ?.onEach { it.doExtra(null) }

    /** The parties recommended to enter from the tribe chat ([partyList]: those shown now). */
    suspend fun getRecommendPartyInfo(partyList: List<RecommendPartyInfoBean>?): List<RecommendPartyInfoBean>? =
        get("getRecommendPartyInfo", "partyList" to GsonUtils.toJson(partyList ?: emptyList<RecommendPartyInfoBean>()))

    /** The tribe [familyUuid]'s parties now on ([partyList]: those shown now). */
    suspend fun getTribeOnPartyList(familyUuid: String, partyList: List<FamilyOnPartyInfoBean>?): TribeMergePartyInfoBean? =
        get("getOnPartyList", "familyUuid" to familyUuid, "partyList" to GsonUtils.toJson(partyList ?: emptyList<FamilyOnPartyInfoBean>()))

    /** The quick functions the tribe [familyUuid]'s chat offers above its input. */
    suspend fun getQuickFunctionList(familyUuid: String): List<TribeQuickFunctionInfoBean>? =
        get("getQuickFunctionList", "familyUuid" to familyUuid)

    /** Sends the message [msgId] (its fields in [params]: conversationId, msgCode, content, extra) to the tribe chat. */
    suspend fun sendGroupMessage(msgId: String?, params: Map<String, String>) =
        post("sendMsg", params + ("msgId" to (msgId ?: "")))

    /** Shares [content] (of the share type [shareType]) into the tribe [familyUuid]'s chat. */
    suspend fun shareText(familyUuid: String, content: String, shareType: String) =
        post("shareText", mapOf("familyUuid" to familyUuid, "content" to content, "shareType" to shareType))

    /** Fails (the server's message) unless [targetUserUuid] is a member of the tribe [familyUuid]. */
    suspend fun checkUserInFamily(targetUserUuid: String, familyUuid: Long) =
        post("checkUserInFamily", mapOf("targetUserUuid" to targetUserUuid, "familyUuid" to familyUuid.toString()))

    /** The hint after the account welcomed ([isWelcome]) or greeted [targetUserUuid] in the tribe [familyUuid]. */
    suspend fun getWelcomeHint(targetUserUuid: String, familyUuid: String, isWelcome: Boolean): TribeWelcomeHint? =
        get("getWelcomeHint", "targetUserUuid" to targetUserUuid, "familyUuid" to familyUuid, "isWelcome" to isWelcome.toString())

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
