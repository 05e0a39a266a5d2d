package com.pridatra.chatroom.ui.room

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.kt.setSafeValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.service.DebugService
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.view.module.ChatFloatComponentView
import com.pridatra.game.api.event.GameEventRoomClose
import com.pridatra.game.api.helper.GameMultiHelper
import com.pridatra.tribe.api.helper.TribePinsHelper
import com.protocol.core.ProtocolFactory

import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.widget.webview.ChatXWeb
import hb.download.proxy.ResourceProxy
import hb.utils.BarUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchTask
import hb.xstatic.tools.XEventBus

import kotlinx.coroutines.delay

class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener, IChatRoomListener {

    private var micSeatFragment: ChatRoomMicSeatFragment? = null
    private var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null
    private var isFirstLoadDone = false
    private var lastCloseTime = 0L
    private var multiGameFragment: ChatRoomMultiGameFragment? = null
    private var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    companion object

    override fun getLayoutId(): Any {
        return R.layout.f
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    private val roomTypeLazy: Lazy<Int>

    fun getRoomType(): Int {
        return roomTypeLazy.value
    }

    private val gameMultiHelper by lazy {
        GameMultiHelper(this)
    }

    val fromMicEntry by lazy {
        intent.getIntExtra("from_mic_entry", -1) > 0
    }

    private var isAudioMode = false

    //资源代理
    val resourceProxy by lazy {
        ResourceProxy.create()
    }

    private val roomSourceLazy: Lazy<Int>

    fun getRoomSource(): Int {
        return roomSourceLazy.value
    }

    private val roomModeLazy: Lazy<Int>

    fun getRoomMode(): Int {
        return roomModeLazy.value
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        lifecycle.addObserver(getBindingHelper())
        ChatRoomHelper.getInstance().setCurrentPartyId(getJoinRoomId())
        viewModel.getLuckyBagProtocol().setPartyId(getJoinRoomId())
        ChatRoomPinsRouter.setRoomJoinTime(getJoinRoomId())
        ChatRoomPinsRouter.setInChatRoom(true)
        viewModel.setRetryCount(intent.getIntExtra("newVersionTipsGap", 0))
        ProtocolFactory.getInstance().getService(DebugService::class.java).debugChatRoom(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (readInputFragment(this@ChatRoomActivity).isVisible) {
                    viewModel.getCloseInputLiveData().setSafeValue(true)
                } else {
                    viewModel.getFlagLiveData().setSafeValue(true)
                }
            }
        })
        viewModel.getBooleanFlag().setSafeValue(fromMicEntry)
        isFirstLoadDone = intent.getBooleanExtra("isOnMic", false)
        ChatRoomPinsRouter.setSurpriseGiftCount(intent.getIntExtra("bossMicSwitch", 0))
        if (fromMicEntry) {
            isAudioMode = intent.getBooleanExtra("isMute", true)//默认静音
            viewModel.getMuteLiveData().setSafeValue(isAudioMode)
            val isVideo = intent.getBooleanExtra("isVideo", true)
            viewModel.getFollowStateLive().setSafeValue(isVideo)
            viewModel.getFollowLiveData().setSafeValue(!isVideo)
            lifecycleScope.launchTask {
                viewModel.getLoadingState2().emit(intent.getBooleanExtra("muteRoom", false))
            }
        } else {
            ChatRoomTimeHelper.setEnterTime(ServerTime.currentTime())//进房间时间
            lifecycleScope.launchTask {
                delay(3000)
                resetRoomViews(this@ChatRoomActivity)
            }
        }
        getMicManageViewModel().getMicOn().setSafeValue(isFirstLoadDone)
        ChatRoomHelper.getInstance().addChatRoomListener(this)
        if (viewModel.getBooleanFlag().value == false) {
            ChatRoomHelper.getInstance().restoreRoomState(ChatRoomHelper.getInstance().getLastRoomState())
        }

        if (viewModel.getBooleanFlag().value == false) {
            viewModel.getRtcToken(getSeatCount2())
        }
        viewModel.getPartyInfo() { module ->
            handleRefresh(module)
        }
        lifecycleScope.launchTask {
            delay(1000)
            provideBindingHelper(this@ChatRoomActivity).delayInit()
        }
        getBindingHelper().setOnResetMicListener {
            resetMicState(this)
        }
        getBindingHelper().setOnTrackEnterListener {
            onTrackEnter(this)
        }
        addFragment(getBusinessFragment(), R.id.g1)
        //添加车特效
        addFragment(getCarEffectFragment(), R.id.h1)
        addFragment(getEffectFragment(), R.id.s1)
        XEventBus.post(GameEventRoomClose(1))

