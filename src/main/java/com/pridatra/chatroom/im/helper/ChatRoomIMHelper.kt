/*
 * Receives chat-room IM messages, filters them, and routes each one by its msgContentType. Most
 * types are parsed from msgContent JSON and posted as events on XEventBus or EventBusUtils, and
 * many act only for the account they address. Messages that pass the visibility checks are stored
 * in the shared msgList that the room's message view reads. Raw messages enter through
 * roomMsgListener, which works only after roomEvents is registered and joinRoom has joined the IM
 * room; it parses each message into a ChatRoomBaseIMBean and runs dispatchRoomImMsg on the main
 * looper. The list is capped near MAX_MSG_COUNT, trimmed from the front only while the bound
 * RecyclerView is idle, and a foldable message can replace a foldable tail. A progress map tracks
 * game-emoji animations, and resetState clears the list, progress, queue ordering and upgrade-hint
 * memory for a new room.
 */
package com.pridatra.chatroom.im.helper

import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.EventCloseGamePop
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.extension.launchSafe
import com.hb.lib.base.extension.resFormat
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomDragonEndEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRankEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRefreshEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonShootKillEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import com.pridatra.chatroom.api.bean.ChatRoomHatChangeBean
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomMemberRoleChangeBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeVo
import com.pridatra.chatroom.api.bean.ChatRoomNewComeBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeResultBean
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndResultBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeWaitStartBean
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean
import com.pridatra.chatroom.api.bean.EventPartyStatusBean
import com.pridatra.chatroom.api.event.ChatRoomBlessBagEndEvent
import com.pridatra.chatroom.api.event.ChatRoomMemberRoleChangeEvent
import com.pridatra.chatroom.api.event.ChatRoomMikeRelationEvent
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.api.event.EventChatroomMsgDan
import com.pridatra.chatroom.api.event.EventHatStart
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.bean.ChatRoomRelationBindSuccess
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.event.ChatRoomBlessBagResultEvent
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import com.pridatra.chatroom.event.ChatRoomEmotionChangeEvent
import com.pridatra.chatroom.event.ChatRoomGiftFloatEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeEndEvent
import com.pridatra.chatroom.event.ChatRoomPkMikeStartEvent
import com.pridatra.chatroom.event.ChatRoomTaskUpdateEvent
import com.pridatra.chatroom.event.EventApplyMicModel
import com.pridatra.chatroom.event.EventBackgroundUpdateBean
import com.pridatra.chatroom.event.EventBlindEffectsBean
import com.pridatra.chatroom.event.EventBossSeatSuccess
import com.pridatra.chatroom.event.EventChatMsgLocal
import com.pridatra.chatroom.event.EventChatNewMsg
import com.pridatra.chatroom.event.EventChatRefreshMsg
import com.pridatra.chatroom.event.EventChatRoomBossGuideUp
import com.pridatra.chatroom.event.EventChatRoomBossMicStatus
import com.pridatra.chatroom.event.EventChatRoomBossSeatPlay
import com.pridatra.chatroom.event.EventChatRoomBrightChange
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.event.EventChatRoomGameBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.event.EventChatRoomInfoBean
import com.pridatra.chatroom.event.EventChatRoomLevelChange
import com.pridatra.chatroom.event.EventChatRoomLockBean
import com.pridatra.chatroom.event.EventChatRoomSeatChange
import com.pridatra.chatroom.event.EventFamilyUpdateBean
import com.pridatra.chatroom.event.EventForceMikeBean
import com.pridatra.chatroom.event.EventHatEnd
import com.pridatra.chatroom.event.EventInviteMikeBean
import com.pridatra.chatroom.event.EventKickOutBean
import com.pridatra.chatroom.event.EventMicLockChange
import com.pridatra.chatroom.event.EventMikeSuccessBean
import com.pridatra.chatroom.event.EventNewUserGiftSend
import com.pridatra.chatroom.event.EventPartyHintBean
import com.pridatra.chatroom.event.EventProhibitCameraBean
import com.pridatra.chatroom.event.EventProhibitChatBean
import com.pridatra.chatroom.event.EventProhibitMuteBean
import com.pridatra.chatroom.event.EventRejectMikeApplyBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketProcessBean
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.event.EventRtcModelChange
import com.pridatra.chatroom.event.EventRtcSwitch
import com.pridatra.chatroom.event.EventSendMsgGuide
import com.pridatra.chatroom.event.EventUpdateEntranceVersion
import com.pridatra.chatroom.event.EventUpdateMsgGreet
import com.pridatra.chatroom.event.EventWaitingMikeBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import com.pridatra.chatroom.im.bean.ChatRoomTextBean
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.game.api.bean.GameSuperWinnerCancelBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.bean.GameSuperWinnerJoinBean
import com.pridatra.game.api.bean.GameSuperWinnerRaiseStartBean
import com.pridatra.game.api.bean.GameSuperWinnerRaiseSuccessBean
import com.pridatra.game.api.bean.GameSuperWinnerStartBean
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import com.pridatra.game.api.helper.GameSuperWinnerHelper
import com.pridatra.game.api.router.GamePinsRouter
import com.protocol.core.ProtocolFactory

import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.toSafeInt
import hb.logupload.XLogUpload
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.EventBusUtils
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus

import org.json.JSONObject

/**
 * 房间消息分发和处理
 */
object ChatRoomIMHelper {
    /** The callers that reach the object as an instance. */
    @JvmStatic
    val instance: ChatRoomIMHelper get() = this

    // 房间IM消息存储列表
    val msgList = ArrayList<ChatRoomBaseIMBean>()

    // 已提示过需要升级版本的消息类型
    private val localSystemMsgTypes = ArrayList<String>()

    // 消息列表上限
    private const val MAX_MSG_COUNT = 300

    /**
     * The view that renders msgList, held from bindRecyclerView until unbindRecyclerView.
     * isRecyclerIdle reads it so that removals from msgList wait while the view lays out or
     * scrolls. Null means no view is bound, and isRecyclerIdle treats that as idle.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Call this with the view that renders msgList so that trimming and clearing can wait for it
     * to settle. A later call replaces the previous view.
     */
    fun bindRecyclerView(view: RecyclerView) {
        recyclerView = view
    }

    /**
     * Drops the reference when the view goes away. After this, every removal from msgList happens
     * at once, because isRecyclerIdle returns true for a null view.
     */
    fun unbindRecyclerView() {
        recyclerView = null
    }

    /**
     * True only when setMsgProgress has stored exactly 1.0f for this id, which happens once any
     * progress of 0.85 or more is reported. An id never seen returns false. For example, 0.9 is
     * stored as 1.0 and gives true; 0.5 is stored as is and gives false.
     */
    fun isMsgComplete(msgID: String): Boolean {
        if (msgProgressMap.containsKey(msgID)) {
            return msgProgressMap[msgID] == 1.0f
        }
        return false
    }

    /**
     * 上次处理的排麦消息时间
     */
    private var lastWaitingMikeTime = 0L

    // 消息进度处理, 大于0.85f 设置为1.0f
    fun setMsgProgress(msgID: String, process: Float) {
        // Values at or above 0.85 are snapped to 1.0f because isMsgComplete compares with 1.0f
        // exactly, so an animation whose last report falls short of 1 still counts as done. For
        // example, 0.87 is stored as 1.0, while 0.84 is stored unchanged.
        if (process >= 0.85f) {
            msgProgressMap[msgID] = 1.0f
        } else {
            msgProgressMap[msgID] = process
        }
    }

    /**
     * Types this client does not render. dispatchRoomImMsg drops them after logging, like any
     * unknown type, but never shows the upgrade hint for them.
     */
    private fun isSpecialMsgType(type: String): Boolean {
        return type == "contribute_gold" ||
                type == "global_float_screen_gift_msg" ||
                type == "party_rocket_launching" ||
                type == "other_room_coin_rain_notice" ||
                type == "current_room_coin_rain_notice" ||
                type == "current_room_coin_rain_rank" ||
                type == "pk_popup" ||
                type == "pk_time_out" ||
                type == "pk_decline" ||
                type == "pk_accept" ||
                type == "pk_close" ||
                type == "pk_result" ||
                type == "pk_ongoing_info" ||
                type == "pk_level_upgrade" ||
                type == "pk_winner_msg" ||
                type == "party_lucky_bag_refresh" ||
                type == "party_lucky_bag_send" ||
                type == "party_lucky_bag_receive_tip" ||
                type == "popularity_ticket_effect" ||
                type == "gold_coin_exchange_popularity_ticket" ||
                type == "popularity_ticket_broadcasting"
    }

