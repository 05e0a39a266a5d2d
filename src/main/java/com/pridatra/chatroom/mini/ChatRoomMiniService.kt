/*
 * Keeps a voice chat room running as a draggable bubble drawn over other apps after the room
 * screen is left, and tears the room down when the user closes it or the server ends it. The
 * companion's start puts the room state into Intent extras, and readIntentExtras copies them into
 * fields on each bind or start command. The bubble, the event handlers and the mic requests then
 * all read and update those fields, such as partyId, onMic and muted. onCreate inflates the bubble
 * before adding it to the window, and onDestroy undoes each step. Bus events drive mic changes,
 * kick-outs and logouts, and several of them end in exitRoom, which releases room state and stops
 * the service.
 */
package com.pridatra.chatroom.mini

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.event.ChatTokenExpiredEvent
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.UiHandler
import com.hb.lib.base.widget.ChatRoomMinimizeAudioView
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomImDataInfo
import com.pridatra.chatroom.api.bean.EventPartyStatusBean
import com.pridatra.chatroom.api.event.EventChatRoomCoinRainStatusBean
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.api.view.PlatformBroadcastHelper
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.databinding.ChatroomLayoutFloatBinding
import com.pridatra.chatroom.event.ChatRoomBlessBagResultEvent
import com.pridatra.chatroom.event.EventChatRoomChangeType
import com.pridatra.chatroom.event.EventChatRoomPhoneListener
import com.pridatra.chatroom.event.EventForceMikeBean
import com.pridatra.chatroom.event.EventInviteMikeBean
import com.pridatra.chatroom.event.EventJoinChatRoom
import com.pridatra.chatroom.event.EventKickOutBean
import com.pridatra.chatroom.event.EventMikeSuccessBean
import com.pridatra.chatroom.event.EventProhibitMuteBean
import com.pridatra.chatroom.event.EventRejectMikeApplyBean
import com.pridatra.chatroom.event.EventRoleBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomPermissionHelper
import com.pridatra.chatroom.helper.ChatRoomPhoneHelper
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.message.api.router.MessagePinsRouter
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.kotlin_extension.isActivityAlive
import hb.logupload.XLogUpload
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.Loger
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.Utils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

class ChatRoomMiniService : Service() {
    // ========================
    // 仓库与路由
    // ========================
    private val repositoryLazy = lazy { ChatRoomRepository() }

    /**
     * Created on first use and shared by every request this service sends, including the leave and
     * close requests on exitScope.
     */
    fun getRepository(): ChatRoomRepository = repositoryLazy.value

    private val routerLazy = lazy { ChatRoomRouter() }

    private val router
        get() = routerLazy.value

    // ========================
    // 协程 Scope
    // ========================
    private var job: CompletableJob = SupervisorJob()
    /**
     * Cancelled in onDestroy, which aborts any request still in flight here; the SupervisorJob
     * keeps one failed child from cancelling its siblings.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    // The leave and close requests run here, so they complete even after the service is destroyed.
    private val exitScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ========================
    // 核心状态变量
    // ========================
    private var roomType = 0           // 房间类型
    private var videoOpen = false      // 视频开关
    private var coinRainOn = false     // 金币雨状态
    private var muteRoom = false       // 静音状态
    /**
     * The snap animation in flight, kept so a new snap can cancel it and onDestroy can cancel it
     * and drop its listeners.
     */
    private var moveAnimator: ValueAnimator? = null
    /**
     * Time of the last exitRoom that got past its one-second guard; the initial 0 lets the first
     * call through.
     */
    private var lastToggleTime: Long = 0
    /**
     * Set in initWindowParams to the binding root and removed from the window manager in
     * onDestroy.
     */
    private var floatView: View? = null
    private var windowManager: WindowManager? = null
    /**
     * Shared by addView, drag moves and the snap animation; x and y are offsets from the right and
     * bottom edges because of the gravity set in createLayoutParams.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var binding: ChatroomLayoutFloatBinding? = null
    /**
     * The invite-to-mic dialog currently shown, if any; each path that dismisses it also nulls it,
     * so a later dismiss does nothing.
     */
    private var tipDialog: ChatRoomTipDialog? = null