        getBinding().B.setDragListener(object : ChatFloatComponentView.IDragListener {
            override fun onDrag(isDragging: Boolean) {
                if (isDragging) {
                    provideBinding(this@ChatRoomActivity).A.showDeleteArea()
                } else {
                    provideBinding(this@ChatRoomActivity).A.hideDeleteArea()
                }
            }

            override fun onDelete() {
                if (KVCacheUtils.getBoolean("keyWebActivityDelete", true)) {
                    TipDialogConfig(
                        getString(hb.hwsj.module_str.R.string.VR),
                        getString(hb.hwsj.module_str.R.string.Zb),
                        getString(hb.hwsj.module_str.R.string.Bx),
                        getString(hb.hwsj.module_str.R.string.LE)
                    ).run {
                        ChatTipDialog.create(this, object : DialogListener {
                            override fun onPositiveClick(data: Any?) {
                                ChatRoomHelper.getInstance().onNotifyRemoveComponentFloatView()
                            }
                        }).showDialog(supportFragmentManager.beginTransaction())
                    }
                    KVCacheUtils.putBoolean("keyWebActivityDelete", false)
                } else {
                    refreshLayout(this@ChatRoomActivity)
                }
            }
        })
    }

    fun getGameMultiHelper(): GameMultiHelper {
        return gameMultiHelper
    }

    // Closes the room on the user's own request
    fun closeRoomManually() {
        ChatRoomHelper.getInstance().setCloseReason("\u4e3b\u52a8\u5173\u95ed")
        ChatRoomHelper.getInstance().quitRoom(
            viewModel.getCloseType().value ?: 3,
            viewModel.getMinimizeFlag().value == true,
            { refreshMicManageData(this) },
            { onMinimizeStateChanged(this, it) }
        )
    }

    fun handleShareText() {
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            while (!ChatRoomHelper.getInstance().isRoomReady()) {
                delay(2000)
            }
            val shareText = intent.getStringExtra("shareText") ?: ""
            if (StringUtils.isNotEmpty(shareText)) {
                intent.putExtra("shareText", "")
                viewModel.sendShareMsg(
                    readJoinRoomId(this@ChatRoomActivity).toString(),
                    shareText,
                    intent.getStringExtra("shareType") ?: ""
                )
            }
        }
    }

    fun handleOperate(operate: String?, content: String?) {
        when (operate) {
            "applyOnMic" -> {//请求上麦
                if (!ChatRoomHelper.getInstance().isOnMic(AccountHelper.getAccountUuid())) {
                    getMicManageViewModel().applyMicrophone(getJoinRoomId(), -1)
                }
            }

            "web" -> {
                if (StringUtils.isNotEmpty(content)) {
                    ChatXWeb.open(this, content, true, true)
                }
            }

            "gamecenter" -> {
                lifecycleScope.launchTask {
                    openGameCenter()
                }
            }

            "giftBag" -> {
                showGiftDialog(null, true)
            }

            "giftPanel" -> {
                showGiftDialog(null, false, ChatRoomPinsRouter.getSourceOperate(), ChatRoomPinsRouter.getJumpUrl(), ChatRoomPinsRouter.getHatPartyIndex())
            }

            "dress" -> {
                ChatRoomDressDialog.newInstance().showDialog(this.supportFragmentManager.beginTransaction())
            }

            "sendMessage" -> {
                viewModel.getMuteLive().setSafeValue(true)
                viewModel.getInputLiveData().setSafeValue("")
            }
        }
    }

    @Synchronized
    fun leaveRoom(isManual: Boolean, isForce: Boolean) {
        val now = System.currentTimeMillis()
        if (now - lastCloseTime < 1000) return
        if (viewModel.isBlocked()) {
            viewModel.requestGlobalComboSendGift()
        }

        ThinkingDataGlobalValue.setLeaveType(10_000)
        lastCloseTime = now
        TribePinsHelper.getPinsCache().clear()
        closeRoom(isManual, isForce)
        finish()
    }
}
