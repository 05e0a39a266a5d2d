package com.pridatra.chatroom.ui.room

import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.event.EventAppUpdate
import com.hb.lib.base.extension.addFragment
import com.hb.lib.base.extension.removeFragment
import com.hb.lib.base.extension.runIfAlive
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.FloatPermissionManager
import com.hb.lib.base.utils.MemoryUtils
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.event.EventFirstCostClose
import com.pridatra.chatroom.api.event.EventFirstCostConfig
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMemberCallDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNewUserGuideDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNotSupportTypeDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.over.ChatRoomOverActivity
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.game.api.router.GamePinsRouter
import hb.common.helper.ServerTime
import hb.kotlin_extension.safeInt
import hb.kotlin_extension.safeLong
import hb.logupload.XLogUpload
import hb.utils.ActivityUtils
import hb.utils.GsonUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener, IChatRoomListener {

    private var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null
    private var micSeatFragment: ChatRoomMicSeatFragment? = null
    private var audioTopFragment: ChatRoomAudioTopFragment? = null


    private var multiGameFragment: ChatRoomMultiGameFragment? = null

    private var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    /**
     * The whole teardown runs only while the router is not already closing, so a repeated call
     * does nothing. finish() is the last step, after the over page has been started and the close
     * has been logged.
     */
    fun exitRoom(isCloseRoom: Boolean = false, showOverPage: Boolean) {
        if (!ChatRoomPinsRouter.isClosing()) {
            ChatRoomHelper.getInstance().setPendingAction("")
            ChatRoomHelper.getInstance().setRoomState(0)
            ChatRoomTimeHelper.stopTimer()
            ChatRoomTimeHelper.stopCountDown()
            ChatRoomHelper.getInstance().releaseRoom()
            ChatRoomHelper.getInstance().resetData()
            // Closing and leaving are mutually exclusive: exactly one of the two requests is sent.
            if (isCloseRoom) {
                mViewModel.requestCloseRoom()
            } else {
                mViewModel.requestLeaveRoom()
            }
            ChatRoomHelper.getInstance().leaveRoom(getJoinRoomId())
            ChatRoomHelper.getInstance().clearRoomInfo()
            ChatRoomIMHelper.quitRoom()
            mViewModel.getLuckyBagManager().release()
            GamePinsRouter.inChatRoom = false
            // The over page reads the serial id, cover and follow state from the view model, so
            // these values must still be set at this point.
            if (showOverPage) {
                ChatRoomOverActivity.start(
                    this,
                    mViewModel.getRoomInfo().value?.serialId.safeLong(),
                    mViewModel.getRoomInfo().value?.coverUrl ?: "",
                    mViewModel.getFollowState().value ?: false
                )
            }
            // time spent in the room, in seconds
            val stayTime = (ServerTime.currentTimeMillis() - ChatRoomTimeHelper.getEnterTime()) / 1000
            ChatRoomShuTrackUtils.trackRoomDuration(stayTime)
            XLogUpload.create("Monitor_chat_room_close")
                .put("reason", ChatRoomHelper.getInstance().getCloseReason())
                .put("partyId", ChatRoomHelper.getInstance().getPartyId().toString())
                .put("roleType", ChatRoomPinsRouter.getRoleType().toString())
                .content(ChatRoomHelper.getInstance().getCloseReason())
                .upload()
            // The close reason is read twice for the upload above, then reset so the next exit
            // does not report a stale reason.
            ChatRoomHelper.getInstance().setCloseReason("")
            finish()
        }
    }

    fun handleJumpData() {
        val map = ChatRoomPinsRouter.getJumpData()

        if (StringUtils.isNotEmpty(map)) {
            val jumpData =
                StringUtils.parseParams(map)
            val route = jumpData["a"]
            when (route) {
                "turntable" -> {
                    /**
                     * 转盘
                     */
                    jumpData.put("from_key", "1")
                    jumpData.put("id_key", getJoinRoomId().toString())
                    ARouterManager.getInstance().dealJumpData_(this, jumpData)
                }

                "h5game" -> {
                    // This route is deferred until the game side reports ready. The other routes
                    // run at once.
                    getGamePinsViewModel().runAfterGameReady {
                        ChatRoomPinsRouter.jumpH5Game(this, jumpData)
                    }
                }

                "cointurntable" -> {
                    //金币；
                    jumpData.put("from_key", "1")
                    jumpData.put("id_key", getJoinRoomId().toString())
                    ARouterManager.getInstance().dealJumpData_(this, jumpData)
                }
            }
        }
        // Jump data is one-shot. It is cleared whether or not it was empty, parsed or matched, so
        // a route not listed above is dropped.
        ChatRoomPinsRouter.setJumpData("")

    }

    private val bindingLazy = lazy { provideBinding() }
    private var roomShowState = 0
    fun trackRoomShow() {
        // A state of -1 turns off show tracking. Any other value tracks.
        if (roomShowState == -1) return
        ChatRoomTrackUtils.trackRoomShow(
            mViewModel.getSourceType(),
            ThinkingDataGlobalValue.getShowChannel(),
            mViewModel.getChatRoomId().value ?: "",
            if (ChatRoomHelper.getInstance().isOwner()) 1 else 2,
            mViewModel.getIsHourRoom().value!!,
            getJoinRoomId().toString()
        )
    }

    private var backgroundEffectUrl = ""
    private var backgroundUrl = ""

    fun trackRoomShuInfo() {
        ChatRoomShuTrackUtils.trackRoomInfo(
            ChatRoomKVUtils.getThinkingRoomId(),
            mViewModel.getPartyId()
        )
    }

    fun showFirstCostConfig(bean: ChatRoomFirstCostConfigBean) {
        val json = GsonUtils.toJson(
            EventFirstCostConfig(
                isShowFirstCost = true,
                showEndTime = bean.showEndTime.safeLong(),
                times = bean.times.safeInt(),
                hotDayIndex = bean.hotDayIndex.safeInt(),
                num = bean.amount.safeLong()
            )
        )
        // If the component fragment is not attached yet, this config is dropped and is not queued.
        if (getComponentFragment().isAdded) {
            getComponentFragment().updateComponent(8, json, 0)
        }
    }


    fun showMicSeatLayout(
        roomTheme: Int
    ) {
        // Multi-game mode never shows the mic seat layout. Callers switching to audio must clear
        // that mode first.
        if (ChatRoomPinsRouter.isMultiGameMode()) return


        // seat count for each room theme
        val seatCount = when (roomTheme) {
            1 -> 9
            2 -> 11
            3 -> 15
            else -> 9
        }

        mViewModel.getRoomTheme().safeSetValue(roomTheme)
        ChatRoomHelper.getInstance().setSeatInfo(mViewModel.getSeatInfo())
        // The old seat fragment is removed from the container before the new one is added, so only
        // one occupies it.
        removeFragment(R.id.m1)
        micSeatFragment = null
        micSeatFragment = ChatRoomMicSeatFragment.newInstance(seatCount)
        micSeatFragment?.let {
            addFragment(
                it, R.id.m1
            )
        }
        getBindingHelper().setGameMode(false)
    }


    fun runWithFloatPermission(function: () -> Unit) {
        // The function runs only when permission is already granted. Otherwise a dialog is shown
        // on the top activity, if it is alive, and the function is not run.
        if (FloatPermissionManager.hasPermission(this)) {
            function.invoke()
        } else {
            ActivityUtils.getTopActivity()?.let {
                it.runIfAlive { act ->
                    showFloatPermissionDialog(this, act)
                }
            }

        }
    }


    fun onRoomTypeChanged(fromType: Int, roomTheme: Int) {
        when (fromType) {
            // Type 0 builds the audio layout, type 2 builds the multi-game layout, and any other
            // type only offers the unsupported dialog.
            0 -> {
                // The custom background loads only when a URL is set and memory is above the
                // configured limit. Otherwise the default is shown.
                if (StringUtils.isNotEmpty(backgroundUrl) && MemoryUtils.isMemoryEnough(
                        this,
                        AppConfigHelper.getConfig().chatRoomBackgroundLowLimit
                    )
                ) {
                    loadRoomBackground(backgroundUrl, backgroundEffectUrl)
                } else {
                    showDefaultBackground()
                }
                // This must come before showMicSeatLayout, which returns early while multi-game
                // mode is on.
                ChatRoomPinsRouter.setMultiGameMode(false)
                removeFragment(R.id.n1)
                multiGameTopFragment = null
                removeFragment(R.id.u1)
                multiGameFragment = null
                removeFragment(R.id.m1)
                multiGameSeatFragment = null
                audioTopFragment = ChatRoomAudioTopFragment.newInstance()
                audioTopFragment?.let {
                    addFragment(
                        it,
                        R.id.n1
                    )
                }
                showMicSeatLayout(roomTheme = roomTheme)
                switchGameLayout(false)


                mViewModel.loadAudioRoomData()

                // The party id is set before the rain list is requested, so the request targets
                // the current room.
                mViewModel.getLuckyBagManager().setPartyId(getJoinRoomId())
                mViewModel.getLuckyBagManager().requestLuckyBagRainList()


            }

            2 -> {
                ChatRoomPinsRouter.setMultiGameMode(true)
                removeFragment(R.id.n1)
                audioTopFragment = null
                removeFragment(R.id.m1)
                micSeatFragment = null
                multiGameTopFragment = ChatRoomMultiGameTopFragment.newInstance()
                multiGameTopFragment?.let {
                    addFragment(
                        it,
                        R.id.n1
                    )
                }
                multiGameSeatFragment = ChatRoomMultiGameSeatFragment.newInstance()
                multiGameSeatFragment?.let {
                    addFragment(
                        it,
                        R.id.m1
                    )
                }
                multiGameFragment = ChatRoomMultiGameFragment.newInstance()
                multiGameFragment?.let {
                    addFragment(
                        it,
                        R.id.u1
                    )
                }
                XEventBus.post(EventFirstCostClose())
                switchGameLayout(true)
                getBindingHelper().setGameMode(true)
                // Anchor positions are read after a 1000 ms delay. For example, anchors with tops
                // at 200 and 600, each 40 high, give y1 = 220 and y2 = 620, so the target is
                // (screen width / 2, 420).
                lifecycleScope.launchRequest {
                    delay(1000L)
                    // place the fly-gift point halfway between the two anchor views
                    val loc1 = IntArray(2)
                    getRoomBinding().giftTopAnchor.getLocationOnScreen(loc1)
                    val y1 = loc1[1] + getRoomBinding().giftTopAnchor.height / 2
                    val loc2 = IntArray(2)
                    getRoomBinding().giftBottomAnchor.getLocationOnScreen(loc2)
                    val y2 = loc2[1] + getRoomBinding().giftBottomAnchor.height / 2
                    val newNoticeY = y1 + (y2 - y1) / 2
                    ChatRoomFlyGiftHelper.setTargetPoint(Pair(ScreenUtils.getScreenWidth() / 2, newNoticeY))
                }
                getRoomBinding().roomEffectView.stopEffect()
                // Game mode loads only the background image, with no effect URL, after stopping
                // the running effect.
                loadRoomBackground(backgroundUrl, "")
                mViewModel.getLuckyBagManager().release()
            }

            else -> {
                val dialog = ChatRoomNotSupportTypeDialog.newInstance()
                dialog.setListener(object : ChatRoomNotSupportTypeDialog.INotSupportListener {
                    override fun onUpdate() {
                        ChatRoomHelper.getInstance().setCloseReason("类型不支持提示，更新版本主动关闭")
                        exitRoom(showOverPage = false)
                        XEventBus.post(EventAppUpdate())
                    }

                    override fun onClose() {
                        ChatRoomHelper.getInstance().setCloseReason("类型不支持提示主动关闭")
                        exitRoom(showOverPage = false)
                    }
                })
                dialog.showDialog(supportFragmentManager.u())
            }
        }
        // Scene 7 puts whichever seat and top fragments exist into call mode. The member-call
        // dialog follows after 300 ms, only if it can show and the activity is still alive.
        if (getEnterScene() == 7) {
            micSeatFragment?.setCallMode(true)
            multiGameTopFragment?.setCallMode(true)
            multiGameSeatFragment?.setCallMode(true)
            lifecycleScope.launch {
                delay(300)
                if (ChatRoomRoomMemberCallDialog.canShow()) {
                    this@ChatRoomActivity.runIfAlive {
                        ChatRoomRoomMemberCallDialog.newInstance()
                            .showDialog(this@ChatRoomActivity.supportFragmentManager.u())
                    }
                }
            }
        }
        // These shared fragments are added only once, so repeated type changes do not stack
        // duplicates.
        if (getFloatFragment().isAdded.not()) {
            addFragment(
                getFloatFragment(),
                R.id.v1
            )
        }
        if (getMsgFragment().isAdded.not()) {
            addFragment(
                getMsgFragment(),
                R.id.k1
            )
        }
        if (getBottomMenuFragment().isAdded.not()) {
            addFragment(
                getBottomMenuFragment(),
                R.id.i1
            )
        }
        if (getComponentFragment().isAdded.not()) {
            addFragment(
                getComponentFragment(),
                R.id.o1
            )
        }
        if (getNewUserGuideFragment().isAdded.not()) {
            addFragment(
                getNewUserGuideFragment(),
                R.id.x1
            )
        }
        // Gifts queued under the previous layout are discarded.
        ChatRoomFlyGiftHelper.getGiftQueue().clear()
        getRoomBinding().roomTypeView.setInitValueWithType(fromType)

    }

    private var newUserGuideJob: Job? = null
    fun checkNewUserGuide() {
        mViewModel.getRoomInfo().value?.let {
            TextConfigHelper.getNewUserGuideList()?.let { configList ->
                // 是新人显示，且配置不为空
                val config =
                    configList.firstOrNull { item ->
                        item.effectsId.let { id ->
                            !ChatRoomNewUserGuideDialog.checkEffect(
                                id,
                                item.effectType
                            )
                        }
                    }
                // The config is null only when every configured effect passes checkEffect. An
                // empty list also yields null, which is why emptiness is checked separately. The
                // guide needs a new user, the guide switch on, and a non-empty list.
                if (it.isNewPeople && ChatRoomKVUtils.isNewUserGuideOn() && config == null && configList.isNotEmpty()) {
                    val roomType = mViewModel.getRoomType().value
                    // Room type 1 never shows the guide. A null type is allowed.
                    if (roomType == null || roomType != 1) {
                        ChatRoomNewUserGuideDialog.newInstance()
                            .showDialog(this@ChatRoomActivity.supportFragmentManager.u())
                        newUserGuideJob?.cancel()
                    }
                }
            }
        }
        // Turning the guide switch off also cancels any pending guide job.
        if (ChatRoomKVUtils.isNewUserGuideOn().not()) {
            newUserGuideJob?.cancel()
        }
    }

}
