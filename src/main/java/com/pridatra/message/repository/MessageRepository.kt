package com.pridatra.message.repository

import com.pridatra.message.bean.MessageUserExtraInfoBean
import com.pridatra.message.bean.MessageUserExtendInfoGroupBean
import com.pridatra.message.bean.MessageUserExtendInfoResult
import com.pridatra.message.bean.UserInMatchWhiteListBean
import com.pridatra.message.bean.UserCardCheckBean
import com.pridatra.message.bean.official.OfficialGroupEnterBean
import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.bean.MessageDiceConfessQuestionBean
import com.pridatra.message.bean.IntimacyTaskInfoBean
import com.pridatra.message.bean.MessageRelationListItemBean
import com.pridatra.message.bean.RemarkNameListBean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.message.api.bean.GirlChatConfigInfoBean
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.api.bean.SquareListBean
import com.pridatra.message.bean.MessageConversationIdBean
import com.pridatra.message.bean.MessageEnterConfigBean
import com.pridatra.message.bean.MessageTranslateInfoBean
import com.pridatra.message.bean.luckybag.LuckyBagConfigBean
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.XRequest
import kotlinx.coroutines.launch
import hb.xrequest.await
import hb.xrequest.awaitNullable

/**
 * 消息模块 repository
 */
class MessageRepository : MessagePinsRepository() {

    companion object {
        /** 备注名列表（增量） */
        val remarkNameListUrl = "${UrlBase.snsCenterApi}/userRemark/getRemarkList"
        /** 会话列表对方用户的扩展信息（在线、会员、好友…） */
        val userExtendInfoUrl = "${UrlBase.snsCenterApi}/userExtend/getUserExtendInfo"
        /** 多个用户的扩展信息、亲密度 */
        val userExtraInfoListUrl = "${UrlBase.snsCenterApi}/userExtend/getUserExtraInfoList"
        val userIntimacyInfoListUrl = "${UrlBase.snsCenterApi}/intimacy/getUserIntimacyInfoList"
        /** 通话记录 */
        val callLogListUrl = "${UrlBase.rtcApi}/callLog/list"
        /** 官方群列表（消息页入口） */
        val officialGroupListUrl = "${UrlBase.imApi}/officialGroup/getMyGroupList"
        /** 全部会话已读 */
        val allConversationReadUrl = "${UrlBase.imApi}/message/reportAllRead"
        /** 是否持有免费通话卡 */
        val userCardCheckUrl = "${UrlBase.rtcApi}/callCard/check"
        /** 是否在随机匹配白名单 */
        val matchWhiteListUrl = "${UrlBase.rtcApi}/match/isInWhiteList"
        /** The random match's statistics and tags (the messages list's match entry) */
        val matchStatisticsUrl = "${UrlBase.rtcApi}/match/getMatchStatistics"
        /** 好友（关系）列表 */
        val relationListUrl = "${UrlBase.snsCenterApi}/userRelation/getRelationUserList"
        /** 骰子、表白等社交玩法预设的话题/问题列表 */
        val socialDocListUrl = "${UrlBase.imApi}/socialDoc/getSocialDocList"
        /** 上报会话消息已读 */
        val messageReadUrl = "${UrlBase.imApi}/message/reportRead"
        /** 亲密度任务（等级、任务列表） */
        val intimacyTaskInfoUrl = "${UrlBase.snsCenterApi}/intimacy/getIntimacyTaskInfo"
        /** 发送私信（邀请、匹配等卡片消息），返回发出的消息 */
        val sendPrivateMsgUrl = "${UrlBase.imApi}/privateMsg/send"
        val luckyBagConfigUrl = "${UrlBase.messageApi}/luckyBag/getConfig"
        val translateInfoUrl = "${UrlBase.messageApi}/translate/getTranslateInfo"
        val messageEntranceConfigUrl = "${UrlBase.messageApi}/entrance/getConfig"
        val girlChatConfigUrl = "${UrlBase.messageApi}/girlChat/getConfig"
        val squareListUrl = "${UrlBase.familyApi}/square/getList"
        val matchMsgReceivedUrl = "${UrlBase.imApi}/matchMsg/received"
        val intimacyUpgradeGuideUrl = "${UrlBase.messageApi}/intimacy/getUpgradeGuide"
        val conversationIdUrl = "${UrlBase.imApi}/conversation/getConversationId"
        /** A user's medal list (the path of the first commit's MineRepository.medalAchievementUrl) */
        val userMedalListUrl = "${UrlBase.userApi}/medalAchievement/listMedalAchievement"
    }

