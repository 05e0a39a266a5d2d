package com.pridatra.chatroom.ui.room

import android.view.WindowManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.FragmentUtils
import com.hb.lib.base.utils.MemoryUtils
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.event.EventChatroomMsgDan
import com.pridatra.chatroom.api.helper.ChatRoomBusinessQueueHelper
import com.pridatra.chatroom.api.helper.ChatRoomFirstCostCountdown
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.event.EventContributionPoint
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.component.ChatRoomComponentFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.float_.ChatRoomFloatFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomCarEffectFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomEffectFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomInputFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.chatroom.utils.ChatRoomMicEmotionUtils
import com.pridatra.chatroom.utils.ChatRoomTrickGiftQueueManager
import com.pridatra.game.api.helper.GameSuperWinnerHelper
import com.pridatra.message.api.router.MessagePinsRouter
import hb.kotlin_extension.orZero
import hb.logupload.XLogUpload
import hb.music.library.MusicDbHelper
import hb.xstatic.tools.XEventBus

class ChatRoomActivity : ChatMVVMActivity<ChatRoomViewModel>(), OnAtUserListener,
    IChatRoomListener {

    var tipDialog: ChatTipDialog? = null

    var rocketRewardDialog: ChatRoomRocketRewardDialog? = null

    var giftListDialog: ChatRoomGiftListDialog? = null

    var userInfoDialog: ChatRoomUserInfoDialog? = null

    /**
     * Lazy, so this holds the maxSeatCount read on first access; later changes are not reflected.
     */
    val seatCount: Int by lazy { maxSeatCount }

    var micSeatFragment: ChatRoomMicSeatFragment? = null

    val bindingHelper by lazy {
        ChatRoomActivityBindingHelper(
            this
        )
    }
    val bottomMenuFragment by lazy { ChatRoomBottomMenuFragment() }
    val msgFragment by lazy { ChatRoomMsgFragment() }
    val floatFragment by lazy { ChatRoomFloatFragment() }
    val inputFragment by lazy { ChatRoomInputFragment() }
    val effectFragment by lazy { ChatRoomEffectFragment() }
    val carEffectFragment by lazy { ChatRoomCarEffectFragment() }
    val businessFragment by lazy { ChatRoomBusinessFragment() }
    val componentFragment by lazy { ChatRoomComponentFragment() }


    val extraBean by lazy { ChatRoomExtraBean() }

    // 内存不足时上报
    fun checkLowMemory() {
        if (!MemoryUtils.hasMemoryAboveDefault(this)) {
            XLogUpload.event("Monitor_Party_Running_Low_Memory")
                .param("partyId", ChatRoomHelper.getInstance().getPartyId().toString())
                .upload()
        }
    }

    /**
     * Empty uuid leaves both positions unchanged. On-mic target: the host slot (mikeLive uuid)
     * uses the mike position, others their seat. A missing position falls back to (0, 0).
     */
    fun updateFlyGiftTarget(targetUuid: String) {
        if (targetUuid.isEmpty()){
            return
        }
        if (getViewModel().isOnMike(targetUuid)) {
            // 是上麦用户
            val newTarget = if (getViewModel().mikeLive.value?.uuid == targetUuid) {
                Pair(
                    ChatRoomFlyGiftHelper.getMikePosition()?.first ?: 0,
                    ChatRoomFlyGiftHelper.getMikePosition()?.second ?: 0
                )
            } else {
                Pair(
                    ChatRoomFlyGiftHelper.getSeatPositions()[targetUuid]?.first ?: 0,
                    ChatRoomFlyGiftHelper.getSeatPositions()[targetUuid]?.second ?: 0
                )
            }
            // Source is the default position flagged true. If no default position exists, the
            // source keeps its previous value.
            ChatRoomFlyGiftHelper.setTargetPosition(newTarget)
            ChatRoomFlyGiftHelper.getDefaultPosition()?.let {
                ChatRoomFlyGiftHelper.setSourcePosition(
                    Triple(
                        it.first,
                        it.second,
                        true
                    )
                )
            }
        } else {
            // 不是上麦用户
            ChatRoomFlyGiftHelper.getDefaultPosition()?.let {
                // 更改动画相关参数
                ChatRoomFlyGiftHelper.setTargetPosition(
                    Pair(
                        it.first,
                        it.second
                    )
                )
            }
            // Without an active countdown the source position is not set here; an
            // EventContributionPoint is posted instead. With one, the source starts at
            // countdownLocation, flagged false, with 0 for missing coordinates.
            if (!ChatRoomPinsRouter.isCountdownActive()) {
                XEventBus.post(EventContributionPoint())
            } else {
                val param = Triple(
                    getViewModel().countdownLocation.value?.first.orZero(),
                    getViewModel().countdownLocation.value?.second.orZero(),
                    false
                )
                ChatRoomFlyGiftHelper.setSourcePosition(param)
            }
        }
    }

    fun requestUserInfoDialog(bean: ChatRoomUserInfoBean?) {
        if (bean == null) {
            return
        }
        // A visible dialog blocks another one, so repeated taps do not stack dialogs.
        if (userInfoDialog?.isVisible == true) {
            return
        }
        // The dialog is shown only while the activity is active, avoiding fragment transactions on
        // a finishing activity.
        runIfActivityActive { showUserInfoDialog(this, bean, it) }
    }

    override fun onPartyStateChanged() {
        // Invite list loads only for a 7-seat room with mic management enabled; the mic list
        // reloads on every state change.
        if (maxSeatCount == 7 && getViewModel().micManageEnabled.value == true) {
            getMicManageViewModel().loadInviteList(ChatRoomHelper.getInstance().getPartyId(), 0)
        }
        getMicManageViewModel().loadMicList(getJoinRoomId())
    }

    /**
     * Listeners, countdowns and router flags are reset before super.onDestroy so shared singletons
     * stop calling back into this destroyed activity.
     */
    override fun onDestroy() {
        ChatRoomPinsRouter.setHatRoomOpen(false)
        ChatRoomHelper.getInstance().setRoomStateListener(null)
        rocketLaunchHelper.release()
        ChatRoomFirstCostCountdown.cancel()
        ChatRoomFirstCostCountdown.clear()
        binding.animView.setCallback(null)
        ChatRoomHelper.getInstance().removeChatRoomListener(this)
        ChatRoomPinsRouter.setHatCountdownActive(false)

        tipDialog?.dismiss()
        tipDialog = null

        // dismissAllowingStateLoss avoids the exception a plain dismiss raises once state has been
        // saved. Each reference is nulled so the dialog does not hold the activity.
        rocketRewardDialog?.dismissAllowingStateLoss()
        rocketRewardDialog = null

        giftListDialog?.dismissAllowingStateLoss()
        giftListDialog = null

        userInfoDialog?.dismissAllowingStateLoss()
        userInfoDialog = null

        ChatRoomPinsRouter.setInPartyMode(false)

        GameSuperWinnerHelper.setScene(1)

        super.onDestroy()

        // These cleanups run after super.onDestroy, so they must not rely on the activity's
        // fragments or views still being live.
        FragmentUtils.removeFragment(this, inputFragment)
        ChatRoomBusinessQueueHelper.clear()
        MusicDbHelper.close()
        // 释放麦位情绪工具类的所有监听器
        ChatRoomMicEmotionUtils.clearListeners()
        
        // 清理 TrickGiftQueueManager
        ChatRoomTrickGiftQueueManager.clearAll()
        
        // 清理生命周期感知组件
        lifecycle.removeObserver(bindingHelper)
    }

    fun onEventMainThread(event: EventChatroomMsgDan) {
        bindingHelper.onMsgDan(event)
    }


    override fun onPause() {
        super.onPause()
        // Keep-screen-on is set only while resumed and paired with the flag added in onResume.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.effectView.pause()
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (MessagePinsRouter.getMiniWindowService().isMinimizeWindow()) {
            MessagePinsRouter.getMiniWindowService().stopMinimizeWindow() // 停止小窗
        }
        // onRoomResumed is signalled only after a gift was sent.
        if (ChatRoomPinsRouter.isGiftSent()) {
            ChatRoomHelper.getInstance().onRoomResumed()
        }

        if (componentFragment.isAdded) componentFragment.releaseBanner()
        // Set open here and cleared in onDestroy.
        ChatRoomPinsRouter.setHatRoomOpen(true)
    }

}
