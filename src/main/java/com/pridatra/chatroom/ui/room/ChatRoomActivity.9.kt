package com.pridatra.chatroom.ui.room

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.ChatTokenExpiredEvent
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.bean.EventPartyStatusBean
import com.pridatra.chatroom.api.event.EventChatRoomCoinRainStatusBean
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.event.ChatRoomGiftFloatEvent
import com.pridatra.chatroom.event.EventBackgroundUpdateBean
import com.pridatra.chatroom.event.EventBlindEffectsBean
import com.pridatra.chatroom.event.EventChatRoomGameBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.event.EventChatRoomInfoBean
import com.pridatra.chatroom.event.EventInviteMikeBean
import com.pridatra.chatroom.event.EventKickOutBean
import com.pridatra.chatroom.event.EventManagerListBean
import com.pridatra.chatroom.event.EventPartyHintBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.event.EventRocketLaunchReward
import com.pridatra.chatroom.event.EventRocketLevel
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.event.EventSeatListBean
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.newuser.ChatRoomNewUserGuideFragment
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketLevelDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.utils.ChatRoomTrickGiftQueueManager
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import hb.common.data.AccountHelper
import hb.logupload.XLogUpload
import hb.utils.StringUtils
import hb.xrequest.launchSafely
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay

/**
 * 聊天室页.
 */
class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener, IChatRoomListener {
    var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null
    var micSeatFragment: ChatRoomMicSeatFragment? = null

    /**
     * 防止重复处理退出
     */
    var isFirstEntry = false
    var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    companion object

    val newUserGuideFragment: ChatRoomNewUserGuideFragment by lazy { ChatRoomNewUserGuideFragment() }

    /**
     * Screen width is read once on first access, so later configuration changes do not update it.
     */
    val cachedIntValue: Int by lazy { resources.displayMetrics.widthPixels }

    /**
     * This flag is shared with the token-expiry handler, so only the first of the two events sets
     * the exit reason and leaves. Nothing shown clears it again.
     */
    fun onEventMainThread(ignoredEvent: LoginOutEvent) {
        if (!isFirstEntry) {
            isFirstEntry = true
            ChatRoomHelper.instance.setExitReason("踢蹬")
            leaveRoom()
        }
    }

    fun onEventMainThread(ignoredEvent: ChatTokenExpiredEvent) {
        if (!isFirstEntry) {
            isFirstEntry = true
            ChatRoomHelper.instance.setExitReason("token过期")
            leaveRoom()
        }
    }

    fun onEventMainThread(event: EventChatRoomNewIncome) {
        if (event.accountInfo == null) return
        // While a countdown is active, enter effects, floats and the surprise gift view are
        // suppressed.
        if (ChatRoomPinsRouter.isCountdownActive) return
        if (event.hasCar() || event.hasEnterFloatingEffect()) {
            val resourceItem = resourceProxy.resourceMap.get(event.effectId)
            if (resourceItem != null) {
                // Effect type 5 plays in effectFragment. Any other type, or an effectId missing
                // from resourceMap, falls back to carEffectFragment.
                if (resourceItem.effectType == 5) {
                    effectFragment.showEnterEffect(event)
                } else {
                    carEffectFragment.showEnterEffect(event)
                }
            } else {
                carEffectFragment.showEnterEffect(event)
            }
        }
    }

    fun onEventMainThread(event: EventChatRoomEnterFloat) {
        if (ChatRoomPinsRouter.isCountdownActive) return
        bindingHelper.enterFloatView
            .showEnterFloat(event)
    }

    fun onEventMainThread(event: EventSeatListBean) {
        viewModel.updateSeatList(event.seatList)
    }

    /**
     * 更新管理员列表
     */
    fun onEventMainThread(event: EventManagerListBean) {
        viewModel.updateManagerList(event.managerList)
    }

    fun onEventMainThread(event: EventPartyStatusBean) {
        if (event.status == 0) exitRoom()
    }

    fun onEventMainThread(event: EventRocketLevel) {
        ChatRoomRocketLevelDialog.newInstance(event.rocketLevel).showDialog(supportFragmentManager.u())
    }

    fun onEventMainThread(event: ChatRoomGiftFloatEvent) {
        if (floatFragment.isAdded) {
            if (ChatRoomPinsRouter.isCountdownActive) return
            floatFragment.showGiftFloat(event.giftBean)
        }
    }

    fun onEventMainThread(event: ChatRoomSurpriseGiftWinBean) {
        if (ChatRoomPinsRouter.isCountdownActive) return
        bindingHelper.surpriseGiftView.setData(event)
    }

