package com.pridatra.chatroom.ui.room

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.FragmentUtils
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomActPanelBan
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.event.EventChatRoomAtUser
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.databinding.ChatroomActivityRoomBinding
import com.pridatra.chatroom.event.EventChatMsgLocal
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomRocketLaunchHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.im.bean.ChatRoomLocalHostGuideBean
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuideToDetailDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.game.api.router.GamePinsRouter
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.hide
import hb.kotlin_extension.orDefault
import hb.kotlin_extension.orZero
import hb.kotlin_extension.show
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Job
import org.libpag.PAGView
import java.net.URLEncoder

/**
 * 房间页面
 */
class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), IChatRoomListener, OnAtUserListener {

    var micSeatFragment: ChatRoomMicSeatFragment? = null

    var coroutineJob: Job? = null

    var isFirstLoadDone = false

    var isDataLoaded = false

    var rocketRewardDialog: ChatRoomRocketRewardDialog? = null

    var stateCode = 0

    var audioTopFragment: ChatRoomAudioTopFragment? = null

    var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    var roomType2 = 0

    var pendingFlag = false

    var backgroundEffectsId = ""

    var backgroundUrl = ""

    val binding: ChatroomActivityRoomBinding by lazy { ChatroomActivityRoomBinding.bind(contentView) }

    val rocketLaunchHelper by lazy { ChatRoomRocketLaunchHelper() }

    val subProtocol: ChatRoomSubProtocol by lazy {
        ProtocolFactory.getInstance().getProtocol(ChatRoomSubProtocol::class.java)
    }

    /**
     * 新人引导图的加载目标
     */
    private val guideCustomTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    companion object

