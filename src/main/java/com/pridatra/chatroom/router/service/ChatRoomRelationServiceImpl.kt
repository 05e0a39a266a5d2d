/*
 * Handles string-keyed actions, each with a map of string parameters, for the chat room:
 * dealRelation selects a branch from the type, reads the entries it needs from params, and often
 * writes tracking globals first. It then does one of four things: starts a screen through the chat
 * room routers and helpers, posts an event on XEventBus, opens a web page, or shows a dialog on
 * whichever activity is on top at call time. Tracking values are always set before the routing
 * call in the same branch. The two lazily built fields are the only state the class keeps, and
 * each is used by a single branch.
 */
package com.pridatra.chatroom.router.service

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.event.ChatRoomShowDressDialogEvent
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.extension.toSafeInt
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.router.RouterLaunchOther
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.gift.dialog.GiftNamingInstructionsDialog
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.event.ChatRoomShowLuckBagDetailDialogEvent
import com.pridatra.chatroom.event.EventChatRoomOperate
import com.pridatra.chatroom.event.EventDragonReward
import com.pridatra.chatroom.event.EventJoinDragon
import com.pridatra.chatroom.event.EventLaunchDragon
import com.pridatra.chatroom.event.EventRocketLevel
import com.pridatra.chatroom.event.EventShowNotice
import com.pridatra.chatroom.event.EventShowRoomDetail
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.helper.ChatRoomJoinHelper
import com.pridatra.chatroom.repository.ChatRoomDragonRepository
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomBossSeatRuleDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.TipDialogListener
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationApplyInfoDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsTipsDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengePublicityResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonInstructionsDialog
import com.protocol.annotation.ProtocolImpl
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.lazyLoad
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchCatching
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * 聊天室关联功能
 */
@Keep
@ProtocolImpl("ChatRoomRelationService")
class ChatRoomRelationServiceImpl  {

    /**
     * Built through lazyLoad on first access. Only the roomDetail branch uses it, so other actions
     * never create it.
     */
    private val chatRoomJoinHelper: ChatRoomJoinHelper by lazyLoad {
        ChatRoomJoinHelper()
    }

    /**
     * Created on first use by the dragonChallengeArrowTips branch, which is its only caller, to
     * fetch the arrow tip text.
     */
    private val chatRoomDragonRepository: ChatRoomDragonRepository by lazy { ChatRoomDragonRepository() }