    /**
     * Non-blind gifts count once per receiver, so 3 goods sent to 4 receivers become 12, while a
     * blind gift keeps its goodsNum as is. The total is written back into the event, so every
     * later reader sees the multiplied value.
     */
    fun onEventMainThread(event: EventChatRoomGiftBean) {
        val count =
            if (event.isBlindGift) event.goodsNum
            else event.goodsNum * event.giftReceiverNumValue

        event.goodsNum = count

        if (effectFragment.isAdded) {
            val giftSource: Int = event.giftInfoValue.serviceGiftSource
            // Gifts with source 10 skip showGiftEffect and go to ChatRoomTrickGiftQueueManager.
            // Seat fragments that are attached then pull from that queue: the multi-game ones
            // while a countdown is active, otherwise the mic seat one.
            if (giftSource == 10) {
                ChatRoomTrickGiftQueueManager.enqueueGift(event)
                if (ChatRoomPinsRouter.isCountdownActive) {
                    val multiGameSeatFragment = this.multiGameSeatFragment
                    if (multiGameSeatFragment != null && multiGameSeatFragment.isAdded) {
                        multiGameSeatFragment.checkTrickGift()
                    }

                    val multiGameTopFragment = this.multiGameTopFragment
                    if (multiGameTopFragment != null && multiGameTopFragment.isAdded) {
                        multiGameTopFragment.checkTrickGift()
                    }
                } else {
                    val micSeatFragment = this.micSeatFragment
                    if (micSeatFragment != null && micSeatFragment.isAdded) {
                        micSeatFragment.checkTrickGift()
                    }
                }
            } else {
                effectFragment.showGiftEffect(event)
            }
        }

        // The total is assigned again right before it is captured as the fly animation's gift
        // count.
        event.goodsNum = count

        // 自己送出的非盲盒礼物不展示飘屏和飞礼物动画
        val list = event.giftReceiverInfosValue.map { it.uuid.toString() }.toMutableList()
        val size = event.goodsNum
        if (event.giverInfoValue2.uuid != AccountHelper.getUserUuid() || event.giftInfoValue.isBlindBox == 1) {
            if (floatFragment.isAdded && !ChatRoomPinsRouter.isCountdownActive) {
                floatFragment.showGiftFloat(event)
            }

            // The fly target is updated before startPoint is read, and a null startPoint skips the
            // fly animation.
            updateFlyGiftTarget(event.giverInfoValue2.uuid ?: "")
            ChatRoomFlyGiftHelper.startPoint?.let { flyGiftPair ->
                binding.flyGiftView.startFly(
                    startX = flyGiftPair.first,
                    startY = flyGiftPair.second,
                    imgUrl = event.giftInfoValue.icon ?: "",
                    targets = list,
                    giftCount = size,
                    size = event.giftReceiverNumValue
                )
            }
        }
    }

    fun onEventMainThread(event: EventBlindEffectsBean) {
        // A null or 0 effectsId shows nothing.
        if ((event.effectsInfo.effectsId ?: 0) == 0) return

        effectFragment.showBlindEffect(event)
    }

    fun onEventMainThread(event: EventShowUserInfoDialog) {
        viewModel.showUserInfoDialog(event.userInfo)
    }


    fun onEventMainThread(event: EventRoleBean) {
        viewModel.roleLiveData.updateValue(event.role)

        viewModel.onRoleChanged()
        ChatRoomPinsRouter.micState = event.role

        if (event.role == 3) {
            ChatRoomRtcManager.stopMusicPlayback()
        }
    }

    fun onEventMainThread(event: EventPartyHintBean) {
        // Hints flagged as the first income event are ignored. An empty hint text shows no dialog.
        if (event.extra?.isFirstIncomeEvent == true) return

        if (StringUtils.isNotEmpty(event.hintText)) {
            val title = event.hintText ?: ""
            val btnText = getString(hb.hwsj.module_str.R.string.cq)
            ChatRoomTipDialog.newInstance(
                dialogConfig = TipDialogConfig(
                    title = "",
                    content = title,
                    btnCancelText = btnText
                )
            ).showDialog(supportFragmentManager.u())
        }
    }

    /**
     * Empty fields leave the current values untouched. The notice is cleared only through
     * noticeCleared, and because that check runs last it overrides a notice set in the same event.
     */
    fun onEventMainThread(event: EventChatRoomInfoBean) {
        if (StringUtils.isNotEmpty(event.title)) {
            viewModel.title.updateValue(event.title ?: "")
            viewModel.roomInfo.value?.title = event.title
        }
        if (StringUtils.isNotEmpty(event.notice)) {
            viewModel.roomInfo.value?.notice = event.notice
        }
        if (StringUtils.isNotEmpty(event.coverUrl)) {
            viewModel.noticeText.updateValue(event.coverUrl ?: "")
            viewModel.roomInfo.value?.coverUrl = event.coverUrl
        }
        if (event.noticeCleared) {
            viewModel.roomInfo.value?.notice = ""
        }
    }