    // 悬浮窗移动相关变量
    private var lastX = 0
    /**
     * Pointer position at the previous touch event, so each move shifts the bubble only by the
     * step since then.
     */
    private var lastY = 0
    private var moveRawX = 0
    private var moveRawY = 0
    /**
     * Down and up positions decide tap versus drag: a change of at least 10 px on either axis
     * counts as a drag.
     */
    private var downRawX = 0
    private var downRawY = 0
    private var upRawX = 0
    private var upRawY = 0
    /**
     * Reset on each down and set only on an up that was a drag; onTouch returns it.
     */
    private var moved = false

    // 用户与房间状态
    private var partyId = 0L       // 当前房间 ID
    private var owner = false         // 是否房主
    private var onMic = false         // 是否麦上
    private var muted = false         // 是否静音
    /**
     * Set by the first logout or token-expiry event so exitRoom runs once for the pair.
     */
    private var loggedOut = false     // 是否登出
    private var cover = ""             // 房间封面
    private var themeId = ""           // 主题 ID
    private var hostUuid = ""          // 主持人 UUID

    // 悬浮窗位置与边距
    private var xMarginDp = 10f
    /**
     * Margins in dp, overwritten in initWindowParams before createLayoutParams turns them into
     * pixels.
     */
    private var yMarginDp = 240f

    // ========================
    // 子协议
    // ========================
    private val subProtocolLazy = lazy {
        ProtocolFactory.getInstance().create(ChatRoomSubProtocol::class.java)
    }

    /**
     * Resolved through ProtocolFactory the first time a bless-bag result has to be shown.
     */
    private fun getSubProtocol(): ChatRoomSubProtocol = subProtocolLazy.value

    // ========================
    // Binder
    // ========================
    private val binder: IBinder = ServerBinder().apply {
        // The binder holds the service only weakly, so a client keeping the binder does not keep
        // the service in memory; ServerBinder.service then yields null.
        setService(this@ChatRoomMiniService)
    }

    // ========================
    // 应用前后台监听
    // ========================
    private val appStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        // In the background the bubble is always shown, even while a coin rain runs.
        override fun onBackground(activity: Activity?) {
            setFloatVisible(true)
        }