    /** One page ([pagingIndex], from 1) of the medals of [userUuid] (a family member's medal sheet); null ends the list. */
    suspend fun getUserMedals(userUuid: String, pagingIndex: Int): List<com.hb.lib.base.bean.MineMedalItemBean>? {
        return XRequest.post(userMedalListUrl)
            .param("targetUuid", userUuid)
            .param("pageNum", pagingIndex.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<com.hb.lib.base.bean.MineMedalItemBean>?>()
            .awaitNullable()
    }

    /** The remarks changed since [time] (0: all of them). */
    suspend fun getRemarkNameList(time: Long): RemarkNameListBean {
        return XRequest.post(remarkNameListUrl)
            .param("time", time.toString())
            .addCommonParams()
            .request<RemarkNameListBean>()
            .await()
    }

    /** One page of the call log; null ends the list. */
    suspend fun getCallLogs(page: Int): List<MessageCallLogBean>? {
        return XRequest.post(callLogListUrl)
            .param("page", page.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MessageCallLogBean>?>()
            .awaitNullable()
    }

    /** The extra info of the users in [request]; a failed request answers unsuccessful. */
    suspend fun requestOppoUserExtendInfo(request: com.pridatra.message.helper.MessageUserExtendInfoGroupRequest): MessageUserExtendInfoResult {
        return try {
            MessageUserExtendInfoResult(true, XRequest.post(userExtendInfoUrl)
                .param("uuids", request.uuids())
                .addCommonParams()
                .request<MessageUserExtendInfoGroupBean?>()
                .awaitNullable())
        } catch (e: hb.xrequest.RequestException) {
            MessageUserExtendInfoResult(false, null)
        }
    }

    /** The extra info of the users [uuids] (comma-separated). */
    suspend fun getUserExtraInfoList(uuids: String): List<MessageUserExtraInfoBean> =
        XRequest.post(userExtraInfoListUrl).param("uuids", uuids).addCommonParams()
            .request<List<MessageUserExtraInfoBean>?>().awaitNullable<List<MessageUserExtraInfoBean>>().orEmpty()

    /** The account's intimacy with the users [uuids] (comma-separated). */
    suspend fun getUserIntimacyInfoList(uuids: String): List<com.pridatra.message.api.bean.UserIntimacyInfoBean> =
        XRequest.post(userIntimacyInfoListUrl).param("uuids", uuids).addCommonParams()
            .request<List<com.pridatra.message.api.bean.UserIntimacyInfoBean>?>().awaitNullable<List<com.pridatra.message.api.bean.UserIntimacyInfoBean>>().orEmpty()

    /** The official groups the account is in (the KOC group among them), for the messages list. */
    suspend fun requestOfficialGroupList(): MutableList<OfficialGroupEnterBean>? {
        return XRequest.post(officialGroupListUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MutableList<OfficialGroupEnterBean>?>()
            .awaitNullable()
    }

    /** Tells the server that the account read all its conversations. */
    suspend fun requestAllConversationRead() {
        XRequest.post(allConversationReadUrl)
            .addCommonParams()
            .request<Any?>()
            .awaitNullable<Any?>()
    }

    suspend fun requestUserCardCheck(): UserCardCheckBean? {
        return XRequest.post(userCardCheckUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<UserCardCheckBean?>()
            .awaitNullable()
    }

    suspend fun requestUserInMatchWhiteList(): UserInMatchWhiteListBean {
        return XRequest.post(matchWhiteListUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<UserInMatchWhiteListBean?>()
            .awaitNullable() ?: UserInMatchWhiteListBean()
    }

    suspend fun requestMatchStatistics(): com.hb.lib.base.bean.CallMatchPersonStatisticsBean? =
        XRequest.post(matchStatisticsUrl).setGetOverride(true).addCommonParams()
            .request<com.hb.lib.base.bean.CallMatchPersonStatisticsBean?>().awaitNullable()

    /** One page of the relation list of [type]; null ends the list. */
    suspend fun loadRelationList(page: Int, type: Int): List<MessageRelationListItemBean>? {
        return XRequest.post(relationListUrl)
            .param("page", page.toString())
            .param("type", type.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MessageRelationListItemBean>?>()
            .awaitNullable()
    }

    /** Sends a private message of [contentType] to [targetUuid]; the sent messages are stored and returned. */
    suspend fun sendPrivateMsg(targetUuid: String, contentType: String, content: String, extra: Map<String, String> = emptyMap()): List<HBMessageContentDO> {
        var request = XRequest.post(sendPrivateMsgUrl)
            .param("targetUuid", targetUuid)
            .param("contentType", contentType)
            .param("content", content)
        extra.forEach { (k, v) -> request = request.param(k, v) }
        val list: List<HBMessageContentDO>? = request.addCommonParams()
            .request<List<HBMessageContentDO>?>()
            .awaitNullable()
        HBMessageDBHelper.insertMessageContentList(list)
        return list ?: emptyList()
    }

    private fun <T> resultLiveData(block: suspend () -> T): LiveData<Result<T>> {
        val liveData = MutableLiveData<Result<T>>()
        ShareAppViewModel.getInstance().viewModelScope.launch {
            liveData.postValue(runCatching { block() })
        }
        return liveData
    }

    fun sendPartyInviteMsg(uuid: String, contentJson: String, isAnonymous: Boolean): LiveData<Result<List<HBMessageContentDO>>> =
        resultLiveData { sendPrivateMsg(uuid, "party_invitation", contentJson, mapOf("isAnonymous" to (if (isAnonymous) "1" else "0"))) }

    fun sendMatchMsg(uuid: String): LiveData<Result<List<HBMessageContentDO>>> =
        resultLiveData { sendPrivateMsg(uuid, "match_msg", "") }

    fun sendTribeInviteMsg(uuid: String, contentJson: String): LiveData<Result<HBMessageContentDO>> =
        resultLiveData { sendPrivateMsg(uuid, "tribe_invitation", contentJson).first() }

    suspend fun sendTribeInviteMsgSuspend(uuid: String, content: String): HBMessageContentDO? =
        sendPrivateMsg(uuid, "tribe_invitation", content).firstOrNull()

    suspend fun requestLuckyBagConfig(): LuckyBagConfigBean? =
        XRequest.post(luckyBagConfigUrl).setGetOverride(true).addCommonParams()
            .request<LuckyBagConfigBean?>().awaitNullable()

    suspend fun checkTranslateInfo(): MessageTranslateInfoBean? =
        XRequest.post(translateInfoUrl).setGetOverride(true).addCommonParams()
            .request<MessageTranslateInfoBean?>().awaitNullable()

    suspend fun requestMessageEntranceConfig(): List<MessageEnterConfigBean>? =
        XRequest.post(messageEntranceConfigUrl).setGetOverride(true).addCommonParams()
            .request<List<MessageEnterConfigBean>?>().awaitNullable()

    suspend fun requestGirlChatConfigInfo(): GirlChatConfigInfoBean? =
        XRequest.post(girlChatConfigUrl).setGetOverride(true).addCommonParams()
            .request<GirlChatConfigInfoBean?>().awaitNullable()

    suspend fun requestSquareList(): SquareListBean? =
        XRequest.post(squareListUrl).setGetOverride(true).addCommonParams()
            .request<SquareListBean?>().awaitNullable()

    suspend fun uploadMatchMsgReceived(conversationId: String, msgId: String) {
        XRequest.post(matchMsgReceivedUrl)
            .param("conversationId", conversationId)
            .param("msgId", msgId)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    suspend fun requestIntimacyUpgradeGuide(): IntimacyUpgradeGuideBean? =
        XRequest.post(intimacyUpgradeGuideUrl).setGetOverride(true).addCommonParams()
            .request<IntimacyUpgradeGuideBean?>().awaitNullable()

    /** The stored messages of the chat with [uuid]. */
    fun queryMessageList(uuid: String): MessageListQuery = MessageListQuery(uuid)

    /** The server's conversation id of the chat with [targetUuid] (empty when it has none). */
    suspend fun requestConversationId(targetUuid: String): String {
        val bean: MessageConversationIdBean? = XRequest.post(conversationIdUrl).param("targetUuid", targetUuid).addCommonParams()
            .request<MessageConversationIdBean?>().awaitNullable()
        return bean?.conversationId ?: ""
    }

    /** The preset questions of the social game [type] (1: confession) that the user picks from. */
    suspend fun getConfessQuestions(type: Int): List<MessageDiceConfessQuestionBean> {
        return XRequest.post(socialDocListUrl)
            .param("type", type.toString())
            .addCommonParams()
            .request<List<MessageDiceConfessQuestionBean>>()
            .await()
    }

    /** The intimacy with [targetUuid]: level, experience, the levels and the tasks that raise it. */
    suspend fun getIntimacyTaskInfo(targetUuid: String): IntimacyTaskInfoBean? =
        XRequest.post(intimacyTaskInfoUrl).param("targetUuid", targetUuid).addCommonParams()
            .request<IntimacyTaskInfoBean?>().awaitNullable()

    /** Reports the messages of [conversationId] up to [msgId] read ([msgCode]: the assistant's message kind, if any). */
    suspend fun reportMessageRead(conversationId: String, msgId: String, targetUuid: String, msgCode: String?) {
        XRequest.post(messageReadUrl)
            .param("conversationId", conversationId)
            .param("msgId", msgId)
            .param("targetUuid", targetUuid)
            .param("msgCode", msgCode.orEmpty())
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    // <editor-fold desc="chat page requests">

    private fun chatUrl(path: String) = "${UrlBase.messageApi}/privateChat/$path"

    /** Sends the preset greeting [id] (of the doc source [docSource]) to [targetUuid]. */
    suspend fun sendGreeting(docSource: Int, targetUuid: String, id: Int) {
        XRequest.post(chatUrl("sendGreeting"))
            .param("docSource", docSource.toString())
            .param("targetUuid", targetUuid)
            .param("id", id.toString())
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** The server's messages of the chat [conversationId] with [chatUuid] that this device may lack. */
    suspend fun fetchChatMessages(conversationId: String, chatUuid: String): List<HBMessageContentDO?>? =
        XRequest.post(chatUrl("getMessageList"))
            .param("conversationId", conversationId)
            .param("chatUuid", chatUuid)
            .addCommonParams()
            .request<List<HBMessageContentDO?>?>().awaitNullable()

    /** Reports that the invitation of [type] to [uuid] was completed. */
    suspend fun sendInviteCompleteInfo(uuid: String, type: String) {
        XRequest.post(chatUrl("inviteComplete"))
            .param("uuid", uuid)
            .param("type", type)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** A woman's growth tasks of the chat ([isMessageTask]: the message tasks). */
    suspend fun requestGirlGrowthTask(isMessageTask: Boolean): com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean? =
        XRequest.post("${UrlBase.taskApi}/growthTask/getGirlTask")
            .param("isMessageTask", if (isMessageTask) "1" else "0")
            .addCommonParams()
            .request<com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean?>().awaitNullable()

    suspend fun requestMatchHiSwitchInfo(): com.pridatra.message.bean.match.MatchHiSwitchInfoBean? =
        XRequest.post(chatUrl("getMatchHiSwitch")).setGetOverride(true).addCommonParams()
            .request<com.pridatra.message.bean.match.MatchHiSwitchInfoBean?>().awaitNullable()

    /** The newest stored message of [contentType] from the chat with [targetUuid]. */
    suspend fun getLastMessageByType(targetUuid: String, contentType: String): HBMessageContentDO? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val db = com.hb.lib.base.message.db.MessageImDbUtil
            db.conversationDao?.findConversationsByTargetId(targetUuid).orEmpty().asSequence()
                .flatMap { db.messageContentDao?.getRecentBeforeTime(it.conversationId, Long.MAX_VALUE, com.hb.lib.base.message.repository.MessageImRepository.LOCAL_LIMIT).orEmpty().asSequence() }
                .filter { it.contentType == contentType }
                .maxByOrNull { it.createTime }
        }

    /** What a message to [msgToUuid] costs. */
    suspend fun requestMsgMoney(msgToUuid: String): com.pridatra.message.bean.MsgMoneyBean? =
        XRequest.post(chatUrl("getMsgMoney")).param("msgToUuid", msgToUuid).addCommonParams()
            .request<com.pridatra.message.bean.MsgMoneyBean?>().awaitNullable()

    /** The private-chat reward rounds of [conversationId] ([type] "1": the multi-round award). */
    suspend fun getMultiRoundAwardStatus(conversationId: String, type: String, targetUuid: String): com.pridatra.message.bean.MessagePrivateChatAwardBean? =
        XRequest.post(chatUrl("getMultiRoundAwardStatus"))
            .param("conversationId", conversationId)
            .param("type", type)
            .param("targetUuid", targetUuid)
            .addCommonParams()
            .request<com.pridatra.message.bean.MessagePrivateChatAwardBean?>().awaitNullable()

    suspend fun queryMultiRoundAward(conversationId: String, msgId: String): com.pridatra.message.bean.MessageMultiRoundRewardBean? =
        XRequest.post(chatUrl("queryMultiRoundAward"))
            .param("conversationId", conversationId)
            .param("msgId", msgId)
            .addCommonParams()
            .request<com.pridatra.message.bean.MessageMultiRoundRewardBean?>().awaitNullable()

    /** The party [targetUuid] is on the mic of, if any. */
    suspend fun getOnMikePartyV2(targetUuid: String): com.pridatra.message.bean.MessageMikeParty? =
        XRequest.post("${UrlBase.chatPartyApi}/party/getOnMikePartyV2").param("targetUuid", targetUuid).addCommonParams()
            .request<com.pridatra.message.bean.MessageMikeParty?>().awaitNullable()

    /** Pays for the private photo [msgId] that [receiverUuid] sent in [conversationId]. */
    suspend fun costPrivatePhoto(msgId: String, conversationId: String, receiverUuid: String) {
        XRequest.post(chatUrl("costPrivatePhoto"))
            .param("msgId", msgId)
            .param("conversationId", conversationId)
            .param("receiverUuid", receiverUuid)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    suspend fun fetchUserAudioState(uuid: String): com.pridatra.message.bean.UserAudioStateBean? =
        XRequest.post(chatUrl("getUserAudioState")).param("uuid", uuid).addCommonParams()
            .request<com.pridatra.message.bean.UserAudioStateBean?>().awaitNullable()

    /** The call card [targetUuid] may use in this chat. */
    suspend fun fetchRtcCardInfo(targetUuid: String): com.pridatra.message.bean.RtcCardInfoBean? =
        XRequest.post(chatUrl("getRtcCardInfo")).param("targetUuid", targetUuid).addCommonParams()
            .request<com.pridatra.message.bean.RtcCardInfoBean?>().awaitNullable()

    /** The intimacy of the account with [uuid] (level, progress, experience). */
    suspend fun getUserIntimacyInfo(uuid: String): com.pridatra.message.api.bean.UserIntimacyInfoBean =
        XRequest.post("${UrlBase.snsCenterApi}/intimacy/getUserIntimacyInfo").param("uuid", uuid).addCommonParams()
            .request<com.pridatra.message.api.bean.UserIntimacyInfoBean>().await()

    /** The alert text shown above the chat (empty content: none). */
    suspend fun fetchChatAlertInfo(): com.pridatra.message.bean.ChatAlertTextInfoBean? =
        XRequest.post(chatUrl("getChatAlertInfo")).setGetOverride(true).addCommonParams()
            .request<com.pridatra.message.bean.ChatAlertTextInfoBean?>().awaitNullable()

    /** Tells [uuid] that the account is typing or recording ([isVoice]) or has stopped ([isEnd]). */
    suspend fun reportChatInputStatus(uuid: String, isVoice: Boolean, isEnd: Boolean) {
        XRequest.post(chatUrl("reportInputStatus"))
            .param("uuid", uuid)
            .param("isVoice", if (isVoice) "1" else "0")
            .param("isEnd", if (isEnd) "1" else "0")
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** The task float of the chat with [targetUuid]. */
    suspend fun fetchChatTaskFloatInfo(targetUuid: String): com.pridatra.message.bean.PmChatTaskFloatInfoBean? =
        XRequest.post(chatUrl("getChatTaskFloatInfo")).param("targetUuid", targetUuid).addCommonParams()
            .request<com.pridatra.message.bean.PmChatTaskFloatInfoBean?>().awaitNullable()

    /** Which chat actions the intimacy with [targetUuid] opens (calls, pictures, voice …). */
    suspend fun fetchIntimacyPermissionGroup(targetUuid: String?): com.pridatra.message.api.bean.IntimacyPermissionGroupBean =
        getIntimacyPermission(targetUuid)

    /** A woman's task of inviting [chatUuid] to a call. */
    suspend fun fetchFemaleCallInviteTaskInfo(chatUuid: String): com.pridatra.message.bean.FemaleCallInviteTaskInfoBean? =
        XRequest.post(chatUrl("getFemaleCallInviteTask")).param("chatUuid", chatUuid).addCommonParams()
            .request<com.pridatra.message.bean.FemaleCallInviteTaskInfoBean?>().awaitNullable()


    /** The gift counts offered when sending a gift of [type] to [uuid]. */
    suspend fun requestGiftMultipliersConfig(type: String, uuid: String): com.hb.lib.gift.bean.GiftMultipliersBean? =
        XRequest.post("${UrlBase.goodsApi}/gift/getMultipliersConfig")
            .param("type", type)
            .param("uuid", uuid)
            .addCommonParams()
            .request<com.hb.lib.gift.bean.GiftMultipliersBean?>().awaitNullable()


    /** The preset greetings offered in the chat with [uuid]. */
    suspend fun fetchGreetingList(uuid: String): List<com.pridatra.message.bean.GreetingRespBean>? =
        XRequest.post(chatUrl("getGreetingList")).param("uuid", uuid).addCommonParams()
            .request<List<com.pridatra.message.bean.GreetingRespBean>?>().awaitNullable()

    /** Sends the game message [msgCode] (dice, questions …) to [uuid]; the sent message is stored. */
    suspend fun sendGameMessageByCode(uuid: String, msgCode: Int): HBMessageContentDO {
        val message: HBMessageContentDO = XRequest.post(chatUrl("sendGameMessage"))
            .param("uuid", uuid)
            .param("msgCode", msgCode.toString())
            .addCommonParams()
            .request<HBMessageContentDO>().await()
        HBMessageDBHelper.insertMessageContent(message)
        return message
    }

    /** Invites [uuid] into the user's tribe; the sent invitation is stored. */
    suspend fun sendTribeInviteMessage(uuid: String): HBMessageContentDO {
        val message: HBMessageContentDO = XRequest.post(chatUrl("sendTribeInvite"))
            .param("uuid", uuid)
            .addCommonParams()
            .request<HBMessageContentDO>().await()
        HBMessageDBHelper.insertMessageContent(message)
        return message
    }

    /** Invites [chatUuid] into the party [partyRoomId] ([msgCode]: the invitation kind); the sent message. */
    suspend fun sendPartyInviteMessage(chatUuid: String, msgCode: String, content: String, partyRoomId: Long? = null): HBMessageContentDO? {
        val message: HBMessageContentDO? = XRequest.post(chatUrl("sendPartyInvite"))
            .param("chatUuid", chatUuid)
            .param("msgCode", msgCode)
            .param("content", content)
            .param("partyRoomId", partyRoomId?.toString().orEmpty())
            .addCommonParams()
            .request<HBMessageContentDO?>().awaitNullable()
        if (message != null) HBMessageDBHelper.insertMessageContent(message)
        return message
    }


    /**
     * Sends a chat message (the page's request fields: msgTo, msgCode, content, extra, reviewId);
     * the server's copy of it, stored.
     */
    suspend fun sendChatMessage(params: Map<String, String>): HBMessageContentDO {
        val message: HBMessageContentDO = XRequest.post(chatUrl("sendMessage"))
            .addParams(params)
            .addCommonParams()
            .request<HBMessageContentDO>().await()
        HBMessageDBHelper.insertMessageContent(message)
        return message
    }

    /** The prop card of [type] the account has in use (a woman's chat card). */
    suspend fun fetchCardUsingInfo(type: String): com.pridatra.mine.api.bean.MineCollectionsItemBean =
        XRequest.post(chatUrl("getCardUsingInfo")).param("type", type).addCommonParams()
            .request<com.pridatra.mine.api.bean.MineCollectionsItemBean>().await()

    /** What the party-invite entrance dialog of the chat shows. */
    suspend fun getPartyInviteEnterDialogInfo(): com.pridatra.message.bean.PartyInviteEnterDialogInfoBean? =
        XRequest.post(chatUrl("getPartyInviteEnterInfo")).setGetOverride(true).addCommonParams()
            .request<com.pridatra.message.bean.PartyInviteEnterDialogInfoBean?>().awaitNullable()

    /** The tip message the server writes into the chat with [userUuid] for [type] (TimeHandler: "accost_text", a greeting's time ran out). */
    suspend fun getTipMessage(userUuid: String, type: String): HBMessageContentDO? =
        XRequest.post(chatUrl("getTipMessage")).param("toUserId", userUuid).param("type", type).addCommonParams()
            .request<HBMessageContentDO?>().awaitNullable()

    /** Asks whether a man's messages in the chat [conversationId] with [chatUuid] earned him a reward. */
    suspend fun checkPmChatManMsgReward(conversationId: String, chatUuid: String, messages: List<HBMessageContentDO>?) {
        XRequest.post(chatUrl("checkManMsgReward"))
            .param("conversationId", conversationId)
            .param("chatUuid", chatUuid)
            .param("lastMsgId", messages?.lastOrNull()?.msgId.orEmpty())
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Joins ([isJoin]) or declines the party invitation [inviteId] of [inviterUuid] (message [msgId]). */
    suspend fun sendPartyMemberJoinStateInfo(inviterUuid: String, inviteId: Long, msgId: String, isJoin: Boolean): com.pridatra.message.bean.PartyMemberJoinResultBean? =
        XRequest.post(chatUrl("sendPartyMemberJoinState"))
            .param("inviterUuid", inviterUuid)
            .param("inviteId", inviteId.toString())
            .param("msgId", msgId)
            .param("isJoin", if (isJoin) "1" else "0")
            .addCommonParams()
            .request<com.pridatra.message.bean.PartyMemberJoinResultBean?>().awaitNullable()

    /** Invites [chatUuid] to a video ([isVideoCall]) or voice call from the chat [conversationId]. */
    suspend fun sendRtcInviteCall(chatUuid: String, conversationId: String, isVideoCall: Boolean): com.pridatra.message.bean.chat.RtcInviteCallMsgBean =
        XRequest.post(chatUrl("sendRtcInviteCall"))
            .param("chatUuid", chatUuid)
            .param("conversationId", conversationId)
            .param("callType", if (isVideoCall) "2" else "1")
            .addCommonParams()
            .request<com.pridatra.message.bean.chat.RtcInviteCallMsgBean>().await()

    /**
     * Shares [contentJson] of [shareType] with [uuid] as a chat message; the sent message (stored)
     * goes to [onSuccess], a refusal to [onError].
     */
    fun sendShareMessage(
        uuid: String,
        contentJson: String,
        shareType: String,
        onSuccess: (HBMessageContentDO) -> Unit,
        onError: (hb.xrequest.RequestException) -> Unit
    ) {
        hb.xrequest.launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            val message: HBMessageContentDO = XRequest.post(chatUrl("sendShareMessage"))
                .param("uuid", uuid)
                .param("content", contentJson)
                .param("shareType", com.hb.lib.base.constants.ShareTypeScene.toCode(shareType))
                .addCommonParams()
                .request<HBMessageContentDO>().await()
            HBMessageDBHelper.insertMessageContent(message)
            onSuccess(message)
        }, {
            onError(it)
            true
        })
    }

    /** Whether the party-membership entrance of the chat page is on. */
    suspend fun getPartyRelationshipSwitchInfo(): com.pridatra.message.bean.PartyRelationshipSwitchBean? =
        XRequest.post(chatUrl("getPartyRelationshipSwitch")).setGetOverride(true).addCommonParams()
            .request<com.pridatra.message.bean.PartyRelationshipSwitchBean?>().awaitNullable()

    /** Of the private photos [msgIds] (comma-separated) of [conversationId], the ids viewed. */
    suspend fun fetchPrivacyPhotoState(conversationId: String, msgIds: String): List<String>? =
        XRequest.post(chatUrl("getPrivacyPhotoState"))
            .param("conversationId", conversationId)
            .param("msgIds", msgIds)
            .addCommonParams()
            .request<List<String>?>().awaitNullable()

    /** Which labels the call entrance of the chat with [targetUuid] shows. */
    suspend fun requestRtcLabelInfo(targetUuid: String): com.pridatra.message.bean.RtcLabelInfoBean =
        XRequest.post(chatUrl("getRtcLabelInfo")).param("targetUuid", targetUuid).addCommonParams()
            .request<com.pridatra.message.bean.RtcLabelInfoBean>().await()

    /** The dress of the chat with [uuid]: both users' frames and effects, bubbles, background. */
    suspend fun requestCoupleDressInfo(uuid: String): com.pridatra.message.bean.ChatCoupleDressInfoBean =
        XRequest.post(chatUrl("getCoupleDressInfo")).param("uuid", uuid).addCommonParams()
            .request<com.pridatra.message.bean.ChatCoupleDressInfoBean>().await()

    /** The new-user card shown at the top of a first chat with [uuid]. */
    suspend fun fetchUserNewCardInfo(uuid: String): com.pridatra.message.bean.NewChatUserCardInfoBean? =
        XRequest.post(chatUrl("getUserNewCardInfo")).param("uuid", uuid).addCommonParams()
            .request<com.pridatra.message.bean.NewChatUserCardInfoBean?>().awaitNullable()

    /** Sets the remark name the account gives [targetUserUuid]. */
    suspend fun updateUserRemark(targetUserUuid: String, remark: String) {
        XRequest.post("${UrlBase.snsCenterApi}/userRemark/updateRemark")
            .param("targetUuid", targetUserUuid)
            .param("remark", remark)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** The couple space of the chat with [toUserId] for the dress type [propType]: intimacy and dresses. */
    suspend fun getCoupleInfo(toUserId: String, propType: String): com.pridatra.message.bean.MessageCoupleInfoBean? =
        XRequest.post(chatUrl("getCoupleSpaceInfo"))
            .param("toUserId", toUserId)
            .param("propType", propType)
            .addCommonParams()
            .request<com.pridatra.message.bean.MessageCoupleInfoBean?>().awaitNullable()

    /** Puts the dress [proDressUuid] of the type [type] on the chat with [toUserId]. */
    suspend fun setCoupleDress(toUserId: String, proDressUuid: String, type: String) {
        XRequest.post(chatUrl("setCoupleDress"))
            .param("toUserId", toUserId)
            .param("proDressUuid", proDressUuid)
            .param("type", type)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Reports every message of [conversationId] read (the settings page does so before deleting it). */
    suspend fun readConversationMsg(conversationId: String) {
        XRequest.post(messageReadUrl)
            .param("conversationId", conversationId)
            .addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    // <editor-fold desc="greetings (quick words) and match-hi">
    private fun greetingUrl(path: String) = "${UrlBase.messageApi}/greeting/$path"

    /** The account's own greetings (texts and voices, in its order) and how many it may keep. */
    suspend fun getGreetingList(): com.pridatra.message.bean.GreetingListBean? =
        XRequest.post(greetingUrl("getMyGreetingList")).addCommonParams()
            .request<com.pridatra.message.bean.GreetingListBean?>().awaitNullable()

    /** The greetings ([isGreeting]) or openers offered in the chat with [uuid]. */
    suspend fun getGreetingOrHostList(uuid: String, isGreeting: Boolean): List<com.pridatra.message.bean.GreetingOrHostRespBean> =
        XRequest.post(greetingUrl(if (isGreeting) "getGreetingList" else "getHostList")).param("uuid", uuid).addCommonParams()
            .request<List<com.pridatra.message.bean.GreetingOrHostRespBean>?>().awaitNullable<List<com.pridatra.message.bean.GreetingOrHostRespBean>>().orEmpty()

    /** Saves a text greeting of doc type [type]. */
    suspend fun saveWord(content: String, type: String) {
        XRequest.post(greetingUrl("saveGreeting")).param("content", content).param("docType", type).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Saves a voice greeting: the uploaded file [url], [duration] seconds long. */
    suspend fun saveMediaWord(content: String, type: String, url: String, duration: String) {
        XRequest.post(greetingUrl("saveGreeting")).param("content", content).param("docType", type)
            .param("url", url).param("voiceDuration", duration).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Deletes the own greeting [id]. */
    suspend fun deleteWord(id: String) {
        XRequest.post(greetingUrl("deleteGreeting")).param("id", id).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Saves the order of the own greetings ([ids], comma-separated); [callback] runs when the request ends, either way. */
    fun saveWordSort(ids: String, callback: () -> Unit) {
        hb.xrequest.launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            XRequest.post(greetingUrl("saveGreetingSort")).param("ids", ids).addCommonParams()
                .request<Any?>().awaitNullable<Any?>()
            callback()
        }, {
            callback()
            true
        })
    }

    /** The preset topics of the social game [type] (6: greeting questions). */
    suspend fun getSocialDocList(type: Int): List<MessageDiceConfessQuestionBean> = getConfessQuestions(type)

    /** Publishes a match-hi greeting. */
    suspend fun publishMatchHi(content: String) {
        XRequest.post("${UrlBase.messageApi}/matchHi/publish").param("content", content).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** Changes the text of the match-hi greeting [contentUuid]. */
    suspend fun editMatchHi(contentUuid: String, content: String) {
        XRequest.post("${UrlBase.messageApi}/matchHi/edit").param("contentUuid", contentUuid).param("content", content).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }

    /** The account's match-hi greetings and how many it may keep. */
    suspend fun getMatchHiList(): com.pridatra.message.bean.match.MatchHiListInfoBean? =
        XRequest.post("${UrlBase.messageApi}/matchHi/listInfo").addCommonParams()
            .request<com.pridatra.message.bean.match.MatchHiListInfoBean?>().awaitNullable()

    /** The match-hi greetings (the greeting sheet's page): the same list as [getMatchHiList]. */
    suspend fun fetchListInfo(): com.pridatra.message.bean.match.MatchHiListInfoBean? = getMatchHiList()

    /** Deletes the match-hi greeting [id]. */
    suspend fun deleteMatchHiInfo(id: String) {
        XRequest.post("${UrlBase.messageApi}/matchHi/delete").param("id", id).addCommonParams()
            .request<Any?>().awaitNullable<Any?>()
    }
    // </editor-fold>

    // </editor-fold>
}

/** The stored messages of the chat with [targetUuid], handed to a listener on an IO thread. */
class MessageListQuery(private val targetUuid: String) {
    fun subscribe(listener: hb.message.db.intf.HBMessageDataListener<List<HBMessageContentDO>>) {
        hb.xthread.XThreadPool.getIoExecutor().execute {
            runCatching {
                val db = com.hb.lib.base.message.db.MessageImDbUtil
                db.conversationDao!!.findConversationsByTargetId(targetUuid).flatMap {
                    db.messageContentDao!!.getRecentBeforeTime(it.conversationId, Long.MAX_VALUE, com.hb.lib.base.message.repository.MessageImRepository.LOCAL_LIMIT)
                }
            }.fold({ listener.onSuccess(it) }, { listener.onFailure(it) })
        }
    }

}
