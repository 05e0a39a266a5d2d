package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.api.bean.ChatRoomThemeBean
import com.pridatra.chatroom.api.bean.CharRoomLockAuthBean
import com.pridatra.chatroom.api.bean.ChatRoomSearchResultBean
import com.pridatra.chatroom.api.bean.ChatRoomFilterCountryInfo
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.bean.ChatRoomReasonBean
import com.pridatra.chatroom.api.bean.ChatRoomGiftRecordBean
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomTribeHotRoomBean
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomHostDataBean
import com.pridatra.chatroom.api.bean.ChatRoomLevelConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.api.bean.MicModelData
import com.pridatra.chatroom.bean.ChatRoomMicSuccessBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeRankBean
import com.pridatra.chatroom.api.bean.ChatRoomMicUserBean
import com.pridatra.chatroom.api.bean.ChatRoomUserRtcModelBean
import com.pridatra.chatroom.api.bean.ChatRoomMicApplyModelBean
import com.pridatra.chatroom.api.bean.ChatRoomCurrentMikeInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeVo
import com.pridatra.chatroom.api.bean.ChatRoomHotReferralCardBean
import com.pridatra.chatroom.api.bean.ChatRoomPartyRankingTribeBean
import com.pridatra.chatroom.bean.ChatRoomCreateCheckBean
import com.pridatra.chatroom.bean.ChatRoomCreateResultBean
import com.pridatra.chatroom.bean.ChatRoomCreateRoomConfigBean
import com.pridatra.chatroom.bean.ChatRoomHallConfigBean
import com.pridatra.chatroom.bean.ChatRoomJoinedInfoBean
import com.hb.lib.base.bean.UserSquareInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomRtcAuthorityBean
import com.pridatra.chatroom.api.bean.ChatRoomBarrageCountBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.bean.ChatRoomContributeValueBean
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomImDataInfo
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMemberApplyResultBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMineCPBean
import com.pridatra.chatroom.api.bean.ChatRoomPictureTextBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.api.bean.ChatRoomRtcTokenInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserPartyIdBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeWaitStartBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.bean.HatRoundsInfo
import com.pridatra.chatroom.api.bean.LuckyBagRainConfigNumberBean
import com.pridatra.chatroom.bean.MustWinBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketProcessBean
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.mine.api.bean.MineDressConfigBean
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
            .addParam("country", ChatRoomHomeHelper.filterType)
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

    // ---- the room screen's own requests (room: ChatRoomViewModel)

    private fun post(path: String, vararg params: Pair<String, Any?>) =
        XRequest.newBuilder("$chatPartyApi/$path").withCommonParams().apply {
            params.forEach { (k, v) -> addParam(k, v?.toString() ?: "") }
        }

    private suspend inline fun <reified T> ask(path: String, vararg params: Pair<String, Any?>): T? =
        object : XRequestWrapper<T>(post(path, *params).asRequest()) {}.awaitNullable()

    private suspend inline fun <reified T> askNonNull(path: String, vararg params: Pair<String, Any?>): T =
        object : XRequestWrapper<T>(post(path, *params).asRequest()) {}.await()

    /** The heartbeat of the user in a room ([options]: party, interval, seat, times, source). */
    suspend fun postInPartyHeart(options: Map<String, String>): Any? =
        ask("chatParty/inPartyHeart", *options.map { (k, v) -> k to v }.toTypedArray())

    /** Whether the user may still be in the room, and its RTC end point. */
    suspend fun checkAuthority(partyId: Long): ChatRoomRtcAuthorityBean =
        askNonNull("chatParty/checkAuthority", "partyId" to partyId)

    /** The room's detail card ([excludeSelf]: the detail without the user's own line). */
    suspend fun getPartyDetail(partyId: Long, targetUserUuid: String, excludeSelf: Boolean): ChatRoomDetailBean =
        askNonNull("chatParty/getPartyDetail", "partyId" to partyId, "targetUserUuid" to targetUserUuid, "excludeSelf" to excludeSelf)

    /** The room's info as the entering user sees it ([refresh]: re-read, not the cached one). */
    suspend fun queryPartyInfo(partyId: Long, refresh: Boolean): ChatRoomInfoBean? =
        ask("chatParty/getPartyInfo", "partyId" to partyId, "refresh" to if (refresh) 1 else 0)

    suspend fun getPartyInfo(partyId: Long): ChatRoomInfoBean? = queryPartyInfo(partyId, false)

    /** Enters the room: [enterType] how the user came, [source] the page tracked, [password] a locked room's. */
    suspend fun entryParty(partyId: Long, enterType: Int, source: String, password: String = ""): Any? =
        ask("chatParty/entryParty", "partyId" to partyId, "enterType" to enterType, "source" to source, "password" to password)

    /** Leaves the room (not its member list). */
    suspend fun leaveParty(partyId: Long): Any? = ask("chatParty/leaveParty", "partyId" to partyId)

    /** Closes the owner's room for everyone. */
    suspend fun closeParty(partyId: Long, roomId: Long): Any? =
        ask("chatParty/closeParty", "partyId" to partyId, "roomId" to roomId)

    /** Closes the owner's room for everyone from its minimised window, with why ([reason]). */
    suspend fun closeParty(partyId: Long, reason: String): Any? =
        ask("chatParty/closeParty", "partyId" to partyId, "closeReason" to reason)

    suspend fun unlockParty(partyId: Long): Any? = ask("chatParty/unlockParty", "partyId" to partyId)

    /** Whether the user may lock the room (else why not), and the room's password. */
    suspend fun getLockAuth(partyId: Long): CharRoomLockAuthBean? = ask("chatParty/getLockAuth", "partyId" to partyId)

    /** Locks the room with a four-digit [password]. */
    suspend fun lockParty(partyId: Long, password: String): Any? =
        ask("chatParty/lockParty", "partyId" to partyId, "password" to password)

    suspend fun switchPartyType(partyId: Long, type: Int, gameId: Long): Any? =
        ask("chatParty/switchPartyType", "partyId" to partyId, "type" to type, "gameId" to gameId)

    /** The RTC token of the room for the engine [endPoint]. */
    suspend fun getRtcToken(partyId: Long, endPoint: Int): ChatRoomRtcTokenInfoBean? =
        ask("chatParty/getRtcToken", "partyId" to partyId, "endPoint" to endPoint)

    suspend fun reportEntrySource(partyId: Long, sourceType: Int): Any? =
        ask("chatParty/reportEntrySource", "partyId" to partyId, "sourceType" to sourceType)

    /** The users in the room, one page. */
    suspend fun getOnlineUsers(partyId: String, page: Int): List<ChatRoomOnlineBean>? =
        ask("chatPartyOnline/getOnlineUsers", "partyId" to partyId, "page" to page)

    // --- online users sheet (roomdialogs) ---
    /** The online tab's page of users (the same list as [getOnlineUsers]). */
    suspend fun getOnlineUserList(partyId: String, page: Int): List<ChatRoomOnlineBean>? = getOnlineUsers(partyId, page)

    /** The newcomers in the room, one page. */
    suspend fun getNewbieList(roomId: Long, pageNum: Int): List<ChatRoomOnlineBean>? =
        ask("chatPartyOnline/getNewbieList", "partyId" to roomId, "page" to pageNum)

    /** The nobles (aristocrats) in the room, one page. */
    suspend fun getAristocratList(partyId: Long, page: Int): List<ChatRoomOnlineBean>? =
        ask("chatPartyOnline/getNobleList", "partyId" to partyId, "page" to page)

    /** The room's members, one page. */
    suspend fun getMemberList(partyId: Long, page: Int): List<com.pridatra.chatroom.api.bean.ChatRoomMemberBean>? =
        ask("chatPartyMember/getMemberList", "partyId" to partyId, "page" to page)
    // --- end online users sheet (roomdialogs) ---

    // --- ranking sheet (roomdialogs) ---
    /** One page of the room's ranking ([contributeType] "2" wealth, "1" charm; [dateType] "1" day, "2" week). */
    suspend fun getContributionRankList(partyId: Long, dateType: String, contributeType: String, page: Int): com.pridatra.chatroom.api.bean.ChatRoomContributionBean? =
        ask("chatPartyRank/getContributionRankList", "partyId" to partyId, "dateType" to dateType, "contributeType" to contributeType, "page" to page)
    // --- end ranking sheet (roomdialogs) ---

    suspend fun getFakeAbleOnlineList(partyId: Long): List<ChatRoomOnlineBean>? =
        ask("chatPartyOnline/getFakeAbleOnlineList", "partyId" to partyId)

    /** The uuids of the users in the room. */
    suspend fun getPartyOnlineUser(partyId: Long): List<String>? =
        ask("chatPartyOnline/getPartyOnlineUser", "partyId" to partyId)

    // --- mic invitation (roomdialogs) ---
    /** The room's users a seat can be offered to (the invite-to-seat sheet). */
    suspend fun getMicInviteUsers(partyId: Long): MutableList<com.pridatra.chatroom.api.bean.ChatRoomOnlineOldBean>? =
        ask("chatPartyMike/getInviteUserList", "partyId" to partyId)

    /** The room's managers a manager seat can be offered to. */
    suspend fun getMicInviteManagers(partyId: Long): MutableList<com.pridatra.chatroom.api.bean.ChatRoomOnlineOldBean>? =
        ask("chatPartyMike/getInviteManagerList", "partyId" to partyId)
    // --- end mic invitation (roomdialogs) ---

    suspend fun getOnlineData(partyId: Long): ChatRoomImDataInfo =
        askNonNull("chatPartyOnline/getOnlineData", "partyId" to partyId)

    suspend fun requestTargetUserPopularInfo(targetUserUuid: String?, partyId: Long, serialId: Long): ChatRoomPopularInfoBean =
        askNonNull("chatParty/getTargetUserPopularInfo", "targetUserUuid" to targetUserUuid, "partyId" to partyId, "serialId" to serialId)

    suspend fun fetchUserSquareCardInfo(uuid: String): UserSquareInfoBean =
        askNonNull("chatParty/getUserSquareCardInfo", "uuid" to uuid)

    /** The party the user [uuid] is in now (value null: none). */
    suspend fun fetchUserPartyId(uuid: String): ChatRoomTargetUserPartyIdBean =
        askNonNull("chatParty/getUserPartyId", "uuid" to uuid)

    suspend fun followUser(userUuid: String, follow: Boolean): Any? =
        ask("chatParty/followUser", "userUuid" to userUuid, "follow" to if (follow) 1 else 0)

    // management
    suspend fun prohibitUserChat(partyId: Long, targetUserUuid: String, duration: Int): Any? =
        ask("chatPartyManage/prohibitChat", "partyId" to partyId, "targetUserUuid" to targetUserUuid, "duration" to duration)

    suspend fun cancelProhibitChat(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyManage/cancelProhibitChat", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun getProhibitChatStatus(partyId: Long, targetUserUuid: String): ChatRoomProhibitBean =
        askNonNull("chatPartyManage/getProhibitChatStatus", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun addPartyAdmin(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyManage/addPartyAdmin", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun removePartyAdmin(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyManage/removePartyAdmin", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    /** Takes [userUuid] off the member list. */
    suspend fun removeMember(userUuid: String, partyId: Long): Any? =
        ask("chatPartyMember/removeMember", "userUuid" to userUuid, "partyId" to partyId)

    /** Applies to join the room's members (applyStatus 0: joined at once). */
    suspend fun requestMemberApply(partyId: Long): ChatRoomMemberApplyResultBean? =
        ask("chatPartyMember/apply", "partyId" to partyId)

    // messages
    /** Sends a public-screen message ([actionType] its kind, [content] its JSON body). */
    @Suppress("UNCHECKED_CAST")
    fun sendMsg(chatPartyId: String, atUserUuid: String, giftReceiverUuid: String, actionType: Int, content: String): XRequest<Boolean> =
        post("chatPartyMsg/sendMsg", "chatPartyId" to chatPartyId, "atUserUuid" to atUserUuid,
            "giftReceiverUuid" to giftReceiverUuid, "actionType" to actionType, "msgContent" to content).asRequest() as XRequest<Boolean>

    fun sendRoomMessage(chatPartyId: String, atUserUuid: String, giftReceiverUuid: String, actionType: Int, content: String): XRequest<Boolean> =
        sendMsg(chatPartyId, atUserUuid, giftReceiverUuid, actionType, content)

    suspend fun sendWelcomeMessage(partyId: Long, msgId: String, targetUuid: String): Any? =
        ask("chatPartyMsg/sendWelcome", "partyId" to partyId, "msgId" to msgId, "targetUuid" to targetUuid)

    suspend fun reportChatThankMessageSend(senderUuid: String): Any? =
        ask("chatPartyMsg/reportThankMessageSend", "senderUuid" to senderUuid)

    suspend fun sendSpecialEmoticon(partyId: Long, msgCode: String?, emoticonUuid: String): Any? =
        ask("chatPartyMsg/sendSpecialEmoticon", "partyId" to partyId, "msgCode" to msgCode, "emoticonUuid" to emoticonUuid)

    /** The mic-interaction emotion that the room's new-user guide offers (its effect is downloaded first). */
    suspend fun getMicEmotionTabInfo(partyId: Long): com.pridatra.chatroom.api.bean.ChatRoomMicEmotionTabInfoBean? =
        ask("chatPartyMsg/getMicEmoticonTabInfo", "partyId" to partyId)

    /** Sends the special bullet comment ([msgCode]) of the room activity [actUuid]. */
    suspend fun sendSpecialDanMu(partyId: Long, msgCode: String, actUuid: String): Any? =
        ask("chatPartyMsg/sendSpecialDanMu", "partyId" to partyId, "msgCode" to msgCode, "actUuid" to actUuid)

    /** Clears the public screen (owner/admin). */
    suspend fun cleanPartyPubMsg(partyId: Long): Any? = ask("chatPartyMsg/cleanPubMsg", "partyId" to partyId)

    /** The free barrage count the user has left. */
    suspend fun getBarrage(): ChatRoomBarrageCountBean = askNonNull("chatPartyMsg/getBarrage")

    suspend fun getPictureTextMsg(partyId: Long, showType: Int): ChatRoomPictureTextBean =
        askNonNull("chatPartyMsg/getPictureTextMsg", "partyId" to partyId, "showType" to showType)

    suspend fun requestSeekHelp(partyId: String, serialId: String): Any? =
        ask("chatPartyMsg/seekHelp", "partyId" to partyId, "serialId" to serialId)

    // gifts
    suspend fun recordComboSendGift(page: String, comboId: String): Any? =
        ask("chatPartyGift/recordComboSendGift", "page" to page, "comboId" to comboId)

    suspend fun requestSenComboSendGiftPublicIM(comboId: String): Any? =
        ask("chatPartyGift/sendComboGiftPublicIM", "comboId" to comboId)

    suspend fun sendGlobalComboGiftPublicIM(comboId: String): Any? =
        ask("chatPartyGift/sendGlobalComboGiftPublicIM", "comboId" to comboId)

    suspend fun getFirstCostConfig(): ChatRoomFirstCostConfigBean = askNonNull("chatPartyGift/getFirstCostConfig")

    suspend fun payFirstCostGiftPack(giftPackUuid: String, amount: String, partyId: Long): Any? =
        ask("chatPartyGift/payFirstCostGiftPack", "giftPackUuid" to giftPackUuid, "amount" to amount, "partyId" to partyId)

    suspend fun getChatPartyContribute(partyId: Long): ChatRoomContributeValueBean =
        askNonNull("chatPartyRank/getContribute", "partyId" to partyId)

    // entrances, dresses, versions
    suspend fun getEntranceConfig(parentId: String, partyId: String): List<EntranceBean> =
        ask<List<EntranceBean>>("chatPartyEntrance/getEntranceConfig", "parentId" to parentId, "partyId" to partyId).orEmpty()

    suspend fun getRightEntranceConfig(): List<EntranceBean> =
        ask<List<EntranceBean>>("chatPartyEntrance/getRightEntranceConfig").orEmpty()

    suspend fun fetchSecondEntranceConfig(parentId: String, partyId: String): List<EntranceBean?>? =
        ask("chatPartyEntrance/getEntranceConfig", "parentId" to parentId, "partyId" to partyId)

    suspend fun fetchVersionInfo(): List<ChatRoomEnterVersionInfo> =
        ask<List<ChatRoomEnterVersionInfo>>("chatParty/getEnterVersionInfo").orEmpty()

    /** The dress the user wears of a [type] (2 avatar frame, 3 title …). */
    suspend fun getDressInfo(type: Int): ChatRoomDressBean? = ask("chatPartyDress/getDressInfo", "type" to type)

    suspend fun getChatRoomDress(type: Int): ChatRoomDressBean? = getDressInfo(type)

    suspend fun getDressConfig(sceneType: String, partyId: String): List<MineDressConfigBean> =
        ask<List<MineDressConfigBean>>("chatPartyDress/getDressConfig", "sceneType" to sceneType, "partyId" to partyId).orEmpty()

    // activities: hat, bless bag, lucky bag rain, theme, rocket, mike PK, CP, must-win
    suspend fun fetchHatDetailConfig(partyId: Long): ChatRoomHatConfigBean =
        askNonNull("chatPartyHat/getDetailConfig", "partyId" to partyId)

    suspend fun getRoundsInfo(joinTime: Long): HatRoundsInfo = askNonNull("chatPartyHat/getRoundsInfo", "joinTime" to joinTime)

    suspend fun getHatResult(joinTime: Long, roundsUuid: Long): ChatRoomHatResultBean =
        askNonNull("chatPartyHat/getResult", "joinTime" to joinTime, "roundsUuid" to roundsUuid)

    suspend fun fetchBlessBagInfo(partyId: Long): ChatRoomBlessBagInfoBean =
        askNonNull("chatPartyBlessBag/getInfo", "partyId" to partyId)

    suspend fun openBlessBag(blessUuid: Long): ChatRoomBlessBagResultBean =
        askNonNull("chatPartyBlessBag/open", "blessUuid" to blessUuid)

    /** The result of a bless bag that was drawn (ChatRoomBlessBagResultEvent). */
    suspend fun getBlessBagResult(blessUuid: Long): ChatRoomBlessBagResultBean =
        askNonNull("chatPartyBlessBag/getResult", "blessUuid" to blessUuid)

    suspend fun fetchLuckyBagRainConfig(partyId: Long): List<LuckyBagRainConfigNumberBean>? =
        ask("chatPartyLuckyBag/getRainConfig", "partyId" to partyId)

    /** What the user received from the lucky-bag rain [confUuid] (of kind [type]). */
    suspend fun getLuckyBagRainReceive(confUuid: Long, type: Int): List<com.hb.lib.base.bean.BaseCommonRewardInfoBean>? =
        ask("chatPartyLuckyBag/getRainReceive", "luckyBagConfUuid" to confUuid, "type" to type)

    suspend fun fetchChatPartyActPanel(partyId: Long): ChatRoomActPanelBan? =
        ask("chatParty/getActPanel", "partyId" to partyId)

    suspend fun getThemeEndInfo(actUuid: String): ChatRoomThemeEndInfoBean? = ask("chatPartyTheme/getEndInfo", "actUuid" to actUuid)

    /** The themes a room of the category may take. */
    suspend fun getThemeList(parentCategoryId: Long, categoryId: Long): List<ChatRoomThemeBean>? =
        ask("chatPartyTheme/getThemeList", "parentCategoryId" to parentCategoryId, "categoryId" to categoryId)

    suspend fun getThemeWaitStartAct(partyId: Long): ChatRoomThemeWaitStartBean? =
        ask("chatPartyTheme/getWaitStartAct", "partyId" to partyId)

    suspend fun requestThemeActConfig(partyId: Long): ChatRoomThemeActConfigBean? =
        ask("chatPartyTheme/getActConfig", "partyId" to partyId)

    suspend fun getRocketWaitLaunch(partyId: Long): List<EventRocketLaunchBean> =
        ask<List<EventRocketLaunchBean>>("chatPartyRocket/getWaitLaunch", "partyId" to partyId).orEmpty()

    /** The room's rocket progress (the component row's rocket banner). */
    suspend fun getRocketProcess(partyId: Long): EventRocketProcessBean? =
        ask<EventRocketProcessBean>("chatPartyRocket/getRocketProcess", "partyId" to partyId)

    // --- rocket reward (roomscreen) ---
    /** Claims the reward of a rocket launch ([batchNo]): the users rewarded, with their gifts. */
    suspend fun receiveRocketReward(partyId: String, batchNo: String): List<com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean> =
        ask<List<com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean>>("chatPartyRocket/receiveReward", "partyId" to partyId, "batchNo" to batchNo).orEmpty()
    // --- end rocket reward (roomscreen) ---

    suspend fun getMikePkConf(partyId: Long): ChatRoomPkMikeConfBean? = ask("chatPartyMikePk/getConf", "partyId" to partyId)

    suspend fun startMikePk(partyId: Long, pkConfUuid: Long, openTimeMin: Int): ChatRoomMikePkInfoBean? =
        ask("chatPartyMikePk/start", "partyId" to partyId, "pkConfUuid" to pkConfUuid, "openTimeMin" to openTimeMin)

    suspend fun requestMikePkInfo(partyId: Long): ChatRoomMikePkInfoBean? = ask("chatPartyMikePk/getInfo", "partyId" to partyId)

    suspend fun doneMikePk(partyId: Long, pkUuid: Long): Any? =
        ask("chatPartyMikePk/done", "partyId" to partyId, "pkUuid" to pkUuid)

    suspend fun requestMineCpInfo(): ChatRoomMineCPBean = askNonNull("chatPartyCp/getMineCpInfo")

    /** The CP card of a room user's card (no partner: null). */
    suspend fun fetchUserCardCpInfo(uuid: String): com.pridatra.chatroom.api.bean.ChatRoomUserCardCpInfoBean? =
        ask("chatPartyCp/getUserCardCpInfo", "uuid" to uuid)

    suspend fun getMustWinPop(): MustWinBean = askNonNull("chatPartyGift/getMustWinPop")

    // ---- mic seats (room: ChatRoomMicManageViewModel)

    suspend fun getImData(partyId: Long): ChatRoomImDataInfo? = ask("chatParty/getImData", "partyId" to partyId)

    suspend fun requestBossMikeInfo(partyId: Long): List<ChatRoomMikeVo> =
        ask<List<ChatRoomMikeVo>>("chatPartyMike/getBossMikeInfo", "partyId" to partyId).orEmpty()

    suspend fun requestManagerMikeInfo(partyId: Long): List<ChatRoomMikeVo> =
        ask<List<ChatRoomMikeVo>>("chatPartyMike/getManagerMikeInfo", "partyId" to partyId).orEmpty()

    suspend fun requestCurrentMikeInfo(partyId: Long): ChatRoomCurrentMikeInfoBean? =
        ask("chatPartyMike/getCurrentMikeInfo", "partyId" to partyId)

    suspend fun postLockMic(partyId: Long, seatNum: Int, type: Int): Any? =
        ask("chatPartyMike/lockMike", "partyId" to partyId, "seatNum" to seatNum, "type" to type)

    suspend fun changeMicModel(partyId: Long, micModel: Int): Any? =
        ask("chatPartyMike/changeMicModel", "partyId" to partyId, "micModel" to micModel)

    /** Asks for a seat: the seat's holder when granted at once, null when the request waits. */
    suspend fun applyMicrophone(partyId: Long, seatNum: Int): ChatRoomMicSuccessBean? =
        ask("chatPartyMike/applyMike", "partyId" to partyId, "seatNum" to seatNum)

    suspend fun cancelApplyMicrophone(partyId: Long): Any? = ask("chatPartyMike/cancelApplyMike", "partyId" to partyId)

    suspend fun postManagerOnMike(partyId: Long, seatNum: Int): ChatRoomMicSuccessBean =
        askNonNull("chatPartyMike/managerOnMike", "partyId" to partyId, "seatNum" to seatNum)

    suspend fun joinInviteMike(partyId: Long): ChatRoomMicSuccessBean =
        askNonNull("chatPartyMike/joinInviteMike", "partyId" to partyId)

    suspend fun refuseInviteMike(partyId: Long): Any? = ask("chatPartyMike/refuseInviteMike", "partyId" to partyId)

    suspend fun hangupMicrophone(partyId: Long): Any? = ask("chatPartyMike/hangupMike", "partyId" to partyId)

    suspend fun inviteMike(partyId: Long, targetUserUuid: String, seatNum: Int): Any? =
        ask("chatPartyMike/inviteMike", "partyId" to partyId, "targetUserUuid" to targetUserUuid, "seatNum" to seatNum)

    suspend fun forceOffMike(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyMike/forceOffMike", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun forceOffMikeCallback(partyId: Long): Any? = ask("chatPartyMike/forceOffMikeCallback", "partyId" to partyId)

    suspend fun changeMicApplyModel(partyId: Long): ChatRoomMicApplyModelBean? =
        ask("chatPartyMike/changeApplyModel", "partyId" to partyId)

    suspend fun requestMicApplyModel(partyId: Long): ChatRoomMicApplyModelBean? =
        ask("chatPartyMike/getApplyModel", "partyId" to partyId)

    suspend fun prohibitMike(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyMike/prohibitMike", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun cancelProhibitMike(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyMike/cancelProhibitMike", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun getApplyList(partyId: Long): List<ChatRoomMicUserBean> =
        ask<List<ChatRoomMicUserBean>>("chatPartyMike/getApplyList", "partyId" to partyId).orEmpty()

    suspend fun agreeMikeApply(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyMike/agreeApply", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun refuseMikeApply(partyId: Long, targetUserUuid: String): Any? =
        ask("chatPartyMike/refuseApply", "partyId" to partyId, "targetUserUuid" to targetUserUuid)

    suspend fun changeSeat(partyId: Long, seatNum: Int): Any? =
        ask("chatPartyMike/changeSeat", "partyId" to partyId, "seatNum" to seatNum)

    suspend fun requestMikeGuideManager(partyId: Long, msgId: String, targetUuid: String): Any? =
        ask("chatPartyMike/guideManager", "partyId" to partyId, "msgId" to msgId, "targetUuid" to targetUuid)

    suspend fun requestMikeGuideUser(partyId: Long): Any? = ask("chatPartyMike/guideUser", "partyId" to partyId)

    suspend fun requestUserRtcModel(): ChatRoomUserRtcModelBean? = ask("chatParty/getUserRtcModel")

    /** The ranking of an ended seat PK. */
    suspend fun getPkMikeResult(partyId: Long, pkUuid: Long): List<ChatRoomPkMikeRankBean>? =
        ask("chatPartyMikePk/getResult", "partyId" to partyId, "pkUuid" to pkUuid)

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

    // ---- room settings (the detail and owner-setting dialogs, the edit page; roomscreen)

    /** The mic models the room can switch to. */
    suspend fun getMicModelByPartyId(partyId: Long): List<MicModelData>? {
        val request = get("chatPartyMike/getMicModelList").addParam("partyId", partyId.toString())
        return object : XRequestWrapper<List<MicModelData>>(request.asRequest()) {}.awaitNullable()
    }

    /** The backgrounds a room can take. */
    suspend fun requestListBackground(): List<ChatRoomBackgroundBean> {
        val request = get("chatPartyBackground/listBackground")
        return object : XRequestWrapper<List<ChatRoomBackgroundBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }

    /** The room's detail as [targetUserUuid] sees it ([refresh]: re-read, not the cached one). */
    suspend fun requestPartyDetail(partyId: Long, targetUserUuid: String, refresh: Boolean): ChatRoomDetailBean? {
        val request = get("chatParty/getPartyDetail")
            .addParam("partyId", partyId.toString())
            .addParam("targetUserUuid", targetUserUuid)
            .addParam("refresh", if (refresh) "1" else "0")
        return object : XRequestWrapper<ChatRoomDetailBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The host's figures of the current session [serialId]. */
    suspend fun requestHostData(partyId: Long, serialId: Long): ChatRoomHostDataBean? {
        val request = get("chatParty/getHostData")
            .addParam("partyId", partyId.toString())
            .addParam("serialId", serialId.toString())
        return object : XRequestWrapper<ChatRoomHostDataBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The room levels that the owner settings need (boss seat, members-only mic). */
    suspend fun requestPartyLevelConfig(partyId: Long): ChatRoomLevelConfigBean? {
        val request = get("chatPartyLevel/getLevelConfig").addParam("partyId", partyId.toString())
        return object : XRequestWrapper<ChatRoomLevelConfigBean>(request.asRequest()) {}.awaitNullable()
    }

    /** The room types the owner can switch to. */
    suspend fun requestPartyTypeConfig(): List<ChatRoomTypeConfigBean> {
        val request = get("chatParty/getPartyTypeConfig")
        return object : XRequestWrapper<List<ChatRoomTypeConfigBean>>(request.asRequest()) {}.awaitNullable().orEmpty()
    }

    suspend fun setPartyATheme(partyId: Long, themeUuid: String): Any? {
        val request = get("chatParty/setPartyTheme")
            .addParam("partyId", partyId.toString())
            .addParam("themeUuid", themeUuid)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** How users join the room's members ([mode] as the owner setting names it). */
    suspend fun setupMemberApplyMode(partyId: Long, mode: Int): Any? {
        val request = get("chatPartyMember/setMemberApplyMode")
            .addParam("partyId", partyId.toString())
            .addParam("memberApplyMode", mode.toString())
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Saves the room's cover, title and notice (empty: unchanged). */
    suspend fun updateChatRoomSetting(partyId: Long, coverUrl: String, title: String, notice: String): Any? {
        val request = get("chatParty/updatePartySetting")
            .addParam("partyId", partyId.toString())
            .addParam("cover", coverUrl)
            .addParam("title", title)
            .addParam("notice", notice)
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** Only members may take a mic (1) or anyone (0); fails with B25LEVEL001 below the level. */
    suspend fun applyOnlyMemberMic(partyId: Long, onlyMemberMic: Int): Any? {
        val request = get("chatPartyMike/setOnlyMemberMic")
            .addParam("partyId", partyId.toString())
            .addParam("onlyMemberMic", onlyMemberMic.toString())
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The hottest room of the tribe [tribeId] now (the "tribeRecommendRoom" link). */
    suspend fun getTribeHotFirstRoom(tribeId: String): ChatRoomTribeHotRoomBean? {
        val request = get("chatPartyRecommend/getTribeHotFirstRoom").addParam("tribeId", tribeId)
        return object : XRequestWrapper<ChatRoomTribeHotRoomBean>(request.asRequest()) {}.awaitNullable()
    }

    // --- room search (roomscreen) ---

    /** The rooms the user was in lately: the search page's list before a search. */
    suspend fun getRecentRooms(): List<ChatRoomSearchResultBean>? {
        val request = get("chatPartySearch/getRecentRooms")
        return object : XRequestWrapper<List<ChatRoomSearchResultBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** Clears the rooms the user was in lately. */
    suspend fun clearRecentRooms(): Any? {
        val request = get("chatPartySearch/clearRecentRooms")
        return object : XRequestWrapper<Any>(request.asRequest()) {}.awaitNullable()
    }

    /** The rooms whose name or id matches [keyword], one page. */
    suspend fun searchChatRoom(keyword: String, page: Int): List<ChatRoomSearchResultBean>? {
        val request = get("chatPartySearch/searchParty")
            .addParam("keyword", keyword)
            .addParam("page", page.toString())
        return object : XRequestWrapper<List<ChatRoomSearchResultBean>>(request.asRequest()) {}.awaitNullable()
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

    /** The users who were on a seat with the user lately, to invite into the room [partyId]. */
    suspend fun getRecentMicUsers(partyId: String): List<com.pridatra.chatroom.api.bean.ChatPMUserInfoBean>? =
        ask("chatPartyInvite/getRecentMikeUserList", "partyId" to partyId)

    /** Users to invite into the room [partyId]: [limit] of them, of the kind [behaviorType] (1 followed …). */
    suspend fun getInviteUsers(partyId: String, limit: Int, behaviorType: String): List<com.pridatra.chatroom.api.bean.ChatPMUserInfoBean>? =
        ask("chatPartyInvite/getInviteUserList", "partyId" to partyId, "limit" to limit, "behaviorType" to behaviorType)

    /** The rooms of a business (room type [roomType], e.g. "100" a tribe's, of the tribe [businessUuid]), one page. */
    suspend fun loadChatPartyList(roomType: String, businessUuid: String, page: Int): MutableList<ChatRoomListBean>? {
        val request = get("chatPartyRecommend/getBusinessPartyList")
            .addParam("roomType", roomType)
            .addParam("businessUuid", businessUuid)
            .addParam("page", page.toString())
        return object : XRequestWrapper<MutableList<ChatRoomListBean>>(request.asRequest()) {}.awaitNullable()
    }

    /** The rooms some content can be shared into, of the category [category] ("61" all …), one page. */
    suspend fun getSharePartyList(page: Int, category: String): MutableList<ChatRoomListBean>? =
        getPartyList(page, category)

    /** The host's summary of a party that is over ([serialId]: the party's run): time, top online count, coins. */
    suspend fun fetchPartyOver(partyId: Long, serialId: Long): com.pridatra.chatroom.api.bean.ChatRoomPartyOverBean? =
        ask("chatParty/getPartyOverInfo", "partyId" to partyId, "serialId" to serialId)

    /** The summary a listener sees of a party that is over, with rooms to go on to. */
    suspend fun fetchPartyOverAudience(partyId: Long, serialId: Long): com.pridatra.chatroom.api.bean.ChatRoomPartyOverBean? =
        ask("chatParty/getPartyOverAudienceInfo", "partyId" to partyId, "serialId" to serialId)

    /** The tribe the host may invite the party's listeners into once it is over. */
    suspend fun fetchTribeInviteInfo(partyId: Long, serialId: Long): com.pridatra.chatroom.api.bean.ChatRoomPartyOverTirbeInviteInfoBean? =
        ask("chatParty/getPartyOverTribeInviteInfo", "partyId" to partyId, "serialId" to serialId)
}