        override fun onForeground(activity: Activity?) {
            // Back in the foreground the bubble stays hidden while a coin rain runs.
            if (coinRainOn) setFloatVisible(false) else setFloatVisible(true)
        }
    }

    // ------------------------
    // Binder 内部类
    // ------------------------
    class ServerBinder : Binder() {
        var serviceRef: WeakReference<ChatRoomMiniService>? = null

        /**
         * Null once the service has been collected, so callers must handle null.
         */
        val service: ChatRoomMiniService?
            get() = serviceRef?.get()

        fun setService(service: ChatRoomMiniService) {
            serviceRef = WeakReference(service)
        }
    }

    // ========================
    // 生命周期
    // ========================
    override fun onCreate() {
        super.onCreate()
        XEventBus.register(this)
        // The view must be inflated first, because initWindowParams takes binding.root to add to
        // the window; in the other order floatView would be null.
        createFloatView()
        initWindowParams()
        AppUtils.registerAppStatusChangedListener(appStatusChangedListener)
        ChatRoomPhoneHelper.registerPhoneCall()
    }

    // 绑定 Service 时吧 Intent 参数读取
    override fun onBind(intent: Intent?): IBinder {
        // Each bind overwrites all room fields from the extras; see readIntentExtras.
        readIntentExtras(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start with new extras replaces the room fields the same way a bind does.
        readIntentExtras(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling scope aborts pending mic, invite and bless-bag requests; leave and close run
        // on exitScope and are not touched.
        scope.cancel()
        XEventBus.unregister(this)
        // 释放资源
        floatView?.visibility = View.GONE
        // Removed only if it exists, pairing with the addView in initWindowParams.
        floatView?.let { windowManager?.removeView(it) }
        moveAnimator?.cancel()
        moveAnimator?.removeAllUpdateListeners()
        AppUtils.unregisterAppStatusChangedListener(appStatusChangedListener)
        ChatRoomPhoneHelper.unregisterPhoneCall()
        tipDialog?.dismiss()
        tipDialog = null
        floatView = null
        windowManager = null
        layoutParams = null
        binding = null
    }

    // ========================
    // 悬浮窗初始化
    // ========================
    private fun initWindowParams() {
        // Small-window mode uses tighter margins: 10 and 154 dp instead of 16 and 240 dp.
        xMarginDp = if (ChatRoomHelper.getInstance().isSmallWindowMode()) 10f else 16f
        yMarginDp = if (ChatRoomHelper.getInstance().isSmallWindowMode()) 154f else 240f
        windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
        layoutParams = createLayoutParams()
        floatView = binding?.root
        windowManager?.addView(floatView, layoutParams)
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            // Not focusable and not touch modal: key input and touches outside the bubble go to
            // whatever window is behind it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.RGBA_8888
            // With BOTTOM or END gravity, x and y measure from the right and bottom edges, which
            // is why the drag code adds the reversed pointer delta.
            gravity = Gravity.BOTTOM or Gravity.END
            x = SizeUtils.dp2px(xMarginDp)
            y = SizeUtils.dp2px(yMarginDp)

            // Window type by API level: 26 and up get TYPE_APPLICATION_OVERLAY, 25 gets
            // TYPE_PHONE, and anything older gets TYPE_TOAST.
            type = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> WindowManager.LayoutParams.TYPE_PHONE
                else -> WindowManager.LayoutParams.TYPE_TOAST
            }
        }
    }

    /**
     * Inflates the bubble layout, binds it and wires expand, close and drag; the root is added to
     * the window later by initWindowParams.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createFloatView() {
        val root = View.inflate(
            this,
            com.pridatra.chatroom.R.layout.chatroom_layout_float, null
        )
        binding = ChatroomLayoutFloatBinding.bind(root)
        // 设置放大/关闭回调
        binding?.minimizeAudioView?.setMinimizeListener(object : ChatRoomMinimizeAudioView.IMinimizeListener {
            override fun onExpand() = openChatRoom()
            override fun onClose() {
                // 关闭悬浮窗，退出房间
                ChatRoomHelper.getInstance().setCloseReason("主动关闭")
                val micState = ChatRoomPinsRouter.micState
                // onMicUp only hangs up the mic and keeps the room; onMicDown leaves the room,
                // passing it.first as the isKill flag of exitRoom.
                ChatRoomHelper.getInstance().showCloseConfirm(micState,
                    onMic,
                    onMicUp = {
                        hangupMicrophone(partyId)
                    },
                    onMicDown = {
                        // 恢复消息最小化窗口的显示
                        if (MessagePinsRouter.getMinimizeWindowProtocol().isMinimizeWindow()) MessagePinsRouter.getMinimizeWindowProtocol().isVisibleMinimizeWindow(true)
                        exitRoom(it.first)
                    })
            }
        })
        // 触摸移动悬浮窗
        binding?.minimizeAudioView?.setOnTouchListener(FloatingListener())
    }


    // ========================
    // 房间操作
    // ========================

    @Synchronized
    private fun exitRoom(isKill: Boolean = false) {
        val now = System.currentTimeMillis()
        // A second call within 1000 ms is ignored; for example, a kick-out at t=0 and a
        // party-status event at t=400 run the teardown once.
        if (now - lastToggleTime < 1000) return
        lastToggleTime = now
        // 停止计时和心跳
        ChatRoomTimeHelper.stopAndReport()
        ChatRoomTimeHelper.stopHeart()

        ChatRoomHelper.getInstance().clearMikeState()
        ChatRoomHelper.getInstance().clearRoomState()
        // Only a logged-in user notifies the server: isKill from the owner sends closeParty, and
        // every other case sends leaveParty.
        if (AccountHelper.isLogin()) {
            if (isKill && owner) closeParty()
            else leaveParty()
        }

        // 上报最后监听的房间 ID
        ChatRoomHelper.getInstance().reportLastPartyId(partyId)
        ChatRoomHelper.getInstance().releaseRoom()
        ChatRoomIMHelper.resetState()
        onStopSelf()
        ProtocolFactory.getInstance().create(ChatRoomLuckyBagProtocol::class.java).release()
        tipDialog?.dismiss()
        tipDialog = null

        // 上报房间时长
        val heartTime = (ServerTime.currentTimeMillis() - ChatRoomTimeHelper.enterTime) / 1000
        ChatRoomShuTrackUtils.trackExitRoom(heartTime)

        // 打点上报退出
        XLogUpload.newEvent("Monitor_chat_room_close").put("reason", ChatRoomHelper.getInstance().getCloseReason())
            .put("partyId", ChatRoomHelper.getInstance().getPartyId().toString())
            .put("roleType", ChatRoomPinsRouter.micState.toString()).upload()
        // Cleared after the upload so the next close does not reuse this reason.
        ChatRoomHelper.getInstance().setCloseReason("")
    }

    private fun closeParty() {
        // Sent with the close reason as it stands when exitRoom calls this.
        val reason = ChatRoomHelper.getInstance().getCloseReason()
        // Errors are swallowed; the outcome is not checked because the service is already
        // stopping.
        exitScope.launchRequest({
            getRepository().closeParty(partyId, reason)
        }, onError = { false })
    }

    private fun leaveParty() {
        exitScope.launchRequest({
            getRepository().leaveParty(partyId)
        }, onError = { false })
    }

    /**
     * Tells the server the forced mic-off was handled; it runs on scope, so it is dropped if the
     * service is destroyed first.
     */
    private fun forceOffMikeCallback(partyId: Long) {
        scope.launchRequest({
            getRepository().forceOffMikeCallback(partyId)
        }, onError = { false })
    }

    // 挂断/邀麦上麦相关
    private fun hangupMicrophone(partyId: Long) {
        // The steps after the server call run only if it returns without throwing, so a failed
        // hang-up skips the role reset, the toast and the mic-time tracking.
        scope.launchRequest({
            getRepository().hangupMicrophone(partyId)
            setRtcMuteAndNotify(false, true) { }
            TimoToast.showToast(hb.hwsj.module_str.R.string.chatroom_off_mike_tip)
            val onMikeTime = ChatRoomTimeHelper.onMikeDurationSec
            if (onMikeTime != 0L) {
                ChatRoomShuTrackUtils.trackNoRoomMic(onMikeTime)
            }
        }, onError = { false })
    }

    // RTC 设置和 UI 通知
    private fun setRtcMuteAndNotify(isOwner: Boolean, notifyUI: Boolean, callback: (Boolean) -> Unit) {
        // Only the host role is switched; the callback receives notifyUI, and each caller here
        // passes an empty one.
        ChatRoomRtcManager.setHostRole(isOwner)
        callback(notifyUI)
    }

    // ========================
    // 悬浮窗操作
    // ========================
    private fun toggleFloatWindow(visible: Boolean) {
        floatView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun openChatRoom(
        shareText: String = "", shareType: String = "", operate: String = ""
    ) {
        // Only a live FragmentActivity on top can host the jump; otherwise nothing happens and the
        // bubble stays.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity is FragmentActivity && topActivity.isActivityAlive()) {
            router.jumpToChatRoom(
                partyId,
                false,
                true,
                onMic,
                muted,
                0,
                false,
                muteRoom,
                operate,
                ChatRoomExtraBean(0, 0, "", 0),
                shareText = shareText,
                shareType = shareType,
                onResult = { stopBroadcast(); onStopSelf() }
            )
        }
    }

    // 拖动悬浮窗，松手后吸附到屏幕左右边缘
    inner class FloatingListener : View.OnTouchListener {
        /**
         * Drag handler: moves follow the finger, and an up at least 10 px from the down snaps the
         * bubble to the nearer side edge.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    downRawX = event.rawX.toInt()
                    downRawY = event.rawY.toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    moveRawX = event.rawX.toInt()
                    moveRawY = event.rawY.toInt()

                    layoutParams?.apply {
                        // A finger moving 30 px right gives lastX - moveRawX = -30, so x, the
                        // offset from the right edge, drops by 30 and the bubble follows the
                        // finger.
                        x += (lastX - moveRawX)
                        y += (lastY - moveRawY)
                    }
                    windowManager?.updateViewLayout(floatView, layoutParams)

                    lastX = moveRawX
                    lastY = moveRawY
                }

                MotionEvent.ACTION_UP -> {
                    upRawX = event.rawX.toInt()
                    upRawY = event.rawY.toInt()
                    if (Math.abs(downRawX - upRawX) >= 10 || Math.abs(downRawY - upRawY) >= 10) {
                        moved = true
                        // x is the distance from the right edge, so a value under half the screen
                        // minus half the bubble puts the bubble's centre in the right half. With a
                        // 1080 px screen, a 200 px bubble and a 30 px margin the threshold is 440:
                        // x = 300 snaps to 30 at the right edge, and x = 600 snaps to 1080 - 200 -
                        // 30 = 850, which leaves 30 px to the left edge.
                        val toLeft = (layoutParams?.x ?: 0) < (ScreenUtils.getScreenWidth() / 2 - (floatView?.measuredWidth
                            ?: 0) / 2)
                        if (toLeft) animateFloatTo(SizeUtils.dp2px(xMarginDp)) else animateFloatTo(
                            ScreenUtils.getScreenWidth() - (floatView?.measuredWidth
                                ?: 0) - SizeUtils.dp2px(xMarginDp)
                        )
                    }
                }
            }
            // Taps return false so the view's own handling sees them; a drag returns true on the
            // up, which keeps the view's onTouchEvent from receiving that up.
            return moved
        }
    }

    private fun animateFloatTo(targetX: Int) {
        // A snap already running is cancelled so two animators do not both write layoutParams.x.
        moveAnimator?.takeIf { it.isRunning }?.cancel()
        moveAnimator = ValueAnimator.ofInt(layoutParams?.x ?: 0, targetX).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                layoutParams?.x = animator.animatedValue as Int
                // A frame can arrive after the view has left the window; the exception is printed
                // and that frame is skipped.
                try {
                    windowManager?.updateViewLayout(floatView, layoutParams)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            start()
        }
    }


    private fun handlePhoneState(isMute: Boolean, content: String) {
        // Only users on the mic react to calls. If they had muted themselves, audio and music are
        // left alone and no toast shows, but the RTC muted state is still recorded.
        if (!onMic) return
        if (!muted) {
            applyRtcMute(isMute)
            if (ChatRoomPinsRouter.isMicActive()) {
                if (ChatRoomRtcManager.isMusicPlaying()) {
                    if (isMute) ChatRoomRtcManager.pauseMusicHelper() else ChatRoomRtcManager.resumeMusic()
                }
            }
            TimoToast.showToast(content)
        }
        ChatRoomRtcManager.setMutedState(isMute)
    }

    private fun applyRtcMute(isMute: Boolean) {
        // With the mic active the flag goes to local audio; otherwise it goes to the speaker.
        if (ChatRoomPinsRouter.isMicActive()) ChatRoomRtcManager.setLocalAudioEnabled(isMute)
        else ChatRoomRtcManager.setSpeakerEnabled(isMute)
        if (isMute) {
            // Muting reports the counted seat time if it is nonzero; unmuting restarts the seat
            // timer at server time.
            ChatRoomTimeHelper.seatDurationSec.takeIf { it != 0L }?.let {
                ChatRoomShuTrackUtils.trackCloseMic(
                    it
                )
            }
        } else ChatRoomTimeHelper.seatStartTime.set(ServerTime.currentTimeMillis())
    }

    fun updateCover(cover: String) {
        binding?.minimizeAudioView?.setCover(cover)
    }


    // Intent 参数键
    companion object {
        /**
         * Extra keys shared by start and readIntentExtras; a key changed on one side stops that
         * value from arriving.
         */
        const val PARTY_ID_KEY = "partyId"
        const val OWNER_KEY = "isOwner"
        const val ON_MIC_KEY = "isOnMic"
        const val MUTE_KEY = "isMute"
        const val THEME_ID_KEY = "themeId"
        const val ROOM_TYPE_KEY = "roomType"
        const val HOST_UUID_KEY = "hostUuid"
        const val VIDEO_OPEN_KEY = "isVideoOpen"
        const val MUTE_ROOM_KEY = "muteRoom"
        const val COVER_KEY = "cover"

        /**
         * The room shrinks to the bubble: the service starts with the room's state ([bean]; the
         * owner, theme and host from ChatRoomHelper) and the room screen closes.
         */
        @JvmStatic
        fun start(activity: Activity, bean: com.pridatra.chatroom.helper.ChatRoomMiniServiceBean) {
            // The owner flag, theme id and host uuid come from ChatRoomHelper, not from bean.
            val helper = ChatRoomHelper.getInstance()
            activity.startService(
                Intent(activity, ChatRoomMiniService::class.java)
                    .putExtra(PARTY_ID_KEY, bean.roomId)
                    .putExtra(COVER_KEY, bean.coverUrl)
                    .putExtra(OWNER_KEY, helper.isOwner())
                    .putExtra(ON_MIC_KEY, bean.isOnMic)
                    .putExtra(MUTE_KEY, bean.isMute)
                    .putExtra(THEME_ID_KEY, helper.getRoomThemeId())
                    .putExtra(ROOM_TYPE_KEY, bean.roomMode)
                    .putExtra(HOST_UUID_KEY, helper.ownerUuid)
                    .putExtra(VIDEO_OPEN_KEY, bean.isVideoOpen)
                    .putExtra(MUTE_ROOM_KEY, bean.isSpeakerMute)
            )
            // The calling activity finishes right after the start request.
            activity.finish()
        }

        /** Minimises the room the user is in to the bubble (its state as ChatRoomHelper holds it), then opens [payload] (a link), if any. */
        @JvmStatic
        fun openMiniService(activity: Activity, payload: String?) {
            // The bean carries ChatRoomHelper's party id and the current RTC mute and mic-active
            // states; the remaining arguments are blank, zero or false.
            val helper = ChatRoomHelper.getInstance()
            start(
                activity,
                com.pridatra.chatroom.helper.ChatRoomMiniServiceBean(
                    helper.getPartyId(), "", ChatRoomRtcManager.isMuted(), false, ChatRoomPinsRouter.isMicActive(),
                    "", 0, "", false, false
                )
            )
            // A null or empty payload opens nothing.
            if (!payload.isNullOrEmpty()) com.hb.lib.base.router.RouterLaunch.launch(ActivityUtils.getTopActivity(), payload)
        }
    }


    /**
     * Toggles the audio view inside the bubble; the bubble window itself stays attached.
     */
    private fun setFloatVisible(visible: Boolean) {
        binding?.minimizeAudioView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showFloatForRoomType(roomTypeValue: Int) {
        roomType = roomTypeValue
        binding?.minimizeAudioView?.visibility = View.VISIBLE
    }

    /**
     * Every field is overwritten, so an Intent missing a key resets that field, and a null intent
     * resets all of them, leaving partyId at 0.
     */
    private fun readIntentExtras(intent: Intent?) {
        cover = intent?.getStringExtra(COVER_KEY) ?: ""
        partyId = intent?.getLongExtra(PARTY_ID_KEY, 0) ?: 0
        owner = intent?.getBooleanExtra(OWNER_KEY, false) ?: false
        onMic = intent?.getBooleanExtra(ON_MIC_KEY, false) ?: false
        muted = intent?.getBooleanExtra(MUTE_KEY, false) ?: false
        themeId = intent?.getStringExtra(THEME_ID_KEY) ?: ""
        roomType = intent?.getIntExtra(ROOM_TYPE_KEY, 0) ?: 0
        hostUuid = intent?.getStringExtra(HOST_UUID_KEY) ?: ""
        videoOpen = intent?.getBooleanExtra(VIDEO_OPEN_KEY, false) ?: false
        muteRoom = intent?.getBooleanExtra(MUTE_ROOM_KEY, false) ?: false
    }


    // 停止服务
    private fun onStopSelf() {
        // The stop runs in a coroutine on scope, the same scope onDestroy then cancels.
        scope.safeLaunch({
            stopSelf()
        })
    }

    private fun stopBroadcast() {
        PlatformBroadcastHelper.release()
    }

    // ========================
    // 房间操作
    // ========================
    private fun dismissAndJoinInviteMike() {
        // The dialog closes at once; onInviteMikeJoined runs only after the join request returns
        // without throwing.
        joinInviteMike(partyId) {
            onInviteMikeJoined()
        }
        tipDialog?.dismiss()
        tipDialog = null
    }

    private fun joinInviteMike(partyId: Long, callback: () -> Unit) {
        scope.launchRequest({
            // The mic source is marked before the request, so it is set even if the join fails.
            ThinkingDataGlobalValue.setMikeSource(2)
            getRepository().joinInviteMike(partyId)
            callback()
        }, onError = { false })
    }

    private fun refuseInviteMike(partyId: Long) {
        scope.launchRequest({
            getRepository().refuseInviteMike(partyId)
        }, onError = { false })
    }

    private fun onInviteMikeJoined() {
        // onMic is set before the jump so the room page opens in the on-mic state.
        onMic = true
        val topActivity = ActivityUtils.getTopActivity()

        if (topActivity is FragmentActivity && topActivity.isActivityAlive()) {
            // The jump is posted to the UI handler instead of running inside the request
            // coroutine.
            UiHandler.post {
                openRoomPage()
            }
        }
    }

    private fun openRoomPage() {
        // Unlike openChatRoom, it passes no share or operate data and an unmuted room sound, and
        // on result it only stops the service, without stopBroadcast.
        router.jumpToChatRoom(
            partyId,
            false,
            true,
            onMic,
            muted,
            0,
            false,
            false,
            null,
            ChatRoomExtraBean(0, 0, ""),
            onResult = { onStopSelf() }
        )
    }

    // ========================
    // 事件处理、回调、副作用
    // ========================
    fun onEventMainThread(event: EventKickOutBean) {
        Loger.debug("EventKickOutBean", event.toString())
        // An on-mic user is hung up first, and exitRoom waits one second after the hang-up request
        // is launched.
        if (onMic) {
            hangupMicrophone(partyId)
            scope.safeLaunch({
                delay(1000)
                exitRoom()
            })
        } else exitRoom()
    }

    fun onEventMainThread(event: EventChatRoomCoinRainStatusBean) {
        // The flag is stored even in the background so onForeground can apply it later.
        coinRainOn = event.isRaining
        if (AppUtils.isAppForeground()) setFloatVisible(!event.isRaining)
    }

    fun onEventMainThread(event: EventPartyStatusBean) {
        // Only status 0 ends the room here; other statuses are ignored.
        event.getStatus().takeIf { it == 0 }?.let { exitRoom() }
    }

    fun onEventMainThread(event: EventJoinChatRoom) {
        openChatRoom(event.shareText ?: "", event.shareType ?: "", event.operate ?: "")
    }

    fun onEventMainThread(event: EventInviteMikeBean) {
        showInviteMikeDialog(event.content)
    }

    /**
     * Shows the accept and refuse dialog on the top activity when it is a live FragmentActivity;
     * otherwise no dialog shows and no reply is sent.
     */
    private fun showInviteMikeDialog(message: String?) {
        val topActivity = ActivityUtils.getTopActivity()

        // 栈顶 Activity 可用时弹出邀请上麦弹框
        if (topActivity is FragmentActivity && topActivity.isActivityAlive()) {
            val contentText = message ?: ""
            val title = BaseOptApplication.instance.getString(hb.hwsj.module_str.R.string.chatroom_invite_mike_title)
            val cancel = BaseOptApplication.instance.getString(hb.hwsj.module_str.R.string.chatroom_invite_mike_refuse)
            val confirm = BaseOptApplication.instance.getString(hb.hwsj.module_str.R.string.chatroom_invite_mike_accept)
            tipDialog = ChatRoomTipDialog.newInstance(
                TipDialogConfig(
                    title = title, content = contentText, cancel = cancel, confirm = confirm
                ),
                object : OnChatTipListener {
                    override fun onCancel() {
                        refuseInviteMike(partyId)
                        tipDialog?.dismiss()
                        tipDialog = null
                    }

                    override fun onConfirm() {
                        // Accepting first checks audio permission, and the join starts only when
                        // the check calls back.
                        ChatRoomPermissionHelper.checkAudioPermission(topActivity) {
                            dismissAndJoinInviteMike()
                        }
                    }
                },
            )
            tipDialog?.showDialog(topActivity.supportFragmentManager.beginTransaction())
        }
    }

    fun onEventMainThread(event: EventMikeSuccessBean) {
        // The mic timer and the seat timer both start from server time.
        ChatRoomTimeHelper.onMikeStartTime.set(ServerTime.currentTimeMillis())
        ChatRoomTimeHelper.seatStartTime.set(ServerTime.currentTimeMillis())
        TimoToast.showToast(event.content)
        onMic = true
        setRtcMuteAndNotify(true, false) { }
        // The saved muted flag is carried onto the speaker and, inverted, onto the mic lock.
        ChatRoomRtcManager.setSpeakerEnabled(muted)
        ChatRoomPinsRouter.setMicLocked(!muted)
        ChatRoomHelper.getInstance().onMikeUp()
        val joinId = ChatRoomHelper.getInstance().getJoinId()
        // The mic-success track needs a join id and is skipped without one.
        if (!TextUtils.isEmpty(joinId)) ChatRoomTrackUtils.trackMikeSuccess(
            joinId, ThinkingDataGlobalValue.getPageSource(), themeId
        )
        ChatRoomShuTrackUtils.trackUserMicOn()
    }

    fun onEventMainThread(event: EventForceMikeBean) {
        Loger.debug("EventForceMikeBean", event.toString())
        // The host role is dropped before the server callback is sent and the local mic state is
        // cleared.
        setRtcMuteAndNotify(false, true) { }
        forceOffMikeCallback(partyId)
        onMic = false
        ChatRoomHelper.getInstance().setMikeStatus(0)
        ChatRoomHelper.getInstance().clearMikeState()
        val onMikeTime = ChatRoomTimeHelper.onMikeDurationSec
        if (onMikeTime != 0L) ChatRoomShuTrackUtils.trackNoRoomMic(onMikeTime)
    }

    fun onEventMainThread(event: LoginOutEvent) {
        Loger.debug("LoginOutEvent", event.toString())
        // loggedOut is never reset, so after one logout or token expiry, later events of either
        // kind are ignored.
        if (!loggedOut) {
            loggedOut = true
            exitRoom()
        }
    }

    fun onEventMainThread(event: ChatTokenExpiredEvent) {
        Loger.debug("ChatTokenExpiredEvent", event.toString())
        if (!loggedOut) {
            loggedOut = true
            exitRoom()
        }
    }

    fun onEventMainThread(event: EventRejectMikeApplyBean) {
        if (StringUtils.isNotEmpty(event.message)) TimoToast.showToast(event.message)
    }

    fun onEventMainThread(event: EventRoleBean) {
        ChatRoomPinsRouter.setMicState(event.role)
        // Role 3 also stops music playback.
        if (event.role == 3) ChatRoomRtcManager.stopMusicPlayback()
    }

    fun onEventMainThread(event: EventChatRoomPhoneListener) {
        handlePhoneState(event.isMute, event.tip)
    }

    fun onEventMainThread(event: EventChatRoomChangeType) {
        // Type 0 turns the countdown off and type 2 turns it on; other types leave it unchanged.
        if (event.getType() == 0) ChatRoomPinsRouter.setCountdownActive(
            false
        )
        else if (event.getType() == 2) ChatRoomPinsRouter.setCountdownActive(
            true
        )
    }

    fun onEventMainThread(event: EventProhibitMuteBean) {
        if (event.isProhibit) {
            muted = true
            applyRtcMute(true)
            ChatRoomPinsRouter.setMicLocked(false)
        }
    }

    fun onEventMainThread(event: ChatRoomImDataInfo) {
        val onMikeInfoList = event.onMikeInfoList
        if (!onMikeInfoList.isNullOrEmpty()) {
            // If the current user is in the on-mic list, nothing changes. If not, and onMic is
            // true, a force-off event is posted and handled by
            // onEventMainThread(EventForceMikeBean). A null or empty list counts as nobody on the
            // mic.
            if (onMikeInfoList.any { it1 -> it1.userUuid == AccountHelper.getUuid() }) return
            if (onMic) XEventBus.post(EventForceMikeBean())
        } else if (onMic) XEventBus.post(EventForceMikeBean())
    }

    fun onEventMainThread(event: ChatRoomBlessBagResultEvent) {
        // Fetches the bless-bag result by uuid and passes it to the sub-protocol to show; unlike
        // the other requests here, onError returns true.
        scope.launchRequest({
            val chatRoomBlessBagResultBean =
                getRepository().getBlessBagResult(event.blessUuid)
            getSubProtocol()
                .showChatRoomBlessBagResultDialog(chatRoomBlessBagResultBean)
        }, onError = { true })
    }
}