    fun onEventMainThread(event: EventChatRoomGameBean) {
        val currentGame = event.gameBean
        val uuid = currentGame.userUuid

        // A game from the user in the first mic entry goes to gameLive. Any other user, or an
        // empty mic list, goes to gameLiveData.
        if (viewModel.mikeList2.isNotEmpty()) {
            val mikeUuid = viewModel.mikeList2.getOrNull(0)?.uuid
            if (TextUtils.equals(uuid, mikeUuid ?: "")) {
                viewModel.gameLive.updateValue(currentGame)
                return
            }
        }
        viewModel.gameLiveData.updateValue(currentGame)
    }

    var backgroundEffectsId: String = ""
    var backgroundUrl: String = ""

    fun onEventMainThread(event: EventBackgroundUpdateBean) {
        val hasEnoughMemory: Boolean =
            MemoryUtils.hasAvailMemoryAtLeast(this, AppConfigHelper.getConfig().chatRoomBackgroundLowLimit)
        // Below the configured memory limit, the stored background URL and effect id keep their
        // old values and only checkLowMemory runs.
        if (hasEnoughMemory) {
            backgroundUrl =
                ChatWebpUtil.getWebpUrl((event.imageUrl ?: ""), key = "COMMON_PUBLIC")
            backgroundEffectsId = event.effectsId ?: ""

            if (viewModel.themeActConfig.value != null) {
                // A theme config with its own background URL keeps it, and the event's background
                // is not played. During a countdown the effect id is blanked, so only the image is
                // shown.
                if (StringUtils.isEmpty(viewModel.themeActConfig.value?.backgroundUrl)) {
                    playEffect(backgroundUrl, if (!ChatRoomPinsRouter.isCountdownActive) backgroundEffectsId else "")
                }
            } else {
                playEffect(backgroundUrl, if (!ChatRoomPinsRouter.isCountdownActive) backgroundEffectsId else "")
            }
        } else {
            checkLowMemory()
        }

        // The coin value is emitted whether or not memory was enough, and a null value is sent as
        // 0.
        lifecycleScope.launchSafely {
            viewModel.coinFlow.emit(event.flowValue ?: 0L)
        }
    }

    /**
     * The kick is logged and the exit reason set before any exit, so both already hold when
     * exitRoom runs.
     */
    fun onEventMainThread(event: EventKickOutBean) {
        XLogUpload.newBuilder("Monitor_chat_room_kick_out")
            .put("reason", event.reason.toString())
            .put("partyId", ChatRoomHelper.instance.partyId.toString())
            .put("roleType", ChatRoomPinsRouter.micState.toString())
            .upload()

        ChatRoomHelper.instance.setExitReason("被踢出房间")
        // 被踢出房间
        if (viewModel.loadingFlag.value == true) {
            // 先下麦，延迟1秒后再退出房间
            micManageViewModel.leaveMic(joinRoomId, false)
            lifecycleScope.launchSafely {
                delay(1000)
                exitRoom(soloMode = false)
            }
        } else {
            exitRoom(soloMode = false)
        }
    }

    fun onEventMainThread(event: EventChatRoomCoinRainStatusBean) {
        // While coin rain runs, effects are turned off in all three places. A null micSeatFragment
        // is skipped.
        effectFragment.setEffectsEnabled(!event.isRunning)
        carEffectFragment.setEffectsEnabled(!event.isRunning)
        micSeatFragment?.setEffectsEnabled(!event.isRunning)
    }

    fun onEventMainThread(event: GameEventUpdateGameRecordUUid) {
        if (StringUtils.isNotEmpty(event.recordUuid)) {
            gameMultiHelper.updateRecordUuid(event.recordUuid)
        }
    }

    fun onEventMainThread(event: EventInviteMikeBean) {
        businessFragment.queueMicInviteDialog(event.inviter ?: "")
    }

    fun onEventMainThread(event: EventRocketLaunchBean) {
        // During a countdown the launch animation is not queued. The reward event is posted
        // instead, and the handler below claims it directly.
        if (ChatRoomPinsRouter.isCountdownActive) {
            XEventBus.post(EventRocketLaunchReward(event.batchNo, event.rocketLevel))
            return
        }

        // addLaunchEvents takes a list, so the single event is wrapped in one.
        val eventRocketLaunchBeans = mutableListOf<EventRocketLaunchBean>()
        eventRocketLaunchBeans.add(event)
        rocketLaunchHelper.addLaunchEvents(eventRocketLaunchBeans)
    }

    fun onEventMainThread(event: EventRocketLaunchReward) {
        // A null batchNo is sent as an empty string.
        rocketViewModel.receiveLaunchReward(joinRoomId.toString(), event.batchNo ?: "", event.rocketLevel)
    }
}