    /**
     * 处理聊天室关联
     *
     * @param type 要处理的关联类型
     * @param params 携带的参数
     */
    fun dealRelation(context: Context?, type: String?, params: HashMap<String, String>?) {
        //房间id
        val roomId = params?.get("id") ?: ""
        // roomId is read before this check and falls back to "" when params or "id" is missing.
        // roomDetail and dragonResultDlg depend on that empty value to stay harmless. A null or
        // empty type does nothing.
        if (type.isNullOrEmpty()) return
        // No else branch exists, so an unknown type passes through silently. Branches that stop
        // early use a plain return from dealRelation.
        when (type) {
            //进入聊天室我的房间
            "myRoom" -> {
                // The source is parsed as an Int, and a missing or non-numeric value becomes 1.
                // For example, "3" gives 3 and "abc" gives 1. The same value is then written to
                // both trackers.
                ThinkingDataGlobalValue.setCreateRoomSource(params?.get("source")?.toIntOrNull() ?: 1)
                ChatRoomShuTrackUtils.setCreateRoomSource(params?.get("source")?.toIntOrNull() ?: 1)
                // If the user is already in a chat room, a confirmation dialog is shown instead of
                // opening the create screen directly.
                if (ChatRoomPinsRouter.isInChatRoom()) {
                    //正在创建房间，不跳转
                    if (ChatRoomHelper.get().isCreatingRoom) {
                        TimoToast.showToast(R.string.Bz)
                        return
                    }

                    // If the top activity is not an XBaseActivity, or is not alive, no dialog
                    // appears and the branch still returns below.
                    val curActivity = ActivityUtils.getTopActivity() as? XBaseActivity
                    // The delayed launch runs in the shared app view model's scope rather than the
                    // activity's. Because of that, closing the dialog or its activity does not
                    // cancel it.
                    val scope = ShareAppViewModel.getInstance().viewModelScope
                    if (curActivity != null) {
                        if (curActivity.isActivityAlive()) {
                            // The first field is left empty, and the other three texts come from
                            // string resources.
                            val tipConfig = TipDialogConfig(
                                "",
                                BaseOptApplication.getInstance().getString(R.string.Oq),
                                BaseOptApplication.getInstance().getString(R.string.si),
                                BaseOptApplication.getInstance().getString(R.string.LE)
                            )
                            ChatRoomTipDialog.newInstance(tipConfig, object : TipDialogListener {
                                // Only onConfirm is overridden, so any other listener callback
                                // keeps its default behaviour.
                                override fun onConfirm() {
                                    //延迟后进入创建房间
                                    scope.launch {
                                        // The create screen opens one second after the user
                                        // confirms.
                                        delay(1000)
                                        ChatRoomHomeHelper.launchChatRoomCreateActivity()
                                    }
                                }
                            }).showDialog(curActivity.supportFragmentManager.beginTransaction())
                        }
                    }
                    // This return keeps the in-room path from also reaching the direct launch
                    // below.
                    return
                }
                // This is reached only when the user is not in a chat room.
                ChatRoomHomeHelper.launchChatRoomCreateActivity()
            }

            //聊天室列表推荐房间
            "recommendRoom" -> {
                val giftSource = params?.get("giftSource")
                // The tracking source and the gift source both fall back to 10000 when missing or
                // non-numeric.
                ThinkingDataGlobalValue.setSource(params?.get("source")?.toIntOrNull() ?: 10000)
                val operate = params?.get("operate") ?: ""
                // Whatever value arrives under giftUuid is what gets stored by setJumpUrl, and
                // giftTabId is stored by setSourceOperate.
                ChatRoomPinsRouter.setJumpUrl(params?.get("giftUuid") ?: "")
                ChatRoomPinsRouter.setSourceOperate(params?.get("giftTabId") ?: "")
                ThinkingDataGlobalValue.setGiftSource(giftSource?.toIntOrNull() ?: 10000)
                ThinkingDataGlobalValue.setTaskUuid(params?.get("taskUuid") ?: "")
                ThinkingDataGlobalValue.setMainTaskType(params?.get("mainTaskType") ?: "")
                val url = params?.get("url") ?: ""
                // The choice depends on the numeric value of source. "2" and "02" both parse to 2
                // and enter through enterRecommendRoom with the whole map. Any other value, or
                // none, goes through launchRecommendRoom with operate and url.
                if (params != null && params["source"]?.toIntOrNull() == 2) {
                    ChatRoomPinsRouter.enterRecommendRoom(params)
                } else {
                    ChatRoomPinsRouter.launchRecommendRoom(operate, url, params)
                }
            }

            //进入指定房间
            "roomDetail" -> {
                ThinkingDataGlobalValue.setSource(params?.get("source")?.toIntOrNull() ?: 10000)
                val operate = params?.get("operate") ?: ""
                ChatRoomPinsRouter.setJumpUrl(params?.get("giftUuid") ?: "")
                ChatRoomPinsRouter.setSourceOperate(params?.get("giftTabId") ?: "")
                ThinkingDataGlobalValue.setGiftSource(params?.get("giftSource")?.toIntOrNull() ?: 10000)
                ThinkingDataGlobalValue.setTaskUuid(params?.get("taskUuid") ?: "")
                ThinkingDataGlobalValue.setMainTaskType(params?.get("mainTaskType") ?: "")
                val url = params?.get("url") ?: ""
                // chatroom_source is converted with 0 as the default. The extra bean built below
                // uses 0 as its second argument, where tribeRecommendRoom and sendSurpriseGift use
                // 4.
                val chatroomSource = params?.get("chatroom_source").toIntOrDefault(0)
                val chatroomSourceExtra = params?.get("chatroom_sourceExtra") ?: ""
                val extraBean = ChatRoomExtraBean(chatroomSource, 0, chatroomSourceExtra)
                // An empty or non-numeric id becomes null here, and the join helper decides what
                // happens next. The trailing callback is empty.
                chatRoomJoinHelper.joinRoom(
                    roomId.toLongOrNull(),
                    operate = operate,
                    url = url,
                    chatroomSourceExtra = extraBean
                ) {}
            }

            //聊天室推荐房间(直接送礼物)
            "roomRecommend" -> {
                // Both source values are fixed to 5 no matter what params holds.
                ThinkingDataGlobalValue.setRoomRecommendSource(5)
                ThinkingDataGlobalValue.setGiftSource(5)
                // The operate value is fixed to "giftPanel", and launchRecommendRoom receives an
                // empty url.
                var operate = "giftPanel"
                ChatRoomPinsRouter.launchRecommendRoom(operate, "", params)
            }
            //聊天室列表推荐聊天室
            "tribeRecommendRoom" -> {
                // A missing, non-numeric or zero tribeId ends the branch before any request is
                // made.
                val tribeId = params?.get("tribeId")?.toLongOrNull() ?: 0L
                if (tribeId == 0L) {
                    return
                }
                val curActivity = ActivityUtils.getTopActivity() ?: return

                // Only an XBaseActivity gets the request. Other activity types fall through
                // without any feedback.
                curActivity.runIfActivityActive { activity ->
                    if (activity is XBaseActivity) {
                        // The request runs in the activity's lifecycleScope, so it is cancelled if
                        // that activity is destroyed. The second lambda is the failure handler.
                        launchCatching(activity.lifecycleScope, {
                            // Loading is shown before the network call, and both the success path
                            // and the failure handler hide it.
                            activity.showLoading()
                            val data = ChatRoomRepository().getTribeHotFirstRoom(tribeId.toString())
                            // A null result, or a room id of 0, shows a toast instead of entering
                            // a room.
                            if (data != null && data.chatPartyId != 0L) {
                                // Tracking values are written only once a room has been found,
                                // just before entering it.
                                ThinkingDataGlobalValue.setSource(params?.get("source")?.toIntOrNull() ?: 10000)
                                val chatroomSource = params?.get("chatroom_source").toIntOrDefault(0)
                                val chatroomSourceExtra = params?.get("chatroom_sourceExtra") ?: ""
                                ChatRoomRouter().enterChatRoom(
                                    data.chatPartyId,
                                    chatroomSourceExtra = ChatRoomExtraBean(
                                        chatroomSource,
                                        4,
                                        chatroomSourceExtra
                                    ),
                                    onForbiddenEjection = {}
                                )
                            } else {
                                TimoToast.showText(getResString(R.string.r6))
                            }
                            activity.hideLoading()
                        }, {
                            // On failure the loading state is cleared. The handler returns false
                            // to launchCatching.
                            activity.hideLoading()
                            false
                        })
                    }
                }
            }
            //送惊喜
            "sendSurpriseGift" -> {
                ThinkingDataGlobalValue.setSource(params?.get("source")?.toIntOrNull() ?: 10000)
                val chatroomSource = params?.get("chatroom_source").toIntOrDefault(0)
                val chatroomSourceExtra = params?.get("chatroom_sourceExtra") ?: ""
                // This builds the same kind of extra bean as tribeRecommendRoom, with 4 as the
                // second argument.
                ChatRoomPinsRouter.sendSurpriseGift(ChatRoomExtraBean(chatroomSource, 4, chatroomSourceExtra))
            }
            "noticeDialog" -> {
                XEventBus.post(EventShowNotice())
            }
            "detailDialog" -> {
                XEventBus.post(EventShowRoomDetail())
            }
            "profilePage" -> {
                // The id parameter is passed as the user identifier, with an empty string when it
                // is missing.
                XEventBus.post(EventShowUserInfoDialog(params?.get("id") ?: ""))
            }
            "roomCreate" -> {
                // Unlike myRoom, this branch makes no in-room or creating-room check. It launches
                // through the service that ChatRoomPinsRouter returns.
                val source = params?.get("source")?.toIntOrNull() ?: 1
                ThinkingDataGlobalValue.setCreateRoomSource(source)
                ChatRoomShuTrackUtils.setCreateRoomSource(source)
                ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
            }
            "tabPartyList" -> {
                // Both branches open target "6". When the user is in a room and isGiftSent is
                // false, the room is minimized first.
                if (ChatRoomPinsRouter.isInChatRoom() && !ChatRoomPinsRouter.isGiftSent()) {
                    XEventBus.post(EventChatRoomMinimize())
                    RouterLaunchOther.launch("6")
                } else {
                    RouterLaunchOther.launch("6")
                }
            }
            "namingDescDialog" -> {
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        // The dialog is shown only when the active top activity is a
                        // FragmentActivity, because it needs its fragment manager.
                        GiftNamingInstructionsDialog.newInstance().showDialog(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
            "currentRoom" -> {
                var operate = params?.get("operate") ?: ""
                ChatRoomPinsRouter.setJumpUrl(params?.get("giftUuid") ?: "")
                ChatRoomPinsRouter.setSourceOperate(params?.get("giftTabId") ?: "")
                // Stores giftUuid and giftTabId the same way as recommendRoom, then passes operate
                // to the current room with an empty second argument.
                XEventBus.post(EventChatRoomOperate(operate, ""))
            }
            "chatRoomTask" -> {
                val taskUuid = params?.get("taskUuid") ?: ""
                // In a room with isGiftSent false, the task page opens as a floating dialog over
                // the current screen, using 0 as the first URL argument. Otherwise it opens as a
                // full activity, using 1.
                if (ChatRoomPinsRouter.isInChatRoom() && !ChatRoomPinsRouter.isGiftSent()) {
                    val curActivity = ActivityUtils.getTopActivity() ?: return
                    curActivity.runIfActivityActive { activity ->
                        ThinkingDataGlobalValue
                            .setTaskCenterSource(params?.get("source")?.toIntOrNull() ?: 4)
                        ChatRoomShuTrackUtils.trackTaskCenterExposure(false)
                        ChatXWeb.openFloatDialogWithColor(
                            activity,
                            UrlH5.getRoomTaskCenterUrl(0, taskUuid),
                            true,
                            "00000000"
                        )
                    }
                } else {
                    val curActivity = ActivityUtils.getTopActivity() ?: return
                    curActivity.runIfActivityActive { activity ->
                        ChatXWeb.openActivity(
                            activity,
                            UrlH5.getRoomTaskCenterUrl(1, taskUuid),
                            "",
                            true
                        )
                    }
                }
            }

            //用户点击聊天室推荐龙挑战，进入房间 龙挑战埋点统计
            "recommendDragonChallengeRoom" -> {
                // The tracking source is fixed to 167, and the whole params map is handed to the
                // router.
                ThinkingDataGlobalValue.setSource(167)
                ChatRoomPinsRouter.enterDragonChallengeRoom(params)
            }
            //去参与龙挑战
            "joinDragon" -> {
                // A missing challengeUuid becomes "" and is skipped.
                val challengeUuid = params?.get("challengeUuid") ?: ""
                if (StringUtils.isNotEmpty(challengeUuid)) {
                    val l = StringUtils.parseLong(challengeUuid)
                    // Only a value above 0 is posted. For example, "0" or a negative number sends
                    // no event.
                    if (l > 0) {
                        XEventBus.post(EventJoinDragon(l))
                    }
                }
            }
            "roomActivityList" -> {
                // context is only checked for null here. It is not passed to the router.
                if (context == null) {
                    return
                }
                ChatRoomPinsRouter.openChatRoomActivityList()
            }
            "relationApplyDialog" -> {
                val targetUuid = params?.get("targetUuid") ?: ""
                // When no source is supplied it defaults to the string "3", and an empty
                // targetUuid shows nothing.
                val source = params?.get("source") ?: "3"
                if (StringUtils.isNotEmpty(targetUuid)) {
                    ActivityUtils.getTopActivity()?.run {
                        this.runIfActivityActive { activity ->
                            if (activity is FragmentActivity) {
                                ChatRoomRelationApplyInfoDialog.newInstance(
                                    targetUuid, source
                                ).showDialog(activity.supportFragmentManager.beginTransaction())
                            }
                        }
                    }
                }
            }
            //龙阵容公示结果页面
            "dragonResultDlg" -> {
                val challengeUuid = params?.get("challengeUuid") ?: ""
                val source = params?.get("source") ?: ""
                // Both roomId and challengeUuid must be non-empty for the dialog to show.
                if (StringUtils.isNotEmpty(roomId) && StringUtils.isNotEmpty(challengeUuid)) {
                    // An exception from getTopActivity is turned into null by runCatching, and
                    // runIfActivityActive is then called on that nullable value.
                    runCatching { ActivityUtils.getTopActivity() }.getOrNull().runIfActivityActive { activity ->
                        if (activity is XBaseActivity) {
                            // Only an XBaseActivity can host this dialog.
                            ChatRoomDragonChallengePublicityResultDialog.show(activity, roomId, challengeUuid, source)
                        }
                    }
                }
            }

            //用户如何有效扔旗子教程弹窗
            "dragonChallengeArrowTips" -> {
                // The key includes the current uid, so each account has its own "already shown"
                // flag. Once it is true, the branch exits before any request.
                val shown = KVCacheUtils.getBoolean("keyTaskGuideTips${AccountHelper.getUid()}", false)
                if (shown) {
                    return
                }
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        launchCatching(activity.lifecycleScope, {
                            // The arrow info is fetched from the network inside the activity's
                            // lifecycleScope.
                            val bean = chatRoomDragonRepository.getArrowInfo()
                            if (bean != null) {
                                ChatRoomDragonArrowsTipsDialog.newInstance(bean.showText ?: "")
                                    .showDialog(activity.supportFragmentManager.beginTransaction())
                                // The flag is written only after a non-null result has been shown.
                                // A failed request or null data leaves it unset, so a later call
                                // tries again.
                                KVCacheUtils.putBoolean("keyTaskGuideTips${AccountHelper.getUid()}", true)
                            }
                        }, { true })
                    }
                }
            }
            "recommendHatRoom" -> {
                // The tracking source is fixed to 206 before the params are passed to
                // enterHatRoom.
                ThinkingDataGlobalValue.setSource(206)
                ChatRoomPinsRouter.enterHatRoom(params)
            }
            //聊天室-龙挑战次数弹窗
            "dragonChallengeTimes" -> {
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        // This branch passes 1 to the instructions dialog, and
                        // dragonChallengeDuration passes 0 to the same dialog.
                        ChatRoomDragonInstructionsDialog.newInstance(1).showDialog(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
            //聊天室-挑战时长弹窗
            "dragonChallengeDuration" -> {
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        ChatRoomDragonInstructionsDialog.newInstance(0).showDialog(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
            //龙奖励的弹窗
            "dragonReward" -> {
                val challengeConfUuid = params?.get("challengeConfUuid") ?: ""
                val challengeUuid = params?.get("challengeUuid") ?: ""
                // The reward source defaults to 1. The event is posted even when both uuids are
                // empty strings.
                ChatRoomShuTrackUtils.setDragonRewardSource(params?.get("source")?.toIntOrNull() ?: 1)
                XEventBus.post(EventDragonReward(challengeConfUuid, challengeUuid))

            }
            //去发射龙
            "launchDragon" -> {
                val challengeConfUuid = params?.get("challengeConfUuid")
                if (StringUtils.isNotEmpty(challengeConfUuid)) {
                    // Like joinDragon, but it reads challengeConfUuid, and only a parsed value
                    // above 0 posts the event.
                    val l = StringUtils.parseLong(challengeConfUuid)
                    if (l > 0) {
                        XEventBus.post(EventLaunchDragon(l))
                    }
                }
            }
            //boss说明弹窗
            "popUpBossRuleDetail" -> {
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        // This shows only on an active FragmentActivity, in the same way as the
                        // other dialog branches.
                        ChatRoomBossSeatRuleDialog.newInstance().showDialog(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
            "popUpRocketDetail" -> {
                val level = params?.get("level") ?: "1"
                // A missing level defaults to "1". toIntOrDefault also falls back to 1, for
                // example when the value is not a number.
                XEventBus.post(EventRocketLevel(level.toIntOrDefault(1)))
            }
            "levelNotReach" -> {
                val level = params?.get("level") ?: "1"
                val partyLevel = params?.get("partyLevel") ?: "1"
                val source = params?.get("source") ?: ""
                val curActivity = ActivityUtils.getTopActivity() ?: return
                curActivity.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        // The exposure is tracked only when a non-empty source was passed, and the
                        // dialog is shown either way.
                        if (StringUtils.isNotEmpty(source)) {
                            ChatRoomShuTrackUtils.trackLevelStandardPopExposure(source)
                        }
                        // level and partyLevel are converted differently: level uses
                        // toIntOrDefault with 1, and partyLevel uses toSafeInt.
                        ChatRoomLevelNotReachDialog.newInstance(
                            level.toIntOrDefault(1), partyLevel.toSafeInt()
                        ).showDialog(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
            "luckyBagReceive" -> {
                // StringUtils.parseLong receives the raw recordUuid, which can be null when it is
                // missing. The event's second argument is fixed to 1.
                val recordId = StringUtils.parseLong(params?.get("recordUuid"))
                XEventBus.post(ChatRoomShowLuckBagDetailDialogEvent(recordId, 1))
            }
            "dressDialog" -> {
                // The dress dialog event always carries -1.
                XEventBus.post(ChatRoomShowDressDialogEvent(-1))
            }
            "minimizeJumpPage" -> {
                //小窗口跳转联动
                ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                    if (activity is FragmentActivity) {
                        // The work runs in the lifecycleScope of the activity that was on top at
                        // call time. If that activity is destroyed during the delay, nothing
                        // follows.
                        launchRequest(activity.lifecycleScope, {
                            delay(1000)

                            val path = params?.get("path") ?: ""
                            // Room state is checked after the one-second delay, not when the
                            // action arrived.
                            if (ChatRoomPinsRouter.isInChatRoom() && !ChatRoomPinsRouter.isGiftSent()) {
                                XEventBus.post(EventChatRoomMinimize(path))
                            } else {
                                // The top activity is looked up again because it can change during
                                // the delay. The path opens only if that activity is alive and the
                                // path is non-empty.
                                val topActivity = ActivityUtils.getTopActivity()
                                if (StringUtils.isNotEmpty(path) && topActivity.isActivityAlive()) {
                                    RouterLaunch.launch(topActivity, path)
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