    /**
     * 客户端已支持的消息类型
     */
    private fun isKnownMsgType(type: String): Boolean {
        // The whitelist that dispatchRoomImMsg checks first. A type missing here is dropped before
        // any handler runs, so a new case in either when block of dispatchRoomImMsg also needs its
        // type added here.
        return type == "newcomerV2" || // 进房消息
                type == "system_msg" ||
                type == "barrage_text" || // 弹幕消息
                type == "normal_text" ||
                type == "close_party" || // 房间关闭
                type == "invite_microphone" || // 上麦邀请
                type == "close_microphone" || // 强闭麦
                type == "mute_forever" || // 禁言
                type == "set_room_admin" || // 设置管理
                type == "cancel_room_admin" || // 取消管理
                type == "unmute" || // 解除禁言
                type == "waiting_microphone" ||
                type == "success_microphone" ||
                type == "reject_microphone_apply" ||
                type == "mute_microphone" ||
                type == "unmute_microphone" ||
                type == "force_microphone" || // 强下麦
                type == "force_close_party" || // 房间被封禁
                type == "party_notice" ||
                type == "party_new_people_follow_guide" ||
                type == "interactive_game_messaging" ||
                type == "party_emoticon_messaging" ||
                type == "party_name_reject" ||
                type == "cover_reject" ||
                type == "gift_giving" ||
                type == "announcement_reject" ||
                type == "party_hint" ||
                type == "party_name_update" ||
                type == "announcement_update" ||
                type == "cover_update" ||
                type == "warning_msg" ||
                type == "reject_invite_microphone" ||
                type == "toast" ||
                type == "wecoming_speech" ||
                type == "background_update" ||
                type == "user_kick_out" ||
                type == "family_info_change" ||
                type == "forbid_camera" ||
                type == "resume_camera" ||
                type == "common_type_msg" ||
                type == "chat_party_super_winner_create" ||
                type == "chat_party_super_winner_cancel" ||
                type == "chat_party_super_winner_join_success" ||
                type == "chat_party_super_winner_start" ||
                type == "chat_party_super_winner_call_start" ||
                type == "chat_party_super_winner_call_success" ||
                type == "party_lock" ||
                type == "party_unlock" ||
                type == "chat_party_sud_game_join" ||
                type == "chat_party_sud_game_exit" ||
                type == "chat_party_sud_game_kick" ||
                type == "chat_party_sud_game_start" ||
                type == "chat_party_sud_game_auto_create" ||
                type == "party_combo_gift" ||
                type == "party_rocket_process" || // 火箭进度
                type == "manager_success_microphone" ||
                type == "blind_box_gift" ||
                type == "blind_box_gift_effects" ||
                type == "apply_mike_model_change" ||
                type == "invite_text" ||
                type == "party_entrance_version_update" ||
                type == "close_game_pop" ||
                type == "party_tattered_hat_seek_help" ||
                type == "party_tattered_hat_help_him" ||
                type == "party_hat_wear" ||
                type == "party_hat_drop" ||
                type == "party_beautiful_number_change" ||
                type == "luck_gift_chat_party_msg" ||
                type == "luck_gift_float_screen_msg" ||
                type == "chat_party_type_switch_success" ||
                type == "party_mic_model_change" ||
                type == "party_mic_lock_unLock" ||
                type == "surprise_float_screen" ||
                type == "party_hat_rounds_start" ||
                type == "party_hat_rounds_end" ||
                type == "party_user_rtc_model_change" ||
                type == "global_party_rtc_model_change" ||
                type == "party_emoticon_change" ||
                type == "party_act_panel_change" ||
                type == "party_msg_jump_common" ||
                type == "chat_party_muti_game_want_play" ||
                type == "post_share" ||
                type == "local_complete_info" ||
                type == "party_new_people_user_info_complete" ||
                type == "party_new_people_say_hello" ||
                type == "party_new_people_mike_guide_manager" ||
                type == "party_new_people_gift_send" ||
                type == "local_party_mike_guide_user" ||
                type == "party_new_people_mike_relation" ||
                type == "surprise_float_screen_win_V2" ||
                type == "party_universal_message" ||
                type == "boss_success_microphone" ||
                type == "party_rocket_launching_V2" ||
                type == "boss_up_mike_message" ||
                type == "party_guide_create_tribe_msg" ||
                type == "party_tribe_create_invite_msg" ||
                type == "boss_mike_show_status_change" ||
                type == "boss_up_mike_guide" ||
                type == "dragon_challenge_end" ||
                type == "dragon_new_guide" ||
                type == "dragon_challenge_top3_kill_rank_refresh" ||
                type == "dragon_challenge_start" ||
                type == "dragon_challenge_point_refresh" ||
                type == "dragon_challenge_shoot_kill" ||
                type == "luck_bag_v2_send_official" ||
                type == "luck_bag_v2_end" ||
                type == "luck_bag_v2_send" ||
                type == "other_tips" ||
                type == "chat_party_theme_act_start" ||
                type == "chat_party_theme_act_end" ||
                type == "chat_party_theme_wait_start" ||
                type == "chat_party_common_info_show" ||
                type == "user_wealth_level_upgrade" ||
                type == "party_h5_share_msg" ||
                type == "chat_party_theme_act_exclusive_barrage" ||
                type == "jackpot_public_screen_card" ||
                type == "chat_party_cartoon" ||
                type == "rtc_endpoint_change" ||
                type == "party_new_people_return_gift_v2" ||
                type == "party_member_tip" ||
                type == "chat_party_muti_game_create" ||
                type == "party_member_role_changed" ||
                type == "party_level_change" ||
                type == "local_host_guide" ||
                type == "pk_mike_start" ||
                type == "pk_mike_end" ||
                type == "party_admin_clean_pub" ||
                type == "chat_party_room_flow_reach" ||
                type == "task_update" ||
                type == "relationship_invite_pop" ||
                type == "relationship_bind_success" ||
                type == "blessing_bag_start" ||
                type == "blessing_bag_end" ||
                type == "relationship_level_up"
    }

    // 管理员清屏标记
    var partyAdminCleaned = false
    /**
     * Installed version code, read once when the object initialises. It is compared with the
     * configured latest version to decide whether an unknown message type should prompt an
     * upgrade.
     */
    private val appVersionCode = AppUtils.getAppVersionCode()

    /**
     * Created on first access to luckyBagProtocol, so ProtocolFactory is consulted only when a
     * luck_bag_v2_send message needs the queue.
     */
    private val luckyBagProtocolLazy: Lazy<ChatRoomLuckyBagProtocol> = lazy {
        createLuckyBagProtocol()
    }
    /**
     * Returns the same instance on every access after the first, because it reads the lazy's
     * value.
     */
    val luckyBagProtocol: ChatRoomLuckyBagProtocol
        get() = luckyBagProtocolLazy.value

    /**
     * Asks ProtocolFactory for the ChatRoomLuckyBagProtocol implementation. Only
     * luckyBagProtocolLazy calls it.
     */
    private fun createLuckyBagProtocol(): ChatRoomLuckyBagProtocol {
        return ProtocolFactory.getInstance().create(ChatRoomLuckyBagProtocol::class.java)
    }