    /**
     * 接收到房间信息
     */
    private fun onRoomInfoLoaded(bean: ChatRoomInfoBean?) {
        // 只有第一次获取房间数据的时候才会执行
        if (bean != null && !isDataLoaded) {
            roomType2 = bean.type.orZero()
            backgroundUrl = bean.backgroundUrl ?: ""
            backgroundEffectsId = bean.backgroundEffectsId ?: ""
            // Room type is 2 for an eight-seat room and 1 for any other seat count.
            val roomType = if (maxSeatCount == 8) 2 else 1
            ThinkingDataGlobalValue.setPartyId(bean.partyId.orDefault())
            ThinkingDataGlobalValue.setRoomType(bean.type.orZero())
            ThinkingDataGlobalValue.setGameId(bean.gameId.orDefault())
            ThinkingDataGlobalValue.setMicModel(bean.micModel.orZero())
            // Lock state is 1 when locked and 2 when unlocked or unknown (null).
            ThinkingDataGlobalValue.setLockState(if (bean.isLock == true) 1 else 2)

            viewModel.initMsgRoom(getJoinRoomId(), roomType)
            viewModel.ownerUuid.updateValue(bean.userUuid ?: "")

            // The custom background is loaded only when a URL exists and memory is above the
            // configured limit; the effect id is used only for type 0 rooms.
            if (StringUtils.isNotEmpty(backgroundUrl) && MemoryUtils.isMemoryEnough(
                    this@ChatRoomActivity,
                    AppConfigHelper.getConfig().chatRoomBackgroundLowLimit
                )
            ) {
                // 内存充足
                loadRoomBackground(
                    backgroundUrl, if (bean.type == 0)
                        backgroundEffectsId
                    else ""
                )
            } else {
                showDefaultBackground()
            }

            viewModel.loadRoomSettings()

            val recordInfoBean = rocketViewModel
            recordInfoBean.setRoomId(ChatRoomHelper.getInstance().getRoomId().toString())

            viewModel.loadRoomEvents()

            val chatRoomTimeHelper = ChatRoomTimeHelper

            // Only an explicit false runs this block; a null value skips the timers, join marking
            // and guides as well.
            if (viewModel.hasEnteredRoom.value == false) {
                val popxStatus =
                    if (ChatRoomHelper.getInstance().isRejoin()) 2 else 1
                chatRoomTimeHelper.setup(
                    getJoinRoomId().toString(),
                    popxStatus,
                    ThinkingDataGlobalValue.getTrackSource()
                )
                chatRoomTimeHelper.startStayTimer()
                chatRoomTimeHelper.startReportTimer()
                ChatRoomHelper.getInstance().markRoomJoined(getJoinRoomId())
                viewModel.setCloseType(1)
                ChatRoomHelper.getInstance().onRoomJoined()
                // The three host guide messages are posted in this order: notice, dress, then
                // level.
                if (viewModel.isHost.value == true) {
                    // 主播引导
                    val noticeTitle = getString(hb.hwsj.module_str.R.string.IZ)
                    val noticeJson = Gson().toJson(
                        ChatRoomLocalHostGuideBean(noticeTitle, "m=chatroom&a=noticeDialog")
                    )
                    XEventBus.post(EventChatMsgLocal("local_host_guide", noticeJson))
                    val dressTitle = getString(hb.hwsj.module_str.R.string.JZ)
                    val dressJson = Gson().toJson(
                        ChatRoomLocalHostGuideBean(dressTitle, "m=chatroom&a=dressDialog")
                    )
                    XEventBus.post(EventChatMsgLocal("local_host_guide", dressJson))
                    val levelTitle = getString(hb.hwsj.module_str.R.string.KZ)
                    // The level page URL is encoded as UTF-8 so its own query characters stay
                    // inside the ul parameter instead of splitting the outer scheme.
                    val levelScheme = "m=wap&a=url&hide_nav=1&ul=" + URLEncoder.encode(
                        UrlH5.getAnchorLevelUrl(ChatRoomHelper.getInstance().getRoomId(), 3), "UTF-8"
                    )
                    val levelJson = Gson().toJson(ChatRoomLocalHostGuideBean(levelTitle, levelScheme))
                    XEventBus.post(EventChatMsgLocal("local_host_guide", levelJson))
                }
                val chatRoomPoJoRouter = ChatRoomPinsRouter
                // The flag is cleared after the dialog is shown, so a host sees it once while the
                // flag stays false; a non-host leaves the flag set.
                if (chatRoomPoJoRouter.isHomeVisible()) {
                    if (viewModel.isHost.value == true) {
                        ChatRoomHostGuideToDetailDialog.newInstance()
                            .showDialog(supportFragmentManager.beginTransaction())
                        chatRoomPoJoRouter.setHomeVisible(false)
                    }
                }
                if (bean.isNewPeople && ChatRoomKVUtils.isShowNewUserGuide()) {
                    val receiveState = viewModel.newUserGuideState.value
                    // The guide is skipped only when the state is exactly 1; null or any other
                    // value goes on to load it.
                    if (receiveState == null || receiveState != 1) {
                        val manuals = TextConfigHelper.getNewUserGuideList()
                        manuals?.let {
                            manuals.let {
                                // Only the first entry of the guide list is used; an empty or null
                                // list, or an empty title, loads nothing.
                                var guideBean = manuals.firstOrNull()
                                guideBean?.let {
                                    val guideTitle = guideBean?.guideTitle
                                    if (guideTitle != null && !TextUtils.isEmpty(guideTitle)) {
                                        Glide.with(this)
                                            .load(
                                                ChatWebpUtil.getWebpUrl(
                                                    guideTitle,
                                                    "COMMON_PUBLIC"
                                                )
                                            )
                                            .into(guideCustomTarget)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val extra = extraBean
            extra?.let {
                viewModel.applyExtraBean(extra)
            }

            viewModel.loadRoomDetail()

            // While a countdown is active, mic seats, online users, dragon info and room
            // activities are not requested.
            if (!ChatRoomPinsRouter.isCountdownActive()) {
                viewModel.loadMicSeats()
                viewModel.loadOnlineUsers(false)
                dragonViewModel.loadDragonInfo()
                viewModel.loadRoomActivities()
            }
            // 获取禁麦状态
            viewModel.requestProhibitState(AccountHelper.getAccountUuid()) { onProhibitMikeResult(it) }
            viewModel.prohibitChat.updateValue(bean.isProhibitChat)
            // Once the first load is done the manage mode is fixed at 2; before that it comes from
            // the room helper.
            micManageViewModel.setManageMode(if (isFirstLoadDone) 2 else ChatRoomHelper.getInstance().getMicManageType())
            viewModel.isFakeRoom.updateValue(bean.isFake)
            viewModel.loadOwnerInfo(bean.userUuid ?: "")
            viewModel.loadRoomExtras()
            relationViewModel.loadRelationInfo()

            // 首次加载完成
            isDataLoaded = true

            GamePinsRouter.getService().requestGameEntrance(getJoinRoomId(), 1, false, viewModel.getGameScene())
            lifecycleScope.launchRequest {
            }

            // Missing extras become empty strings; they are handled after the first load, once
            // room data has been applied.
            val operate = getIntent().getStringExtra("operate") ?: ""
            val url = getIntent().getStringExtra("url") ?: ""
            handleOperate(operate, url)
        }
        lifecycleScope.launchRequest {
        }
    }

    /**
     * 公屏@用户
     */
    private fun onAtUserEvent(user: EventChatRoomAtUser) {
        getInputFragment().atUser(user.userUuid, user.userName)
    }

    /**
     * 获取麦位设置结果 - 接收禁麦信息
     */
    private fun onProhibitMikeResult(input: ChatRoomProhibitBean) {
        // A null value counts as not prohibited.
        viewModel.prohibitMike.updateValue(input.isProhibitMike ?: false)
    }

    /**
     * 打开房间网页
     */
    private fun openRankPage(activity: Activity) {
        ChatXWeb.open(
            this,
            UrlH5.getRoomRankUrl(viewModel.getAnchorId(), ChatRoomHelper.getInstance().getRoomId(), 3, 2),
            true,
            true
        )
    }

    /**
     * 接收消息
     */
    private fun showMessage(message: String) {
        onMessageReceived(message)
    }

    private fun onRoomModeChanged(changed: Boolean?) {
        refreshRoomMode(false, true)
    }

    /**
     * 播放连麦PK开始动效，播完移除
     */
    private fun playPkStartAnim() {
        // The animation view covers the whole root and is bound to this activity's lifecycle; it
        // is removed from the root when playback ends.
        val view = ChatPagView(this)
        binding.root.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        view.setPagPathAssets("pag/chatroom_mike_pk_start.pag")
        view.bindLifecycle(this)
        view.setScaleMode(3)
        view.prepare()
        view.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView?) {
            }

            override fun onAnimationEnd(pagView: PAGView?) {
                binding.root.removeView(view)
            }

            override fun onAnimationCancel(pagView: PAGView?) {
            }

            override fun onAnimationRepeat(pagView: PAGView?) {
            }

            override fun onAnimationUpdate(pagView: PAGView?) {
            }
        })
        view.play()
    }

    private fun onShowTips(show: Boolean) {
        // False leaves the tips view as it is; it is hidden only through its close listener.
        if (show) {
            binding.viewTips.showTips()
            binding.viewTips.setCloseListener {
                binding.viewTips.hide()
            }
        }
    }

    private fun showTipsToast(s: String) {
        // Empty strings are not shown as a toast.
        if (StringUtils.isNotEmpty(s)) {
            TimoToast.show(s)
        }
    }

    /**
     * 收到送礼消息：连击展示、飘屏与飞礼物动画
     */
    private fun onCombo(giftBean: GiftBean?) {
        // The combo counter and its tracking event run only for combo gifts that are not the last
        // step of the chain, so each continuing step is tracked once here.
        if (giftBean != null && giftBean.isCombo_2 && !giftBean.isLastCombo) {
            getBindingHelper().getComboGiftHelper().showCombo(giftBean) {
                onComboEnd()
            }

            // A source of 0 is reported as 3; any other source is passed through unchanged.
            val sourceType = if (giftBean.serviceGiftSource == 0)
                3
            else
                giftBean.serviceGiftSource
            CommonShuTrackUtils.trackGiftSend(
                sourceType, giftBean.uuid ?: "",
                true, giftBean.giftReceiverUuid ?: "",
                giftBean.num, giftBean.price ?: "",
                (StringUtils.parseFloat(giftBean.price) * giftBean.num).toString()
            )
        }
        if (giftBean != null && !giftBean.isBlindGift) {
            // The gift float is shown only while its fragment is attached and no countdown is
            // running.
            if (floatFragment.isAdded && !ChatRoomPinsRouter.isCountdownActive()) {
                val fragment = floatFragment
                fragment.showGiftFloat(giftBean)
            }
            val list = giftBean.giftReceiverUuidList()
            // Inside this branch the gift is never blind, so count is num times receivers: num 3
            // sent to 2 receivers flies 6 icons.
            val count = if (giftBean.isBlindGift) giftBean.num else giftBean.num * list.size
            refreshMyInfo(AccountHelper.getAccountUuid())
            val pair = ChatRoomFlyGiftHelper.getFlyTarget()
            // Without a fly target the gift icons are not animated.
            if (pair != null) {
                binding.viewFlyGift.startFly(
                    pair.first,
                    pair.second,
                    giftBean.icon ?: "",
                    list,
                    count,
                    list.size
                )
            }
        }
    }

    private fun onComboEnd() {
        viewModel.setComboFinished(true)
    }

    /**
     * 打开输入框
     */
    private fun onShowInput(s: String) {
        val inputFragment = getInputFragment()
        FragmentUtils.addFragment(this, R.id.j1, inputFragment)
        // During a countdown the mic seat layout is adjusted instead of pinning the message area.
        if (ChatRoomPinsRouter.isCountdownActive()) {
            updateMicSeatLayout(false)
        } else {
            // While input is open, the message area is pinned to the parent top.
            val params = binding.layoutMsg.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            binding.layoutMsg.layoutParams = params
        }
    }

    /**
     * 关闭输入框
     */
    private fun onHideInput(hide: Boolean?) {
        FragmentUtils.removeFragment(this, getInputFragment())
        val set = AnimatorSet()
        set.duration = 200L
        val list = ArrayList<Animator>()
        // The message area slides back to translationY 0 over 200 ms.
        list.add(ObjectAnimator.ofFloat(binding.layoutMsg, "translationY", 0.0f))
        set.playTogether(list)
        set.start()
        if (ChatRoomPinsRouter.isCountdownActive()) {
            updateMicSeatLayout(true)
        } else {
            val params = binding.layoutMsg.layoutParams as ConstraintLayout.LayoutParams
            // topToTop must be unset before topToBottom is set, otherwise the two top constraints
            // would both apply.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = R.id.r1
            binding.layoutMsg.layoutParams = params
        }
        binding.viewBgMsg.hide()
    }

    /**
     * 直播间夺宝游戏数据
     */
    private fun onPinsDataReceived(hashMap: HashMap<String, String>) {
        // A missing id is sent as an empty string.
        gamePinsViewModel.requestGameInfo(hashMap["id"] ?: "", 1)
    }

    private fun onUserInfoClick(bean: ChatRoomUserInfoBean) {
        showUserCard(bean)
    }

    private fun onShowSendDialog(show: Boolean?) {
        viewModel.getSendDialogHelper().showSendDialog(supportFragmentManager)
    }

    private fun onActPanelBan(ban: ChatRoomActPanelBan?) {
        if (ban != null) {
            binding.viewFloat.setData(this, ban)
            // Showing the view and scrolling happen only when it first becomes visible; later bans
            // only refresh its data.
            if (binding.viewFloat.visibility != View.VISIBLE) {
                binding.viewFloat.show()
                scheduleScrollToBottom()
            }
        }
    }
}
