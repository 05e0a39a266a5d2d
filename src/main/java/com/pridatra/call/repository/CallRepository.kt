package com.pridatra.call.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.call.api.bean.CallChatRoomHomePagePartyBean
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.bean.CallHomePageTopItemBean
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.bean.CallUserMaskSettingBean
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.CallEndTalkBean
import com.hb.lib.base.bean.GirlCallTaskProgressInfoBean
import com.hb.lib.base.bean.call.CallRtcFemaleMathBean
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.bean.CallConsumeBean
import com.pridatra.call.bean.CallRtcCallingDanMuBean
import com.pridatra.call.bean.CallZegoTokenResponseBean
import hb.xrequest.XRequest

/** The call module's own requests. */
class CallRepository : UrlBase() {

    /**
     * One page of a find-people list: [type] 0 recommended/nearby, 1 online, 2 new users;
     * [ageRange] and [country] (iso2, "" for all) narrow it.
     */
    suspend fun requestRecommendList(
        type: Int,
        page: Int,
        ageRange: String,
        country: String
    ): List<CallRecommendListBean> {
        return XRequest.post("$recommendApi/forYou/list")
            .setGetOverride(true)
            .addParam("type", type.toString())
            .addParam("page", page.toString())
            .addParam("ageRange", ageRange)
            .addParam("country", country)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallRecommendListBean>>() ?: emptyList()
    }

    /** The countries the find-people lists can be narrowed to. */
    suspend fun requestRecommendCountryList(): List<CallRecommendCountryBean> {
        return XRequest.post("$recommendApi/forYou/countryList")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallRecommendCountryBean>>() ?: emptyList()
    }

    suspend fun requestUserMaskSetting(): CallUserMaskSettingBean? {
        return XRequest.post("$rtcApi/call/getUserMaskSetting")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallUserMaskSettingBean>()
    }

    /** The party room the find-people page's party entry joins. */
    suspend fun requestChatRoomHomePageParty(): CallChatRoomHomePagePartyBean {
        return XRequest.post("$chatPartyApi/chatParty/getHomePageParty")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await<CallChatRoomHomePagePartyBean>()
    }

    /** The entries of the find-people page's top bar. */
    suspend fun requestHomePageTopItems(): List<CallHomePageTopItemBean> {
        return XRequest.post("$commonApi/homePage/topItemList")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallHomePageTopItemBean>>() ?: emptyList()
    }

    /**
     * Invites [targetUuid] to a video or voice call ([callType] CallType.value) from page
     * [source]: the server answers the channel to join (token, app id, engine, the callee's card
     * and price) and rings the callee.
     */
    suspend fun startCall(targetUuid: String, callType: Int, source: Int): CallChannelInfo {
        return XRequest.post("$rtcApi/call/startCall")
            .addParam("targetUuid", targetUuid)
            .addParam("callType", callType.toString())
            .addParam("source", source.toString())
            .setOverrideFlag()
            .asRequest()
            .await<CallChannelInfo>()
    }

    /**
     * The call [info] ended after [duration] talked seconds for reason [reason]
     * (CallEndReason.code); [needPush] asks the server to tell the other side, [isPositive]: this
     * user hung up.
     */
    suspend fun endCall(info: CallChannelInfo, duration: Long, reason: Int, needPush: Boolean, isPositive: Boolean): Any? {
        return XRequest.post("$rtcApi/call/endCall")
            .addParam("conversationId", (info.conversationId ?: 0L).toString())
            .addParam("channelName", info.channelName ?: "")
            .addParam("targetUuid", info.callUuid ?: "")
            .addParam("callType", info.callType.toString())
            .addParam("duration", duration.toString())
            .addParam("reason", reason.toString())
            .addParam("needPush", if (needPush) "1" else "0")
            .addParam("isPositive", if (isPositive) "1" else "0")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<Any>()
    }

    /** Charges the running call [info] for its next minute. */
    suspend fun requestCallConsume(info: CallChannelInfo): CallConsumeBean? {
        return XRequest.post("$rtcApi/call/consume")
            .addParam("conversationId", (info.conversationId ?: 0L).toString())
            .addParam("callType", info.callType.toString())
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallConsumeBean>()
    }

    /**
     * Tells the server that a call to this user ([conversationId]) could not ring: [isInCall] 1
     * in a phone call or a party room, 2 while matching; [reason] for the log.
     */
    fun uploadCallState(conversationId: String?, isInCall: Int, reason: String?): XRequest<Any> {
        return XRequest.post("$rtcApi/call/uploadCallState")
            .addParam("conversationId", conversationId ?: "")
            .addParam("isInCall", isInCall.toString())
            .addParam("reason", reason ?: "")
            .setOverrideFlag()
            .asRequest()
    }

    /** What the girl earned in the call [channelName] (the end-of-call income sheet). */
    suspend fun getCallEndTalk(channelName: String): CallEndTalkBean? {
        return XRequest.post("$rtcApi/call/getCallEndTalk")
            .addParam("channelName", channelName)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallEndTalkBean>()
    }

