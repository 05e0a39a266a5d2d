package com.pridatra.chatroom.ui.room

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.event.EventFunctionJump
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.removeFragment
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.update
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomHatRoundBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.bean.EventSendSurpriseGift
import com.pridatra.chatroom.api.event.EventCloseCoinRain
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.api.event.EventHatStart
import com.pridatra.chatroom.api.helper.ChatRoomBusinessQueueHelper
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.event.ChatRoomEmotionChangeEvent
import com.pridatra.chatroom.event.EventBossSeatListBean
import com.pridatra.chatroom.event.EventBossSeatSuccess
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.event.EventChatRoomHatRequest
import com.pridatra.chatroom.event.EventChatRoomHatResult
import com.pridatra.chatroom.event.EventChatRoomOperate
import com.pridatra.chatroom.event.EventChatRoomSeatChange
import com.pridatra.chatroom.event.EventCloseBusinessDialog
import com.pridatra.chatroom.event.EventHatEnd
import com.pridatra.chatroom.event.EventIMRoomType
import com.pridatra.chatroom.event.EventMikeSuccessBean
import com.pridatra.chatroom.event.EventNewSeatListBean
import com.pridatra.chatroom.event.EventNewUserGiftSend
import com.pridatra.chatroom.event.EventRocketLaunchEffect
import com.pridatra.chatroom.event.EventRocketLaunchReward
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.event.GameEventMultiTips
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.safeValue
import hb.utils.GsonUtils
import hb.utils.KeyboardUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import java.io.File
import org.json.JSONException
import org.libpag.PAGView

/**
 * Reacts to chat-room events; each onEventMainThread overload handles one event type and keeps the
 * view model, ChatRoomHelper and on-screen effects in step.
 */
class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener, IChatRoomListener {