    /**
     * 接收并分发处理房间消息
     * */
    fun dispatchRoomImMsg(data: ChatRoomBaseIMBean) {
        // Stage one drops unknown types. An unknown type that is not in the special list and has
        // not been seen before triggers one local system message asking the user to upgrade, but
        // only when this build's version code is below the configured latest version.
        if (!isKnownMsgType(data.msgContentType.orEmpty())) {
            Loger.info("ChatRoomIMHelper", "chatroom not support msg type " + data.msgContentType.orEmpty())
            if (!isSpecialMsgType(data.msgContentType.orEmpty())) {
                // The configured latest version, as an int. For example, installed 120 against
                // latest 125 posts the hint; installed 125 against latest 125 does not.
                val latestVersion = AppConfigHelper.getVersionConfig().currentLatestVersion.toSafeInt()
                // localSystemMsgTypes makes the hint appear once per type until resetState clears
                // it, so a burst of the same unknown type shows a single tip.
                if (!localSystemMsgTypes.contains(data.msgContentType.orEmpty())
                    && appVersionCode < latestVersion
                ) {
                    // Recorded before posting, so that a repeat of this type skips the hint even
                    // while this post is being handled.
                    localSystemMsgTypes.add(data.msgContentType.orEmpty())
                    XEventBus.post(
                        EventChatMsgLocal(
                            "system_msg",
                            resString(R.string.chatroom_msg_upgrade_tip)
                        )
                    )
                }
            }
            // Unknown types never reach the ack, list storage or any handler below.
            return
        }
        // Stage two filters by country. A message with a non-empty targetPartyCountries array is
        // handled only when the router's target content appears in the array. An absent or empty
        // array lets the message through for everyone.
        val targetPartyCountries = data.targetPartyCountries
        if (targetPartyCountries != null && targetPartyCountries.length() > 0) {
            val countries: MutableList<String> = ArrayList()
            // Copies the JSON array elements as strings, so contains can compare them with the
            // router's target by string equality.
            for (i in 0 until targetPartyCountries.length()) {
                countries.add(targetPartyCountries.getString(i))
            }
            // For example, an array of "A" and "B" with target "B" passes, while target "C" drops
            // the message before it is acknowledged.
            if (!countries.contains(ChatRoomPinsRouter.getTargetContent())) {
                return
            }
        }
        // Stage three acknowledges the message. When the ack switch is 1, the ack runs through
        // launchSafe on the app scope, so dispatch goes on without waiting for it. Messages
        // dropped by the first two stages are never acknowledged.
        if (AppConfigHelper.getSwitchConfig().partyImAckSwitch == 1) {
            launchSafe(ShareAppViewModel.getAppScope(), {
                ChatRoomHelper.getInstance().ackImMsg(data)
            })
        }
        // Stage four handles each type. A branch that ends in return consumes the message. A
        // branch without a return, or whose guard lets the message pass, falls through to list
        // storage and the second when. Whether a type shows in the chat list therefore depends on
        // how its branch ends.
        when (data.msgContentType) {
            "cancel_room_admin" -> if (TextUtils.equals(
                    AccountHelper.getAccountUuid(), data.receiverUuid
                )
            ) {
                // 自己被取消管理
                TimoToast.showText(data.msgContent)
                // Posts role code 3 for the account that lost admin, against 2 for set_room_admin.
                // The branch has no return, so every account, receiver or not, also stores the
                // notice in msgList.
                XEventBus.post(EventRoleBean(3))
            }

            "party_beautiful_number_change" -> {
                // Posts only a refresh signal; the payload is not read and the message is not
                // listed.
                XEventBus.post(EventChatRoomBrightChange())
                return
            }

            "chat_party_super_winner_cancel" -> {   // 取消挑战
                // A parse or handling failure here is only printed, not uploaded through
                // reportImError, and the return below still consumes the message.
                try {
                    val data1: GameSuperWinnerCancelBean = GsonUtils.fromJson(
                        data.msgContent ?: "", GameSuperWinnerCancelBean::class.java
                    )
                    // isAutoCloseGame adds a toast first. The cancel is then handed to
                    // GameSuperWinnerHelper and afterwards posted, in that order.
                    if (data1.isAutoCloseGame) {
                        TimoToast.showRes(R.string.super_winner_auto_close_tip)
                    }
                    GameSuperWinnerHelper.onSuperWinnerCancel(data1)
                    XEventBus.post(data1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "chat_party_super_winner_create" -> {    // 创建赢家挑战
                try {
                    val data1: GameSuperWinnerCreateBean =
                        GsonUtils.fromJson(data.msgContent ?: "", GameSuperWinnerCreateBean::class.java)
                    // For example, a limit of 10 with a wealth level of 12 takes the popup path,
                    // while a wealth level of 8 opens the wealth-limit dialog for level 10.
                    val wealthLevelLimit: Int = data1.wealthLevelLimit.toSafeInt()
                    // The challenge popup is shown only when the user's wealth level meets the
                    // limit and a chat room activity is on top; below the limit the room shows
                    // the level the game asks for. The bean is posted either way.
                    if (AppAccountBean.get().wealthLevel >= wealthLevelLimit) {
                        // The helper call and the popup run only when the top activity is a
                        // chat-room activity. A create that arrives while another screen is on top
                        // results in nothing but the posted bean.
                        if (ChatRoomPinsRouter.obtainChatRoomService()
                                .isChatRoomActivity(ActivityUtils.getTopActivity())
                        ) {
                            GameSuperWinnerHelper.onSuperWinnerCreate(data1)
                            GamePinsRouter.getGamePinsService()
                                .showSuperWinnerCreate(data1, isOnMic = ChatRoomPinsRouter.getIsMicActive())
                        }
                    } else {
                        (ActivityUtils.getTopActivity() as? com.pridatra.chatroom.ui.room.ChatRoomActivity)?.let {
                            // The safe cast to ChatRoomActivity shows the dialog only over that
                            // activity. The dialog is committed through a new fragment transaction
                            // from that activity's manager.
                            com.pridatra.chatroom.ui.room.dialog.ChatRoomGameWealthLimitDialog.newInstance(wealthLevelLimit)
                                .showDialog(it.supportFragmentManager.beginTransaction())
                        }
                    }
                    XEventBus.post(data1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "party_rocket_process" -> {
                // The payload is an envelope whose content field holds a second JSON string, and
                // Gson parses that inner string. optString gives an empty string when content is
                // missing. A non-JSON msgContent makes the JSONObject constructor throw into the
                // catch.
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val newContent = json.optString("content")
                    val chatRoomRocketBeanBean =
                        GsonUtils.getGson().fromJson(newContent, EventRocketProcessBean::class.java)
                    XEventBus.post(chatRoomRocketBeanBean)
                } catch (e: Exception) {
                    // Failures are uploaded with the type and raw content, and the return below
                    // still consumes the message.
                    reportImError(data, e)
                }
                return
            }

            "party_guide_create_tribe_msg" -> if (!TextUtils.equals(
                    AccountHelper.getAccountUuid(), data.receiverUuid
                )
            ) {
                // Only the receiver keeps this guide and lets it fall through to the list; every
                // other account stops here.
                return
            }

            "pk_mike_start" -> {
                // The !! turns a null parse into an exception, which the catch reports.
                try {
                    val mikeInfo = GsonUtils.fromJson(
                        data.msgContent, ChatRoomMikePkInfoBean::class.java
                    )
                    XEventBus.post(ChatRoomPkMikeStartEvent(mikeInfo!!))
                } catch (e: java.lang.Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_new_people_user_info_complete" -> if (data.senderUuid == AccountHelper.getAccountUuid()) {
                // 自己提交不处理
                return
            } else if (!ChatRoomHelper.getInstance().isManager(AccountHelper.getAccountUuid())) {
                // Non-managers stop here too, so only managers other than the submitter store this
                // message in their list.
                return
            }

            "set_room_admin" -> if (TextUtils.equals(
                    AccountHelper.getAccountUuid(), data.receiverUuid
                )
            ) {
                // 自己被设置为管理
                TimoToast.showText(data.msgContent)
                // Posts role code 2 for the account made admin. As with cancel_room_admin, there
                // is no return, so every account also lists the message.
                XEventBus.post(EventRoleBean(2))
            }

            "party_hat_drop" -> {
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    val chatRoomHatChangeBean =
                        GsonUtils.getGson().fromJson(contentJson, ChatRoomHatChangeBean::class.java)
                    chatRoomHatChangeBean.wear = false
                    XEventBus.post(chatRoomHatChangeBean)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_hat_wear" -> {
                // Parses the same envelope as party_hat_drop. The two branches differ only in the
                // wear flag set before posting, which is how subscribers tell wear from drop.
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    val chatRoomHatChangeBean =
                        GsonUtils.getGson().fromJson(contentJson, ChatRoomHatChangeBean::class.java)
                    // Set after parsing, so the flag follows the message type whatever the payload
                    // held.
                    chatRoomHatChangeBean.wear = true
                    XEventBus.post(chatRoomHatChangeBean)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_entrance_version_update" -> {
                try {
                    // content is parsed into an untyped List through a TypeToken, so each element
                    // has whatever type Gson picks for raw JSON, such as maps, strings or doubles.
                    // Subscribers must cast accordingly.
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    val result: List<*> = GsonUtils.getGson()
                        .fromJson(contentJson, object : TypeToken<List<*>>() {}.type)
                    XEventBus.post(
                        EventUpdateEntranceVersion(result)
                    )
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "luck_bag_v2_send" -> {
                // runCatching swallows any failure silently, with no log and no upload, and the
                // return still consumes the message. Only bags sent by another account, and only
                // while no countdown is active, are queued on luckyBagProtocol.
                runCatching {
                    val data2: ChatRoomLuckyBagRainDetailBean =
                        GsonUtils.fromJson(data.msgContent, ChatRoomLuckyBagRainDetailBean::class.java)
                    // 自己的不处理
                    if (data2.sendUserUuid != AccountHelper.getAccountUuid()
                        && !ChatRoomPinsRouter.getIsCountdownActive()
                    ) {
                        // 入队
                        luckyBagProtocol.offerLuckyBagDetailBean(data2)
                    }
                }
                return
            }

            "dragon_challenge_start" -> {
                try {
                    val event = GsonUtils.fromJson(data.msgContent, ChatRoomDragonStarEvent::class.java)
                    // A start whose challengeUuid equals the challenge ChatRoomHelper holds as
                    // current is ignored, so a repeated start for the running challenge posts no
                    // second event.
                    val currentUuid = ChatRoomHelper.getInstance().currentChallengeUuid
                    if (event.challengeUuid == currentUuid) {
                        return
                    }
                    XEventBus.post(event)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "reject_invite_microphone" -> {
                // Only the receiver gets the toast, and no account lists the message.
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "dragon_challenge_point_refresh" -> {
                try {
                    XEventBus.post(
                        GsonUtils.fromJson(data.msgContent, ChatRoomDragonKillRefreshEvent::class.java)
                    )
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "dragon_challenge_shoot_kill" -> {
                try {
                    val event = GsonUtils.fromJson(data.msgContent, ChatRoomDragonShootKillEvent::class.java)
                    // The event's time comes from the message's createTime, not from the payload.
                    event.time = StringUtils.parseLongSafe(data.createTime)
                    XEventBus.post(event)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_new_people_say_hello" -> {
                try {
                    val guideBean = GsonUtils.fromJson(
                        data.msgContent, EventUpdateMsgGreet::class.java
                    )
                    XEventBus.post(guideBean)
                    // Every account posts the greet update. The guide event with code 1 goes only
                    // to the account named in the payload. There is no return, so the message also
                    // reaches list storage.
                    if (guideBean.userUuid == AccountHelper.getAccountUuid()) {
                        XEventBus.post(EventSendMsgGuide(1))
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
            }

            "chat_party_type_switch_success" -> {
                // Posts the type change, then builds a local system line. Mic state 1 gets the
                // short tip with the category name; any other state gets the tip that also names
                // the owner. A missing name is formatted as an empty string.
                try {
                    val changeBean = GsonUtils.getGson().fromJson(
                        data.msgContent ?: "", EventChatRoomChangeType::class.java
                    )
                    XEventBus.post(changeBean)

                    val content = if (ChatRoomPinsRouter.getMicState() == 1) {
                        resFormat(
                            R.string.chatroom_type_switch_tip,
                            changeBean.categoryName ?: ""
                        )
                    } else {
                        resFormat(
                            R.string.chatroom_type_switch_owner_tip,
                            changeBean.ownerName ?: "", changeBean.categoryName ?: ""
                        )
                    }
                    XEventBus.post(EventChatMsgLocal("system_msg", content))
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_mic_lock_unLock" -> {
                try {
                    val event = GsonUtils.getGson().fromJson(
                        data.msgContent ?: "", EventMicLockChange::class.java
                    )
                    XEventBus.post(event)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_new_people_follow_guide" -> if (ChatRoomHelper.getInstance()
                    .ownerUuid == AccountHelper.getAccountUuid()
            ) {
                // The owner never stores the follow guide; every other account falls through to
                // the list.
                return
            }

            "party_hat_rounds_start" -> {
                try {
                    val eventHatStart = GsonUtils.fromJson(data.msgContent, EventHatStart::class.java)
                    // Has no return after posting, so hat-round starts are also stored and shown
                    // in the list.
                    XEventBus.post(eventHatStart)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
            }

            "chat_party_sud_game_auto_create" -> {
                try {
                    val recordInfo = GsonUtils.fromJson(
                        data.msgContent ?: "", GameEventUpdateGameRecordUUid::class.java
                    )
                    XEventBus.post(recordInfo)
                } catch (e: java.lang.Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_emoticon_messaging" -> {
                try {
                    val gameBean = GsonUtils.fromJson(
                        data.msgContent ?: "", ChatRoomGameBean::class.java
                    )
                    // onDataParse prepares the parsed game bean before posting. If the parse gave
                    // null, !! throws into the catch and the failure is uploaded.
                    gameBean?.onDataParse()
                    XEventBus.post(EventChatRoomGameBean(gameBean!!))
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "invite_microphone" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // Only the invited account receives the raw content as an invite event. The
                    // message is never listed.
                    XEventBus.post(EventInviteMikeBean(data.msgContent))
                }
                return
            }

            "relationship_invite_pop" -> {
                // The popup bean is parsed only for its receiver. Failures are printed, not
                // uploaded.
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    try {
                        val pop = GsonUtils.fromJson(
                            data.msgContent ?: "", ChatRoomRelationInviteBean::class.java
                        )
                        XEventBus.post(pop)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }

            "party_name_reject" -> {
                // On a rejected name, the receiver sees the toast and the room name is reset to
                // the default name formatted with this account's name.
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    TimoToast.showText(data.msgContent)
                    XEventBus.post(
                        EventChatRoomInfoBean(
                            resFormat(R.string.chatroom_default_name, AccountHelper.getAccountName())
                        )
                    )
                }
                return
            }

            "party_name_update" -> {
                // Every account updates the room name from msgContent, which may be null here.
                XEventBus.post(EventChatRoomInfoBean(data.msgContent))
                return
            }

            "unmute" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 解除禁言
                    TimoToast.showText(data.msgContent)
                    // Posts false to undo the ban; mute_forever posts true for the same event
                    // type.
                    XEventBus.post(EventProhibitChatBean(false))
                }
                return
            }

            "chat_party_cartoon" -> {
                try {
                    val cartoon = GsonUtils.fromJson(
                        data.msgContent, EventChatRoomJackpotAnim::class.java
                    )
                    if (cartoon != null) {
                        XEventBus.post(cartoon)
                    }
                } catch (e: java.lang.Exception) {
                    reportImError(data, e)
                }
                return
            }

            "user_kick_out" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // The kicked account gets EventKickOutBean with code 0. Other accounts ignore
                    // the message.
                    XEventBus.post(EventKickOutBean(0))
                }
                return
            }

            "dragon_challenge_top3_kill_rank_refresh" -> {
                try {
                    XEventBus.post(
                        GsonUtils.fromJson(data.msgContent, ChatRoomDragonKillRankEvent::class.java)
                    )
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "background_update" -> {
                // A background is forwarded only when it has a non-empty URL, with its uuid
                // converted to a string. Otherwise the message is dropped without any event.
                if (data.mPartyBackground != null && StringUtils.isNotEmpty(data.mPartyBackground?.backgroundUrl)) {
                    XEventBus.post(
                        EventBackgroundUpdateBean(
                            data.mPartyBackground?.backgroundUrl, data.mPartyBackground?.backgroundUuid?.toString(), data.mPartyBackground?.backgroundEffectsId
                        )
                    )
                }
                return
            }

            "chat_party_sud_game_kick" -> if (!TextUtils.equals(
                    AccountHelper.getAccountUuid(), data.receiverUuid
                )
            ) {
                // A game kick stays out of the list for everyone but its receiver, who falls
                // through to storage.
                return
            }

            "close_microphone" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 强制闭麦
                    TimoToast.showText(data.msgContent)
                    // close_microphone and force_microphone both post EventForceMikeBean; only the
                    // toast text, taken from the message, differs.
                    XEventBus.post(EventForceMikeBean())
                }
                return
            }

            "chat_party_theme_act_end" -> {
                try {
                    val endBean = GsonUtils.fromJson(
                        data.msgContent, ChatRoomThemeEndResultBean::class.java
                    )
                    if (endBean != null) {
                        XEventBus.post(endBean)
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_member_role_changed" -> {
                // A role change is applied only when the payload's partyId matches the current
                // room and this account is the receiver.
                try {
                    val chatRoomMemberRoleChangeBean = GsonUtils.fromJson(
                        data.msgContent, ChatRoomMemberRoleChangeBean::class.java
                    )
                    val partyId = chatRoomMemberRoleChangeBean.partyId
                    val currentPartyId = ChatRoomHelper.getInstance().partyId
                    // 是自己的角色变化
                    if (partyId == currentPartyId && data.receiverUuid == AccountHelper.getAccountUuid()) {
                        val memberUserRole = chatRoomMemberRoleChangeBean.memberUserRole
                        // A missing memberUserRole is posted as -1.
                        XEventBus.post(ChatRoomMemberRoleChangeEvent(memberUserRole ?: -1))
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "blessing_bag_start" -> {
                try {
                    val event = GsonUtils.fromJson(
                        data.msgContent, ChatRoomBlessBagStartEvent::class.java
                    )
                    XEventBus.post(event)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "reject_microphone_apply" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // A null content is passed as an empty string, so the event always carries
                    // text.
                    XEventBus.post(EventRejectMikeApplyBean(data.msgContent ?: ""))
                }
                return
            }

            "forbid_camera" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // The ban event goes out before the toast and carries the content as its
                    // reason text. resume_camera later posts false with an empty text.
                    XEventBus.post(EventProhibitCameraBean(true, data.msgContent ?: ""))
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "mute_forever" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // Unlike unmute, the ban itself shows no toast here.
                    XEventBus.post(EventProhibitChatBean(true))
                }
                return
            }

            "chat_party_super_winner_call_start" -> {
                try {
                    val data1: GameSuperWinnerRaiseStartBean = GsonUtils.fromJson(
                        data.msgContent ?: "", GameSuperWinnerRaiseStartBean::class.java
                    )
                    XEventBus.post(data1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "pk_mike_end" -> {
                try {
                    val result = GsonUtils.fromJson(
                        data.msgContent, ChatRoomPkMikeResultBean::class.java
                    )
                    XEventBus.post(ChatRoomPkMikeEndEvent(result!!))
                } catch (e: java.lang.Exception) {
                    reportImError(data, e)
                }
            }

            "chat_party_super_winner_join_success" -> {
                try {
                    val data1: GameSuperWinnerJoinBean = GsonUtils.fromJson(
                        data.msgContent ?: "", GameSuperWinnerJoinBean::class.java
                    )
                    XEventBus.post(data1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "other_tips" -> if (StringUtils.isEmpty(data.msgContent)) {
                return
            } else if (data.senderUuid == AccountHelper.getAccountUuid()) {
                // 自己的不处理
                return
            } else if (ChatRoomHelper.getInstance().isHost) {
                return
            }

            "unmute_microphone" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 解除禁麦
                    XEventBus.post(EventProhibitMuteBean(false, ""))
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "waiting_microphone" -> {
                // Queue counts are applied in createTime order. A message that is not newer than
                // the last one handled is dropped, so a late delivery cannot overwrite a fresher
                // count. For example, with last at 1000, a message at 1200 posts and stores 1200,
                // and a following 1100 is ignored.
                val last = lastWaitingMikeTime
                // A null createTime becomes 0. Such a message posts only while nothing has been
                // handled yet, because last is then also 0.
                val current = data.createTime?.toLong() ?: 0L
                if (last == 0L || last < current) {
                    lastWaitingMikeTime = current
                    XEventBus.post(
                        EventWaitingMikeBean(
                            data.waitingMicrophoneCount ?: 0
                        )
                    )
                }
                return
            }

            "party_new_people_mike_guide_manager" -> if (!ChatRoomPinsRouter.getIsMicActive()) {
                // The manager mic guide is listed only for accounts whose mic is active.
                return
            }

            "relationship_bind_success", "relationship_level_up" -> {
                // Bind success and level up share one bean type. A null parse posts nothing.
                try {
                    val success = GsonUtils.fromJson(
                        data.msgContent, ChatRoomRelationBindSuccess::class.java
                    )
                    if (success != null) {
                        XEventBus.post(success)
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "surprise_float_screen" -> {
                try {
                    val bean = GsonUtils.fromJson(
                        data.msgContent ?: "", ChatRoomSurpriseGiftInfoBean::class.java
                    )
                    // The surprise float needs both the message's gift info and its giver. With a
                    // gift but no giver, the return leaves dispatchRoomImMsg entirely.
                    val giftBean = data.getGiftInfo
                    if (giftBean != null) {
                        val sendUserInfo = data.getGiverInfo ?: return
                        // The gift is tagged with serviceGiftSource 3 and the message's creation
                        // time, then wrapped in a gift event with zero counts and no receivers.
                        // The event is flagged for the floating screen only.
                        giftBean.serviceGiftSource = 3
                        giftBean.createTime = data.createTimeLong
                        val mutableList = ArrayList<ChatRoomAccountInfoBean>()
                        val eventChatRoomGiftBean = EventChatRoomGiftBean(
                            0L,
                            0,
                            0, 0, sendUserInfo, null, mutableList, giftBean, false,
                            isOnlySurpriseFloatGiftScreen = true,
                            surpriseGiftInfo = bean,
                            isAllMute = false,
                            isAllUser = false
                        )
                        val giftFloatEvent = ChatRoomGiftFloatEvent(eventChatRoomGiftBean)
                        EventBusUtils.post(giftFloatEvent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "toast" -> {
                // An isAll value of "1" toasts every account; otherwise only the receiver sees the
                // toast.
                if (TextUtils.equals("1", data.isAll)) {
                    TimoToast.showText(data.msgContent)
                } else if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "dragon_challenge_end" -> {
                try {
                    // receiverUuid is split on commas, and isReceiver tells the end event whether
                    // this account is one of them. For example, "a,b" with account b gives true. A
                    // null receiverUuid gives false.
                    val receivers = data.receiverUuid?.split(",")
                    val isReceiver = receivers != null && receivers.contains(AccountHelper.getAccountUuid())
                    val json = JSONObject(data.msgContent ?: "")
                    val helper = ChatRoomHelper.getInstance()
                    // lastDragonEndUuid holds the last end handled, so a repeated end for the same
                    // challengeUuid is dropped. A missing challengeUuid reads as 0. There is no
                    // return after posting, so the end message is also listed.
                    if (helper.lastDragonEndUuid.get() == json.optLong("challengeUuid")) {
                        return
                    }
                    // Stored before posting, so a duplicate delivered during the post is already
                    // filtered.
                    helper.lastDragonEndUuid.set(json.optLong("challengeUuid"))
                    XEventBus.post(
                        ChatRoomDragonEndEvent(json.optInt("status"), json.optLong("challengeUuid"), isReceiver)
                    )
                } catch (e: Exception) {
                    reportImError(data, e)
                }
            }

            "party_emoticon_change" -> {
                // 表情改变
                XEventBus.post(ChatRoomEmotionChangeEvent())
                return
            }

            "party_admin_clean_pub" -> {
                // 清屏
                clearMessages()
                // clearMessages empties the list only when the view is idle, but the toast and the
                // partyAdminCleaned flag are set either way.
                TimoToast.showText(data.msgContent)
                // 记录为清屏成功
                partyAdminCleaned = true
                // Posting through launchSafe makes this refresh run outside the current dispatch
                // call.
                launchSafe(ShareAppViewModel.getAppScope(), {
                    XEventBus.post(EventChatRefreshMsg())
                })
                return
            }

            "party_hint" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // Only the receiver gets the hint, together with the first-income extra data
                    // carried by the message.
                    XEventBus.post(EventPartyHintBean(data.msgContent, data.firstIncomeExtraBeanBean))
                }
                return
            }

            "party_lock" -> {
                // Every account posts the lock state: true here, false for party_unlock. Neither
                // message is listed.
                XEventBus.post(EventChatRoomLockBean(true))
                return
            }

            "chat_party_super_winner_start" -> {    // 开始赢家挑战
                try {
                    val data1: GameSuperWinnerStartBean = GsonUtils.fromJson(
                        data.msgContent ?: "", GameSuperWinnerStartBean::class.java
                    )
                    XEventBus.post(data1)
                    // The bean is posted before GameSuperWinnerHelper.onSuperWinnerStart runs, so
                    // subscribers see the start even if the helper throws. Exceptions are only
                    // printed.
                    GameSuperWinnerHelper.onSuperWinnerStart(data1!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "close_party" -> {
                // 房间关闭
                TimoToast.showText(data.msgContent)
                // exitRoom runs before EventPartyStatusBean with 0 is posted, for every account
                // that receives close_party.
                ChatRoomHelper.getInstance().exitRoom("im下发close_party")
                XEventBus.post(EventPartyStatusBean(0))
                return
            }

            "family_info_change" -> {
                XEventBus.post(EventFamilyUpdateBean())
                return
            }

            "blessing_bag_end" -> {
                try {
                    val eventBean = GsonUtils.fromJson(
                        data.msgContent, ChatRoomBlessBagResultEvent::class.java
                    )
                    // Accounts listed in joinUser get the result event. Every other account, and
                    // every account when joinUser is empty, gets only the end event.
                    if (eventBean.joinUser.isNotEmpty()) {
                        if (eventBean.joinUser.contains(AccountHelper.getAccountUuid())) {
                            XEventBus.post(eventBean)
                        } else {
                            XEventBus.post(ChatRoomBlessBagEndEvent())
                        }
                    } else {
                        XEventBus.post(ChatRoomBlessBagEndEvent())
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "boss_up_mike_guide" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    XEventBus.post(EventChatRoomBossGuideUp())
                }
                return
            }

            "party_hat_rounds_end" -> {
                try {
                    val eventHatEnd = GsonUtils.fromJson(data.msgContent, EventHatEnd::class.java)
                    // Has no return, so round ends are also stored and shown after the event is
                    // posted.
                    XEventBus.post(eventHatEnd)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
            }

            "party_user_rtc_model_change" -> {
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    // A missing chatPartyRtcModel reads as 0. The per-user change always posts
                    // false for the request flag, unlike global_party_rtc_model_change, which
                    // reads isNeedRequest.
                    val chatPartyRtcModel = json.optInt("chatPartyRtcModel")
                    // 音视频设置
                    XEventBus.post(
                        EventRtcModelChange(chatPartyRtcModel, false)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "party_new_people_gift_send" -> {
                try {
                    val send = GsonUtils.fromJson(data.msgContent, EventNewUserGiftSend::class.java)
                    // The gift event is posted only when the payload names this account, though
                    // every account parses it.
                    if (send.userUuid == AccountHelper.getAccountUuid()) {
                        XEventBus.post(send)
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "mute_microphone" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 禁麦
                    TimoToast.showText(data.msgContent)
                    // The ban posts true with the content as text. unmute_microphone posts false
                    // with an empty text.
                    XEventBus.post(EventProhibitMuteBean(true, data.msgContent ?: ""))
                }
                return
            }

            "chat_party_theme_wait_start" -> {
                try {
                    val waitStartBean =
                        GsonUtils.fromJson(data.msgContent, ChatRoomThemeWaitStartBean::class.java)
                    if (waitStartBean != null) {
                        XEventBus.post(waitStartBean)
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "close_game_pop" -> {
                try {
                    // Uses the same envelope as party_rocket_process: the content field holds the
                    // JSON that becomes EventCloseGamePop.
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    val eventBean =
                        GsonUtils.getGson().fromJson(contentJson, EventCloseGamePop::class.java)
                    XEventBus.post(eventBean)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "boss_success_microphone" -> {
                // With a non-empty extra, the seat animation is built from accountInfoBean and
                // bossMicUpType, and seat success goes only to the receiver. With an empty extra,
                // every account posts seat success.
                if (StringUtils.isNotEmpty(data.extra ?: "")) {
                    try {
                        // A missing bossMicUpType reads as 0.
                        val micType = JSONObject(data.extra ?: "").optInt("bossMicUpType")
                        // ChatRoomMikeVo is filled by position from the account info, with blanks
                        // and zeros for the other slots, so any change to its constructor order
                        // must be mirrored here. Without accountInfoBean, no animation is posted.
                        data.accountInfoBean?.let { accountInfoBean ->
                            val mikeVo = ChatRoomMikeVo(
                                accountInfoBean.avatar,
                                "",
                                0,
                                accountInfoBean.accountName,
                                accountInfoBean.seatNum,
                                accountInfoBean.sexType.toIntOrDefault(),
                                accountInfoBean.uuid,
                                accountInfoBean.avatarFrameIcon ?: "",
                                accountInfoBean.avatarFrameEffectsId?.toString() ?: "",
                                "",
                                accountInfoBean.role,
                                0L,
                                "",
                                "",
                                false,
                                0,
                                0,
                                accountInfoBean.waveEffectsId
                            )
                            XEventBus.post(EventChatRoomBossSeatPlay(mikeVo, micType))
                        }
                    } catch (e: Exception) {
                        reportImError(data, e)
                    }
                    // This check sits outside the try, so the receiver still gets seat success
                    // when parsing extra failed.
                    if (TextUtils.equals(data.receiverUuid, AccountHelper.getAccountUuid())) {
                        XEventBus.post(EventBossSeatSuccess())
                    }
                } else {
                    XEventBus.post(EventBossSeatSuccess())
                }
                return
            }

            "resume_camera" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 解除禁止摄像头
                    XEventBus.post(EventProhibitCameraBean(false, ""))
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "party_universal_message" -> {
                // Billboard messages are posted as ChatRoomUniversalBean and never listed. Other
                // messages are filtered by visibleType and, when kept, fall through to the list.
                if (data.billboard) {
                    try {
                        val msg = GsonUtils.fromJson(
                            data.msgContent, ChatRoomUniversalBean::class.java
                        )
                        XEventBus.post(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val visibleType = json.optInt("visibleType")
                    val targetUuid = json.optString("targetUuid")
                    // visibleType 2 keeps the message only for accounts with an active mic, 3 only
                    // for accounts without one, and 4 only for the targetUuid account. Any other
                    // value, or a missing one (read as 0), keeps it for everyone. A JSON failure
                    // is printed and the message is kept.
                    when (visibleType) {
                        2 -> if (!ChatRoomPinsRouter.getIsMicActive()) {
                            return
                        }

                        3 -> if (ChatRoomPinsRouter.getIsMicActive()) {
                            return
                        }

                        4 -> if (!StringUtils.equals(targetUuid, AccountHelper.getAccountUuid())) {
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "announcement_reject" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    TimoToast.showText(data.msgContent)
                }
                // A room-info refresh is requested for every account, not only for the receiver
                // who saw the toast.
                XEventBus.post(EventChatRoomInfoBean(needRefresh = true))
                return
            }

            "party_level_change" -> try {
                // Reads the level and both icons, defaulting to 0 and empty strings. The branch
                // has no return, so the message also falls through to the list.
                val json = JSONObject(data.msgContent ?: "")
                val currentLevel = json.optInt("currentLevel")
                val levelSimpleIcon = json.optString("levelSimpleIcon")
                val levelIcon = json.optString("levelIcon")
                XEventBus.post(EventChatRoomLevelChange(currentLevel, levelSimpleIcon, levelIcon))
            } catch (e: Exception) {
                reportImError(data, e)
            }

            "party_rocket_launching_V2" -> {
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val newContent = json.optString("content")
                    val rocketLaunchBean =
                        GsonUtils.getGson().fromJson(newContent, EventRocketLaunchBean::class.java)
                    XEventBus.post(rocketLaunchBean)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "announcement_update" -> {
                // A non-empty announcement is pushed and then listed. An empty one only triggers a
                // refresh and returns without listing.
                if (StringUtils.isNotEmpty(data.msgContent)) {
                    XEventBus.post(EventChatRoomInfoBean(announcement = data.msgContent))
                } else {
                    XEventBus.post(EventChatRoomInfoBean(needRefresh = true))
                    return
                }
            }

            "force_microphone" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 强下麦
                    TimoToast.showText(data.msgContent)
                    XEventBus.post(EventForceMikeBean())
                }
                return
            }

            "manager_success_microphone" -> {
                // Matches the seated account by accountInfoBean's uuid, not by receiverUuid, so
                // only that account gets the success event.
                if (TextUtils.equals(
                        AccountHelper.getAccountUuid(), data.accountInfoBean?.uuid
                    )
                ) {
                    XEventBus.post(
                        EventMikeSuccessBean(
                            data.msgContent ?: "",
                            data.accountInfoBean
                        )
                    )
                }
                return
            }

            "party_act_panel_change" -> {
                try {
                    // Posts the parsed panel bean directly. A failure is uploaded and the message
                    // is consumed.
                    XEventBus.post(GsonUtils.fromJson(data.msgContent, ChatRoomActPanelBan::class.java))
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "surprise_float_screen_win_V2" -> {
                try {
                    val winBean = GsonUtils.getGson().fromJson(
                        data.msgContent ?: "", ChatRoomSurpriseGiftWinBean::class.java
                    )
                    // The win bean is completed with the gift picture and the giver's nickname,
                    // avatar and uuid from the message before posting. A missing giver returns
                    // from dispatch.
                    val giftBean = data.getGiftInfo
                    if (giftBean != null) {
                        val sendUserInfo = data.getGiverInfo ?: return
                        winBean.giftPic = giftBean.giftPic ?: ""
                        winBean.nickName = sendUserInfo.nickName ?: ""
                        winBean.avatar = sendUserInfo.avatar ?: ""
                        winBean.uuid = sendUserInfo.uuid ?: ""
                        EventBusUtils.post(winBean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "chat_party_super_winner_call_success" -> {
                try {
                    val data1: GameSuperWinnerRaiseSuccessBean = GsonUtils.fromJson(
                        data.msgContent ?: "", GameSuperWinnerRaiseSuccessBean::class.java
                    )
                    XEventBus.post(data1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "party_unlock" -> {
                XEventBus.post(EventChatRoomLockBean(false))
                return
            }

            "apply_mike_model_change" -> {
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    val modelChangeBean =
                        GsonUtils.getGson().fromJson(contentJson, EventApplyMicModel::class.java)
                    // The message id is copied in so that subscribers can tell which message
                    // changed the model.
                    modelChangeBean.msgId = data.msgId ?: ""
                    XEventBus.post(modelChangeBean)
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "cover_reject" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    TimoToast.showText(data.msgContent)
                }
                return
            }

            "cover_update" -> {
                XEventBus.post(EventChatRoomInfoBean(cover = data.msgContent))
                return
            }

            "force_close_party" -> {
                // Only the receiver leaves the room and posts status 0; other accounts just drop
                // the message.
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // 房主被封
                    TimoToast.showText(data.msgContent)
                    ChatRoomHelper.getInstance().exitRoom("im下发房主被封房")
                    XEventBus.post(EventPartyStatusBean(0))
                }
                return
            }

            "success_microphone" -> {
                if (TextUtils.equals(
                        AccountHelper.getAccountUuid(), data.accountInfoBean?.uuid
                    )
                ) {
                    // For the seated account, the mute state is posted first, true when
                    // isProhibitMike is 1, and the seat success second.
                    XEventBus.post(
                        EventProhibitMuteBean(
                            data.accountInfoBean?.isProhibitMike == 1, ""
                        )
                    )
                    XEventBus.post(
                        EventMikeSuccessBean(
                            data.msgContent ?: "",
                            data.accountInfoBean
                        )
                    )
                }
                return
            }

            "global_party_rtc_model_change" -> {
                try {
                    val json = JSONObject(data.msgContent ?: "")
                    val contentJson = json.optString("content")
                    // The inner content string is parsed twice, once for each field. Missing
                    // fields read as 0 and false.
                    val chatPartyRtcModel = JSONObject(contentJson).optInt("chatPartyRtcModel")
                    val isNeedRequest = JSONObject(contentJson).optBoolean("isNeedRequest")
                    XEventBus.post(EventRtcModelChange(chatPartyRtcModel, isNeedRequest))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            "chat_party_theme_act_start" -> {
                try {
                    val themeBean = GsonUtils.fromJson(
                        data.msgContent, ChatRoomThemeActConfigBean::class.java
                    )
                    if (themeBean != null) {
                        XEventBus.post(themeBean)
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "rtc_endpoint_change" -> {
                try {
                    // The payload's endpoint is used only for comparison with the current
                    // endpoint's string form. switchRtcEndpoint is called without it whenever the
                    // two differ.
                    val endpoint = GsonUtils.fromJson(data.msgContent, EventRtcSwitch::class.java).endpoint
                    if (endpoint != ChatRoomRtcManager.getRtcEndpoint().toString()) {
                        ChatRoomRtcManager.switchRtcEndpoint()
                    }
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "boss_mike_show_status_change" -> {
                try {
                    // A missing showStatus reads as 0, and the message id goes with it.
                    XEventBus.post(
                        EventChatRoomBossMicStatus(
                            JSONObject(data.msgContent ?: "").optInt("showStatus"),
                            data.msgId ?: ""
                        )
                    )
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "party_mic_model_change" -> {
                try {
                    val event = GsonUtils.getGson().fromJson(
                        data.msgContent ?: "", EventChatRoomSeatChange::class.java
                    )
                    XEventBus.post(event)

                    val micModel = event.micModel
                    // Mic models 1 to 3 map to their strings; any other model leaves the name
                    // empty in the tip. The tip form follows the same mic-state rule as
                    // chat_party_type_switch_success.
                    val mikeModelStr = when (micModel) {
                        1 -> StringUtils.getString(R.string.chatroom_mic_model_1)
                        2 -> StringUtils.getString(R.string.chatroom_mic_model_2)
                        3 -> StringUtils.getString(R.string.chatroom_mic_model_3)
                        else -> ""
                    }
                    // Mic state 1 gets the short tip; any other state gets the version that names
                    // the owner.
                    val content = if (ChatRoomPinsRouter.getMicState() == 1) {
                        resFormat(R.string.chatroom_mic_model_change_tip, mikeModelStr)
                    } else {
                        resFormat(
                            R.string.chatroom_mic_model_change_owner_tip,
                            event.ownerName ?: "", mikeModelStr
                        )
                    }
                    XEventBus.post(EventChatMsgLocal("system_msg", content))
                } catch (e: Exception) {
                    reportImError(data, e)
                }
                return
            }

            "task_update" -> {
                if (TextUtils.equals(AccountHelper.getAccountUuid(), data.receiverUuid)) {
                    // Only the receiver posts the task update, with the raw content.
                    XEventBus.post(ChatRoomTaskUpdateEvent(data.msgContent))
                }
                return
            }

            "party_new_people_mike_relation" -> {
                // The relation event is parsed and posted only for messages where checkSendMe
                // holds. Nothing is listed either way.
                if (data.checkSendMe()) {
                    try {
                        val event = GsonUtils.fromJson(
                            data.msgContent, ChatRoomMikeRelationEvent::class.java
                        )
                        XEventBus.post(event)
                    } catch (e: Exception) {
                        reportImError(data, e)
                    }
                }
                return
            }
        }
        // Stage five stores messages. Combo gift_giving messages (isCombo_2), blind-box effects
        // and luck float messages never enter the list; only the second when handles them.
        if ((!TextUtils.equals("gift_giving", data.msgContentType) || !data.isCombo_2)
            && !TextUtils.equals("blind_box_gift_effects", data.msgContentType)
            && !TextUtils.equals("luck_gift_float_screen_msg", data.msgContentType)
        ) {
            // A party_combo_gift whose gift has serviceGiftSource 1 is dropped entirely here,
            // which also skips the second when.
            if (TextUtils.equals("party_combo_gift", data.msgContentType) && data.getGiftInfo?.serviceGiftSource == 1) {
                return
            }
            // Any one of the four visibility checks admits the message. A message that fails all
            // four is not stored, but still reaches the second when.
            if (data.checkIsAllShow() || data.checkSendMe() || data.checkAllRoom() || data.checkBlindGift()) {
                if (msgList.size < MAX_MSG_COUNT) {
                    // Below the cap, a foldable message replaces a foldable tail when folding is
                    // enabled, and is appended otherwise. For example, a list ending in a foldable
                    // entry keeps its size when another foldable one arrives.
                    if (data.isNeedFold) {
                        // 需要折叠
                        val lastMsg: ChatRoomBaseIMBean? = msgList.getOrNull(msgList.size - 1)
                        if (lastMsg != null && lastMsg.isNeedFold && ChatRoomKVUtils.isMsgFoldEnabled()) {
                            // 用新消息替换上一条折叠消息
                            msgList[msgList.size - 1] = data
                        } else {
                            // 没有数据或者上一条数据就不是折叠信息，那么就放进去
                            msgList.add(data)
                        }
                    } else {
                        // 正常展示即可
                        msgList.add(data)
                    }
                } else {
                    // 超出上限时清理
                    val over = msgList.size - MAX_MSG_COUNT
                    // Reached when the list holds at least 300 entries. over counts the entries
                    // past 300: at exactly 300 nothing is removed and the list grows to 301, and
                    // at 305 up to five head entries go. While the view is idle, the list settles
                    // at 301 entries.
                    var i = 0
                    while (over > 0 && i < over) {
                        i++
                        if (isRecyclerIdle()) {
                            // Each removal happens only if the view is idle at that moment and is
                            // followed by a refresh. While the view scrolls, nothing is removed
                            // and the size is only logged.
                            msgList.removeAt(0)
                            XEventBus.post(EventChatRefreshMsg())
                        } else {
                            Loger.info(
                                "ChatRoomIMHelper",
                                "chatroom msg size over large " + msgList.size + ", in scroll state"
                            )
                        }
                    }

                    // The tail is read without a null guard because this path leaves at least 300
                    // entries.
                    if (data.isNeedFold) {
                        // 需要折叠
                        val lastMsg = msgList[msgList.size - 1]
                        if (lastMsg.isNeedFold && ChatRoomKVUtils.isMsgFoldEnabled()) {
                            // 用新消息替换上一条折叠消息
                            msgList[msgList.size - 1] = data
                        } else {
                            msgList.add(data)
                        }
                    } else {
                        msgList.add(data)
                    }
                }
                // Carries the new size to the view. It is posted after an append and after a fold
                // replacement alike.
                XEventBus.post(EventChatNewMsg(msgList.size))
            }
        }
        // Stage six adds side effects for types that may also have been listed: entries, barrages,
        // gifts, game messages, luck floats, blind-box effects and theme barrages.
        when (data.msgContentType) {
            "newcomerV2" -> {
                // Every entry field comes from msgContentBean when it is a ChatRoomNewComeBean.
                // Otherwise content falls back to the default newcomer string, the effect ids to
                // empty strings, and the CP name and users to null.
                if (data.accountInfoBean != null) {
                    val content =
                        (data.msgContentBean as? ChatRoomNewComeBean)?.content ?: BaseOptApplication.getInstance()
                            .getString(R.string.chatroom_newcomer_default)
                    val enterFloatingEffectsId =
                        (data.msgContentBean as? ChatRoomNewComeBean)?.enterFloatingEffectsId ?: ""
                    val cpName = (data.msgContentBean as? ChatRoomNewComeBean)?.cpName
                    val leftUserInfo = (data.msgContentBean as? ChatRoomNewComeBean)?.leftUser
                    val rightUserInfo = (data.msgContentBean as? ChatRoomNewComeBean)?.rightUser
                    val partyRelationshipEffectId =
                        (data.msgContentBean as? ChatRoomNewComeBean)?.partyRelationshipEffectId
                            ?: ""
                    val relationshipEnterPartyEffectId =
                        (data.msgContentBean as? ChatRoomNewComeBean)?.relationshipEnterPartyEffectId
                            ?: ""
                    val relationshipArEnterPartyEffectId =
                        (data.msgContentBean as? ChatRoomNewComeBean)?.relationshipArEnterPartyEffectId
                            ?: ""
                    // carPrice stays "0" unless accountInfoBean.extra is JSON with a carPrice key.
                    // Bad JSON is uploaded, and the entry event is still posted.
                    var carPrice: String = "0"
                    if (data.accountInfoBean != null) {
                        data.accountInfoBean?.extra?.let {
                            try {
                                val extraJson = JSONObject(it)
                                // 座驾
                                if (extraJson.has("carPrice")) {
                                    carPrice = extraJson.getString("carPrice")
                                }
                            } catch (e: Exception) {
                                reportImError(data, e)
                            }
                        }
                    }
                    val eventNewIncome = EventChatRoomNewIncome(
                        data.accountInfoBean, cpName, content, carPrice, enterFloatingEffectsId, leftUserInfo, rightUserInfo, partyRelationshipEffectId, relationshipEnterPartyEffectId, relationshipArEnterPartyEffectId
                    )
                    XEventBus.post(eventNewIncome)
                }
            }

            "barrage_text" -> {
                // Builds a danmaku event from the text bean. Avatars are converted through
                // WebpUtils against userAlbumUrl2, and the prebuilt content span is preferred over
                // the plain content.
                if (data.msgContentBean is ChatRoomTextBean) {
                    val msgTextBean = data.msgContentBean as ChatRoomTextBean
                    val danmakuEvent = EventChatroomMsgDan()
                    danmakuEvent.uuid = msgTextBean.accountInfoBean?.uuid ?: ""
                    danmakuEvent.userName = msgTextBean.accountInfoBean?.userName ?: ""
                    danmakuEvent.avatar =
                        WebpUtils.toWebpUrl(
                            msgTextBean.accountInfoBean?.avatar, ChatHostHelper.userAlbumUrl2
                        )
                    // CP info, its converted avatar and the CP span are attached only when the
                    // text bean has CP info.
                    msgTextBean.cpInfoBean?.let {
                        danmakuEvent.cpInfo = it
                        danmakuEvent.cpInfo?.avatar =
                            WebpUtils.toWebpUrl(it.avatar, ChatHostHelper.userAlbumUrl2)
                        danmakuEvent.cpContent = msgTextBean.cpContentSpan
                    }
                    if (msgTextBean.contentSpan != null) {
                        danmakuEvent.content = msgTextBean.contentSpan
                    } else {
                        danmakuEvent.content = SpanUtils().append(msgTextBean.content ?: "").create()
                    }
                    // A barrage with a receiver is treated as private and posted only when
                    // checkSendMe holds. Without a receiver, every account gets it.
                    if (StringUtils.isNotEmpty(data.receiverUuid)) {
                        // 私信需要判断发送者或者是接收者
                        if (data.checkSendMe()) {
                            EventBusUtils.post(danmakuEvent)
                        }
                    } else {
                        EventBusUtils.post(danmakuEvent)
                    }
                }
            }

            "gift_giving" -> {
                // A gift needs a giver and at least one receiver; if either is missing, dispatch
                // ends without an event.
                val sendUserInfo = data.getGiverInfo ?: return
                if ((data.getGiftReceiverInfos?.size ?: 0) <= 0) {
                    return
                }
                var currentGiftBean = data.getGiftInfo
                // For a blind box, the opened gift in blindBoxInfo becomes the displayed gift, but
                // takes the box's icon, effect, stub, combo and blind-box fields from getGiftInfo.
                // isBlindBox defaults to 1 and effectsId to "0".
                if (data.blindBoxInfo != null) {
                    currentGiftBean = data.blindBoxInfo
                    if (currentGiftBean != null) {
                        currentGiftBean.icon = data.getGiftInfo?.icon
                        currentGiftBean.effectsId = data.getGiftInfo?.effectsId ?: "0"
                        currentGiftBean.isEffect = data.getGiftInfo?.isEffect ?: 0
                        currentGiftBean.stubUuid = data.getGiftInfo?.stubUuid
                        currentGiftBean.comboNumber = data.getGiftInfo?.comboNumber
                        currentGiftBean.isBlindBox = data.getGiftInfo?.isBlindBox ?: 1
                        currentGiftBean.blindBoxComboNumber = data.getGiftInfo?.blindBoxComboNumber
                    }
                }
                // Without a blind box this is getGiftInfo. A null gift ends dispatch.
                val getGiftInfoBean = currentGiftBean ?: return
                getGiftInfoBean.createTime = data.createTimeLong
                getGiftInfoBean.isCombo = data.isCombo
                // A missing goodsId, goodsNum or giftReceiverNum ends dispatch. goodsNum fills the
                // second and third arguments below and giftReceiverNum the fourth.
                val goodsUuid = data.goodsId ?: return
                val giftNum = data.goodsNum ?: return
                val goodsNum = data.giftReceiverNum ?: return
                val rGiftReceiverInfoBean = data.getGiftReceiverInfos?.firstOrNull()
                // The two flags are true only when blindBoxInfo has serviceGiftSource 1. The first
                // also needs receivers, which the check above already guarantees.
                val eventChatRoomGiftBean = EventChatRoomGiftBean(
                    goodsUuid,
                    giftNum,
                    giftNum,
                    goodsNum,
                    sendUserInfo,
                    rGiftReceiverInfoBean,
                    data.getGiftReceiverInfos ?: ArrayList(),
                    getGiftInfoBean,
                    (data.blindBoxInfo?.serviceGiftSource ?: 0) == 1 && (data.getGiftReceiverInfos?.size
                        ?: 0) > 0,
                    (data.blindBoxInfo?.serviceGiftSource ?: 0) == 1,
                    isAllMute = data.isAllMute,
                    isAllUser = data.isAllUser,
                    isGiftOwner = data.isGiftOwner
                )
                // Posted through EventBusUtils, not XEventBus, so subscribers must listen on that
                // bus.
                EventBusUtils.post(eventChatRoomGiftBean)
            }

            "interactive_game_messaging" -> {
                // 游戏消息处理
                try {
                    // Same parse as party_emoticon_messaging, but a failure is only printed rather
                    // than uploaded.
                    val gameBean =
                        GsonUtils.fromJson(data.msgContent ?: "", ChatRoomGameBean::class.java)
                    gameBean?.onDataParse()
                    XEventBus.post(EventChatRoomGameBean(gameBean!!))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            "luck_gift_float_screen_msg" -> {
                try {
                    val giftBean = data.getGiftInfo ?: return
                    val sendUserInfo = data.getGiverInfo ?: return
                    giftBean.createTime = data.createTimeLong
                    val giftUuid = data.goodsId ?: return
                    val goodsNum = data.goodsNum ?: return
                    val giftNum = data.giftReceiverNum ?: return
                    // 幸运礼物没有连赠效果
                    giftBean.isCombo = 0
                    // Luck gifts go only to the floating screen, and a missing gift, giver or
                    // count returns. The counts take the same positions as in gift_giving, and
                    // combo is forced off by the line above.
                    val eventChatRoomGiftBean = EventChatRoomGiftBean(
                        giftUuid,
                        goodsNum,
                        goodsNum,
                        giftNum,
                        sendUserInfo,
                        data.getGiftReceiverInfos?.firstOrNull(),
                        data.getGiftReceiverInfos ?: ArrayList(),
                        giftBean,
                        (data.getGiftReceiverInfos?.size ?: 0) > 0,
                        isOnlyFloat = true,
                        isAllMute = data.isAllMute,
                        isAllUser = data.isAllUser
                    )
                    val giftFloatEvent = ChatRoomGiftFloatEvent(eventChatRoomGiftBean)
                    EventBusUtils.post(giftFloatEvent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "blind_box_gift_effects" -> {
                try {
                    // Copies the receiver uuid into the effect bean, and posts it only for
                    // all-show messages or ones for this account.
                    val giftBean = data.blindEffectGiftBean
                    if (giftBean != null) {
                        giftBean.uuid = data.receiverUuid ?: ""
                        if (data.checkIsAllShow() || data.checkSendMe()) {
                            XEventBus.post(EventBlindEffectsBean(giftBean))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "chat_party_theme_act_exclusive_barrage" -> {
                // Same as barrage_text, without CP info. The receiver check again limits private
                // barrages to messages where checkSendMe holds.
                if (data.msgContentBean is ChatRoomTextBean) {
                    val msgTextBean = data.msgContentBean as ChatRoomTextBean
                    val danmakuEvent = EventChatroomMsgDan()
                    danmakuEvent.uuid = msgTextBean.accountInfoBean?.uuid ?: ""
                    danmakuEvent.userName = msgTextBean.accountInfoBean?.userName ?: ""
                    danmakuEvent.avatar =
                        WebpUtils.toWebpUrl(
                            msgTextBean.accountInfoBean?.avatar, ChatHostHelper.userAlbumUrl2
                        )
                    if (msgTextBean.contentSpan != null) {
                        danmakuEvent.content = msgTextBean.contentSpan
                    } else {
                        danmakuEvent.content = SpanUtils().append(msgTextBean.content ?: "").create()
                    }
                    if (StringUtils.isNotEmpty(data.receiverUuid)) {
                        // 私信需要判断发送者或者是接收者
                        if (data.checkSendMe()) {
                            EventBusUtils.post(danmakuEvent)
                        }
                    } else {
                        EventBusUtils.post(danmakuEvent)
                    }
                }
            }
        }
    }

    /**
     * trim msgList, avoid to taken up so much memory
     */
    fun trimMsgList() {
        Loger.info("ChatRoomIMHelper", "trimChatRoomMsg")
        // Removes head entries beyond 300 one at a time, each only if the view is idle at that
        // moment and each followed by a refresh. For example, 310 entries on an idle view drop to
        // 300. Unlike dispatch, nothing is appended.
        if (msgList.size > MAX_MSG_COUNT) {
            val over = msgList.size - MAX_MSG_COUNT
            var i = 0
            while (over > 0 && i < over) {
                i++
                if (isRecyclerIdle()) {
                    msgList.removeAt(0)
                    XEventBus.post(EventChatRefreshMsg())
                }
            }
        }
    }

    /**
     * Resetting lastWaitingMikeTime to 0 lets the next queue count post, and clearing
     * localSystemMsgTypes allows upgrade hints again. partyAdminCleaned, restored and the bound
     * view are left as they are.
     */
    fun resetState() {
        lastWaitingMikeTime = 0
        msgList.clear()
        msgProgressMap.clear()
        localSystemMsgTypes.clear()
    }

    /**
     * Uploads a Monitor_Json_ImError event with the type, the raw content and the exception
     * message. Most parse failures use it, while some branches only print the stack trace.
     */
    private fun reportImError(imBean: ChatRoomBaseIMBean, e: Exception) {
        XLogUpload.newEvent("Monitor_Json_ImError")
            .put("im", imBean.msgContentType)
            .put("data", imBean.msgContent)
            .put("exception", e.message).upload()
    }

    /**
     * 列表未在布局计算且处于静止状态时返回 true
     */
    fun isRecyclerIdle(): Boolean {
        // A null view counts as idle, so list changes go ahead when nothing is bound. A bound view
        // must be outside a layout pass and in SCROLL_STATE_IDLE.
        return recyclerView == null || (!recyclerView!!.isComputingLayout && recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE)
    }

    fun clearMessages() {
        // When the view is busy, nothing is cleared and no refresh is posted.
        if (isRecyclerIdle()) {
            msgList.clear()
            XEventBus.post(EventChatRefreshMsg())
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are seen by dispatch and by
     * the view.
     */
    fun getAllMsgList(): ArrayList<ChatRoomBaseIMBean> = msgList

    // 消息进度管理
    private val msgProgressMap = HashMap<String, Float>()

    /**
     * An id never stored reads as 0.
     */
    fun getMsgProgress(msgId: String): Float = msgProgressMap[msgId] ?: 0f

    /**
     * True only for a stored value above 0, so an id stored with 0 counts as not started.
     */
    fun hasMsgProgress(msgId: String): Boolean = msgProgressMap.containsKey(msgId) && (msgProgressMap[msgId] ?: 0f) > 0f

    // ---- the room's message list (ChatRoomMsgFragment) under the names it uses

    /** The live list the room shows (the same instance dispatch adds to). */
    fun getMessageList(): ArrayList<ChatRoomBaseIMBean> = msgList

    /**
     * Another name for the same list; it returns msgList itself.
     */
    fun getMessages(): ArrayList<ChatRoomBaseIMBean> = msgList

    /** What a freshly entered room's list starts with: the official notice. */
    fun getCachedMessages(): ArrayList<ChatRoomBaseIMBean> = createOfficialNoticeMsgs()

    /** Whether the room was restored (its list kept) rather than entered afresh. */
    var restored = false
        private set

    /**
     * The only writer of restored. This object neither reads it nor resets it, and resetState
     * leaves it unchanged.
     */
    fun setRestoreState(value: Boolean) {
        restored = value
    }

    /** A game emoji's animation: done (progress 1), started (some progress), its progress. */
    fun isGameAnimFinished(msgId: String): Boolean = isMsgComplete(msgId)

    /**
     * True once any positive progress is stored for the id.
     */
    fun isGameAnimStarted(msgId: String): Boolean = hasMsgProgress(msgId)

    /**
     * Progress of 0.85 or more is stored as 1, which is what makes isGameAnimFinished return true.
     */
    fun setGameAnimProgress(msgId: String, progress: Float) = setMsgProgress(msgId, progress)

    fun getGameAnimProgress(msgId: String): Float = getMsgProgress(msgId)

    /** The list's view is gone: it is no longer bound. */
    fun release() = unbindRecyclerView()

    /**
     * Builds a one-entry list holding a system_msg bean. The text is the configured notice, or the
     * bundled string when the config is empty. Each call builds a fresh list.
     */
    fun createOfficialNoticeMsgs(): ArrayList<ChatRoomBaseIMBean> {
        val noticeContent = if (StringUtils.isNotEmpty(AppTextConfigHelper.getTextConfig().partyOfficialNotice)) {
            // Escaped sequences in the configured text are turned into real characters: a
            // backslash-n pair becomes a line break and a backslash-apostrophe pair becomes an
            // apostrophe.
            AppTextConfigHelper.getTextConfig().partyOfficialNotice?.replace("\\n", "\n")?.replace("\\'", "'") ?: ""
        } else {
            BaseOptApplication.getInstance().getString(R.string.chatroom_official_notice)
        }
        val infoBean = ChatRoomBaseIMBean(
            msgContentType = "system_msg",  // 用系统消息类型
            mMsgType = "1",
            msgContent = noticeContent,
            isNeedFold = false,
        )
        // Runs the bean's own parsing before returning, as roomMsgListener does for incoming
        // messages.
        infoBean.onDataParse()
        return arrayListOf(infoBean)
    }

    // ---- the room screen (roomscreen)
    /** The IM room joined last ([joinRoom]): the party's id. */
    private var imRoomId = ""

    /** The room is entered: its IM room too, whose messages [roomEvents] hands to [dispatchRoomImMsg]. */
    fun joinRoom(partyId: Long) {
        // imRoomId remembers the id so that quitRoom leaves the same IM room. For example, partyId
        // 42 joins room "42".
        imRoomId = partyId.toString()
        com.hb.lib.base.router.ARouterManager.getImOptionService().join(imRoomId, com.hb.lib.base.im.IMType.CHAT_ROOM)
    }

    /** The room is left: its IM room too. */
    fun quitRoom() {
        // Leaves the last joined room, then forgets it. Called before any join, it passes an empty
        // id.
        com.hb.lib.base.router.ARouterManager.getImOptionService().leave(imRoomId, com.hb.lib.base.im.IMType.CHAT_ROOM)
        imRoomId = ""
    }

    /**
     * The first callback argument is the raw message. Its toString is parsed into a
     * ChatRoomBaseIMBean and prepared with onDataParse, then dispatch runs on the main looper, so
     * msgList, a plain ArrayList the view reads, changes only on the main thread.
     */
    private val roomMsgListener = object : hb.qim.base.listener.BaseEmListener() {
        override fun callback(vararg args: Any?) {
            // A call with no arguments, or with a null first argument, is ignored.
            val raw = args.firstOrNull() ?: return
            val bean = GsonUtils.fromJson(raw.toString(), ChatRoomBaseIMBean::class.java) ?: return
            bean.onDataParse()
            // Creates a new main-looper Handler for each message; the posted dispatches run one
            // after another in arrival order.
            android.os.Handler(android.os.Looper.getMainLooper()).post { dispatchRoomImMsg(bean) }
        }
    }

    /** The joined room's IM handler (ChatRoomForBaseService.getIMEventAbs): each room message comes as a chat_room_msg event. */
    val roomEvents: com.hb.lib.base.im.IMEventAbs = object : com.hb.lib.base.im.IMEventAbs() {
        // register must be called before any room message reaches dispatch, in addition to
        // joinRoom.
        override fun register() = hb.qim.base.QimClient.register(com.hb.lib.base.message.MessageImTypeConstants.CHAT_ROOM_MSG, roomMsgListener)

        // Uses the same listener instance as register, so exactly that listener is removed.
        override fun unregister() = hb.qim.base.QimClient.unregister(com.hb.lib.base.message.MessageImTypeConstants.CHAT_ROOM_MSG, roomMsgListener)
    }
}