    /**
     * The rating sheet's dislike of the call [conversationId] ([type] 1: the call), with the
     * chosen violation keys [callViolationTypes] ("3,5"; "" for none).
     */
    suspend fun requestDisLike(conversationId: String, type: Int, callViolationTypes: String): Any? {
        return XRequest.post("$rtcApi/call/operateDislike")
            .addParam("conversationId", conversationId)
            .addParam("type", type.toString())
            .addParam("callViolationTypes", callViolationTypes)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<Any>()
    }

    /** The girl's call-task progress with [targetUuid] for a call of [callType] in [channelName]. */
    suspend fun getCallTaskProgressInfo(targetUuid: String, callType: String, channelName: String): GirlCallTaskProgressInfoBean? {
        return XRequest.post("$rtcApi/call/getCallTaskProgressInfo")
            .addParam("targetUuid", targetUuid)
            .addParam("callType", callType)
            .addParam("channelName", channelName)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<GirlCallTaskProgressInfoBean>()
    }

    /** How many of the last sound-level reports of the call [conversationId] heard speech. */
    suspend fun reportVoiceActivity(conversationId: String?, activeCount: Int, time: String): Any? {
        return XRequest.post("$rtcApi/call/reportVoiceActivity")
            .addParam("conversationId", conversationId ?: "")
            .addParam("activeCount", activeCount.toString())
            .addParam("time", time)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<Any>()
    }

    /** The pages of the girl's super-mode match guide (CallSuperModeMatchGuideDialog). */
    suspend fun getSuperModeGuides(): List<com.pridatra.call.bean.CallSmGuideBean> {
        return XRequest.post("$rtcApi/call/getSuperModeGuideList")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<com.pridatra.call.bean.CallSmGuideBean>>() ?: emptyList()
    }

    /** The man matched to the girl's super-mode match [serialId]. */
    suspend fun fetchMaleMatchInfo(serialId: String): CallRtcFemaleMathBean? {
        return XRequest.post("$rtcApi/call/getMaleMatchInfo")
            .addParam("serialId", serialId)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallRtcFemaleMathBean>()
    }

    /** A fresh Zego token for the room [roomId] (the old one is about to expire). */
    suspend fun fetchZegoToken(roomId: String?): CallZegoTokenResponseBean? {
        return XRequest.post("$rtcApi/call/getZegoToken")
            .addParam("roomId", roomId ?: "")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallZegoTokenResponseBean>()
    }

    /** The greeting lines that scroll over the call page of [viewModel]'s call. */
    suspend fun getCallDanMuList(viewModel: CallRtcViewModel): List<CallRtcCallingDanMuBean>? {
        val info = viewModel.callParams.callChannelInfo ?: return null
        return XRequest.post("$rtcApi/call/getFunChatBarrages")
            .addParam("targetUuid", info.callUuid ?: "")
            .addParam("callType", info.callType.toString())
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<String>>()
            ?.map { CallRtcCallingDanMuBean(it, 0) }
    }

    /** The intimacy of this user with [uuid] (level, progress in it, experience). */
    suspend fun getUserIntimacyInfo(uuid: String): com.pridatra.message.api.bean.UserIntimacyInfoBean? {
        return XRequest.post("$snsCenterApi/intimacy/getUserIntimacyInfo")
            .addParam("uuid", uuid)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<com.pridatra.message.api.bean.UserIntimacyInfoBean>()
    }

    /** The gifts given during calls with [targetUuid], one line each ("name x count"). */
    suspend fun getGiftRecordList(targetUuid: String): List<String> {
        return XRequest.post("$rtcApi/call/getGiftRecordList")
            .addParam("targetUuid", targetUuid)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<String>>() ?: emptyList()
    }

    /** The girl's unfinished call tasks with [targetUuid] ([type] 1: video) in the call [conversationId]. */
    suspend fun getUnCompleteTasks(targetUuid: String, type: Int, conversationId: String?): com.pridatra.call.bean.CallUnCompleteTaskRespBean? {
        return XRequest.post("$rtcApi/call/getUnCompleteTasks")
            .addParam("targetUuid", targetUuid)
            .addParam("type", type.toString())
            .addParam("conversationId", conversationId ?: "")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<com.pridatra.call.bean.CallUnCompleteTaskRespBean>()
    }

    /** Asks the girl of the call [conversationId] to take her mask off. */
    suspend fun requestOffMask(targetUuid: String, conversationId: String?): Any? {
        return XRequest.post("$rtcApi/call/requestOffMask")
            .addParam("targetUuid", targetUuid)
            .addParam("conversationId", conversationId ?: "")
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<Any>()
    }

    /** The call waiting for this user, if any (empty data: none). */
    @Suppress("UNCHECKED_CAST")
    fun checkHasCall(): XRequest<CallChannelInfo> {
        return XRequest.post("$rtcApi/call/checkHasCall")
            .setOverrideFlag()
            .asRequest() as XRequest<CallChannelInfo>
    }
}