    var micSeatFragment: ChatRoomMicSeatFragment? = null
    var giftListDialog: ChatRoomGiftListDialog? = null
    var chatTypeCheckCount = 0
    var multiGameFragment: ChatRoomMultiGameFragment? = null
    var roomType2 = 0
    val booleanLiveData = MutableLiveData(false)

    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        // Broadcasts are dropped while the countdown is active, so none queue up for later.
        if (ChatRoomPinsRouter.isCountdownActive()) return
        try {
            val broadcast = event.broadcast
            if (broadcast != null) {
                val roomId = getJoinRoomId()
                val targetId = broadcast.targetId
                // Screen type 7 marks a broadcast aimed at the room joined here; a null or
                // different target gets 6.
                if (targetId != null && roomId == targetId) {
                    event.broadcast?.screenType = 7
                } else {
                    event.broadcast?.screenType = 6
                }
                binding.broadcastView.setData(event)
            }
        } catch (e: Throwable) {
        }
    }

    fun onEventMainThread(event: EventChatRoomMinimize) {
        showDelayedTip(event.targetUrl)
    }

    fun onEventMainThread(event: EventFunctionJump) {
        ChatRoomPinsRouter.setRoomSource(event.source)
        handleJumpData()
    }

    fun onEventMainThread(event: EventNewSeatListBean) {
        // The helper's list is cleared before the refill so it mirrors the event's list exactly,
        // with no stale or repeated seats.
        viewModel.updateSeatList(event.seatList)
        ChatRoomHelper.getInstance().getSeatList().clear()
        ChatRoomHelper.getInstance().getSeatList().addAll(event.seatList)
    }

    fun onEventMainThread(event: EventIMRoomType) {
        if (viewModel.getBooleanFlag().value == true) {
            return
        }
        // An event missing either party type or mic model is ignored, since both drive the
        // branches below.
        if (StringUtils.isEmpty(event.partyType) || StringUtils.isEmpty(event.micModel))
            return
        val pageIndex = viewModel.getPageIndex()
        if (pageIndex == StringUtils.parseInt(event.partyType) && StringUtils.parseInt(event.partyType) == 0) {
            val online = viewModel.getOnlineCountLive().value
            // The mic layout is redrawn only when the live value is unset or differs from the
            // event's mic model.
            if (online == null || online != StringUtils.parseInt(event.micModel)) {
                // Mic models 1 to 3 have labels; any other value still shows the toast, with an
                // empty label.
                val micType = when (StringUtils.parseInt(event.micModel)) {
                    1 -> getString(hb.hwsj.module_str.R.string.Wa)
                    2 -> getString(hb.hwsj.module_str.R.string.l5)
                    3 -> getString(hb.hwsj.module_str.R.string.n7)
                    else -> ""
                }
                // A null hide-tips value also suppresses the toast; only an explicit false shows
                // it.
                if (viewModel.getHideTipsLive().value == false) {
                    TimoToast.show(getResString(hb.hwsj.module_str.R.string.OP, micType))
                }
                showMicSeatLayout(StringUtils.parseInt(event.micModel))
            }
        } else if (pageIndex == StringUtils.parseInt(event.partyType) && StringUtils.parseInt(event.partyType) == 2) {
            if (viewModel.getGameId() != StringUtils.parseLong(event.gameId)) {
                checkChatTypeMismatch()
            }
        } else if (pageIndex != StringUtils.parseInt(event.partyType)) {
            checkChatTypeMismatch()
        }
    }

    fun onEventMainThread(event: EventChatRoomChangeType) {
        // 游戏馆标签, 非pro模式, 不允许跳转.
        if (event.type == 2 && !SafeModeHelper.getCurrentListener().isProMode()) return
        // Raised before any reset below; nothing in this handler lowers it again.
        viewModel.getChangingTypeLive().update(true)
        KeyboardUtils.hideSoftInput(this)
        roomType2 = event.type
        ThinkingDataGlobalValue.setGameId(event.gameId)
        ThinkingDataGlobalValue.setMicModel(event.micModel)
        ThinkingDataGlobalValue.setRoomType(event.type)

        viewModel.getCategoryNameLive().update(event.categoryName ?: "")
        // Same game page with a new game: only the game fragment is rebuilt and the full reset
        // below is skipped. The same game id falls through to the full reset.
        if (viewModel.getPageIndex() == event.type && event.type == 2) {
            if (viewModel.getGameId() != event.gameId) {
                viewModel.setGameId(event.gameId)
                viewModel.getCategoryPicLive().update(event.categoryPic ?: "")
                booleanLiveData.update(true)
                // The old fragment is removed first so the container never holds two game
                // fragments.
                removeFragment(com.pridatra.chatroom.R.id.u1)
                multiGameFragment = null
                multiGameFragment = ChatRoomMultiGameFragment.newInstance()
                multiGameFragment?.let { replaceFragment(it, com.pridatra.chatroom.R.id.u1) }
                return
            }
        }
        viewModel.setPageIndex(event.type)
        viewModel.setGameId(event.gameId)
        viewModel.getGlobalHatSwitchLive().update(event.globalHatSwitch)
        // emit suspends, so the hat switch is pushed from a coroutine tied to this activity's
        // lifecycle.
        lifecycleScope.launchRequest {
            viewModel.getHatSwitchFlow().emit(event.hatSwitch)
        }
        // Queued business items, dialogs, broadcasts, effects and panels from the previous room
        // type are all cleared so none carry over.
        ChatRoomBusinessQueueHelper.clear()
        XEventBus.post(EventCloseBusinessDialog())
        binding.broadcastView.stopAnimation()
        binding.broadcastView.clearData()
        carEffectFragment.stopEffects()
        effectFragment.clearEffects()
        bindingHelper.reset()
        floatFragment.reset()
        binding.bottomPanel.reset()
        viewModel.getLuckyBagProtocol().release()
        XEventBus.post(EventCloseCoinRain())

        viewModel.getCategoryPicLive().update(event.categoryPic ?: "")
        booleanLiveData.update(true)

        // Type 0 turns the countdown off and type 2 turns it on; any other type leaves it as it
        // was.
        when (event.type) {
            0 -> {
                ChatRoomPinsRouter.setCountdownActive(false)
                viewModel.getGameModeLive().update(false)
                onRoomTypeChanged(0, event.micModel)
                // Theme activity config is loaded only once for type 0; type 2 clears it along
                // with its data and tip.
                if (viewModel.getThemeActConfigLive().value == null) {
                    viewModel.loadThemeActConfig()
                }
            }
            2 -> {
                ChatRoomPinsRouter.setCountdownActive(true)
                viewModel.getGameModeLive().update(true)
                onRoomTypeChanged(2, event.micModel)
                viewModel.getThemeActConfigLive().update(null)
                viewModel.getThemeActDataLive().update(null)
                viewModel.getTipPairLive().update(Pair(false, ""))
            }
        }
        scheduleScrollToBottom()
    }

    fun onEventMainThread(event: EventChatRoomSeatChange) {
        ThinkingDataGlobalValue.setMicModel(event.micModel)
        val micType = when (event.micModel) {
            1 -> getString(hb.hwsj.module_str.R.string.Wa)
            2 -> getString(hb.hwsj.module_str.R.string.l5)
            3 -> getString(hb.hwsj.module_str.R.string.n7)
            else -> ""
        }
        if(viewModel.getHideTipsLive().value == false) {
            TimoToast.show(getResString(hb.hwsj.module_str.R.string.OP, micType))
        }
        showMicSeatLayout(event.micModel)
    }

    fun onEventMainThread(ignoredEvent: EventSendSurpriseGift) {
        viewModel.getSurpriseGiftLive().update(true)
        viewModel.getSurpriseGiftDataLive().update(null)
    }

    fun onEventMainThread(ignoredEvent: EventChatRoomHatRequest) {
        ChatRoomTrackUtils.trackHatRequest()
        viewModel.requestHat()
    }

    fun onEventMainThread(event: EventHatStart) {
        // The hat start and its animation are skipped while the countdown is active; the hat flag
        // stays unchanged.
        if (ChatRoomPinsRouter.isCountdownActive()) return
        ChatRoomPinsRouter.setHatCountdownActive(true)
        if (componentFragment.isAdded) {
            val bean = ChatRoomHatRoundBean(event.roundsEndTime, event.isAlways)
            componentFragment.showBusinessBanner(7, GsonUtils.toJson(bean))
        }

        val beanCache = ResourcePathConstant.getBeanCache()
        // With no cached item or no downloaded file, only the banner is shown and no animation
        // plays.
        val itemBean = beanCache[event.startEffectId] as ResourceItemBean?
        if (itemBean != null) {
            val path = ResourcePathConstant.getPagDir().absolutePath
            val file: File? = ResourceDownload.getDownloadedFile(itemBean, path)
            if (file != null) {
                val pagView = ChatPagView(this)
                val maskView = View(context)
                val lp = maskView.layoutParams
                if (lp != null) {
                    lp.width = ScreenUtils.getScreenWidth()
                    lp.height = ScreenUtils.getScreenHeight()
                    maskView.layoutParams = lp
                }
                maskView.setBackgroundColor(ContextCompat.getColor(this, hb.xstyle.R.color.k0))
                // The mask is added before the animation so the animation draws above it.
                binding.getRoot().addView(maskView)
                binding.getRoot().addView(pagView)
                pagView.setPagPath(file.absolutePath)
                pagView.bindLifecycle(this)
                pagView.prepare()
                pagView.play()
                // Remove the mask and the animation once playback ends
                pagView.addListener(object : PAGView.PAGViewListener {
                    override fun onAnimationStart(view: PAGView?) {}
                    override fun onAnimationEnd(view: PAGView?) {
                        binding.getRoot().removeView(maskView)
                        binding.getRoot().removeView(pagView)
                    }
                    override fun onAnimationRepeat(view: PAGView?) {}
                    override fun onAnimationUpdate(view: PAGView?) {}
                    override fun onAnimationCancel(view: PAGView?) {}
                })
            }
        }
    }

    fun onEventMainThread(event: EventHatEnd) {
        ChatRoomPinsRouter.setHatCountdownActive(false)
        if (componentFragment.isAdded) {
            componentFragment.hideBusinessBanner(7)
        }

        // A null end type still queries the result; only type 3 skips it.
        if (event.endExtraType == null || event.endExtraType != 3) {
            viewModel.queryHatResult(safeValue(event.roundsUuid))
        }
    }

    fun onEventMainThread(event: EventChatRoomHatResult) {
        viewModel.queryHatResult(safeValue(event.roundsUuid))
    }

    fun onEventMainThread(ignoredEvent: ChatRoomEmotionChangeEvent) {
        viewModel.setEmotionChanged(true)
    }

    fun onEventMainThread(event: GameEventMultiTips) {
        businessFragment.showTips(ChatRoomHelper.getInstance().getCurrentRoom(), 1, event.tips)
    }

    fun onEventMainThread(event: ChatRoomActPanelBan) {
        if (ChatRoomPinsRouter.isCountdownActive()) return
        // A ban applies only to the panel whose user area matches the event's.
        if (event.area == binding.actPanelView.userArea) {
            binding.actPanelView.showPanelBan(this, event)
        }
    }

    @Throws(JSONException::class)
    fun onEventMainThread(event: EventNewUserGiftSend) {
        // The new-user gift is shown only while no gift list dialog is held.
        if (giftListDialog == null) {
            newUserGuideFragment2.showNewUserGift(ChatWebpUtil.getWebpUrl(event.giftUrl, "COMMON_PUBLIC"))
        }
    }

    fun onEventMainThread(event: EventChatRoomOperate) {
        handleOperate(event.action, event.data)
    }

    fun onEventMainThread(ignoredEvent: EventBossSeatSuccess) {
        // Boss seat success is passed on as a general mike success with an empty id and no data.
        XEventBus.post(EventMikeSuccessBean("", null))
    }

    fun onEventMainThread(event: EventRocketLaunchEffect) {
        // During the countdown the launch animation is skipped, but the reward is still posted so
        // the reward still goes out.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            XEventBus.post(EventRocketLaunchReward(event.bean.batchNo, event.bean.rocketLevel))
            return
        }
        effectFragment.playRocketLaunch(event.bean)
    }

    fun onEventMainThread(event: EventBossSeatListBean) {
        // Only the first entry is used as the boss seat; an empty list clears it in both the view
        // model and the helper.
        if (event.list.isNotEmpty()) {
            val bean = event.list[0] as ChatRoomMikeBean?
            if (bean != null) {
                viewModel.getBossSeatLive().update(bean)
                ChatRoomHelper.getInstance().setBossSeat(bean)
            }
        } else {
            viewModel.getBossSeatLive().update(null)
            ChatRoomHelper.getInstance().setBossSeat(null)
        }
    }

    fun onEventMainThread(event: EventFirstCostConfig) {
        // A mini config shows banner 8 only if the component fragment is attached; otherwise the
        // config is reloaded.
        if (event.isMini) {
            if (componentFragment.isAdded) {
                componentFragment.showBusinessBanner(8, GsonUtils.toJson(event), 0)
            }
        } else {
            viewModel.loadFirstCostConfig(true)
        }
    }
}
