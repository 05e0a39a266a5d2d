package com.pridatra.chatroom.ui.room

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pridatra.chatroom.api.event.EventChatroomMsgDan
import com.pridatra.chatroom.databinding.ChatroomActivityRoomBinding
import com.pridatra.chatroom.helper.ChatRoomComboGiftHelper
import com.pridatra.chatroom.view.ChatRoomEnterFloatView
import com.pridatra.chatroom.view.ChatRoomFloatTextView
import com.pridatra.chatroom.view.ChatRoomGiftPanelView
import com.pridatra.chatroom.view.ChatRoomSurpriseGiftView
import com.pridatra.chatroom.view.ChatRoomUniversalView

/**
 * The room screen's parts that are added over its layout when first needed (ChatRoomActivity
 * creates them a second after it opens, [delayInit]): the enter banner, the surprise-gift and
 * universal notices, the bullet-screen line, the combo counter and the gift panel's holder.
 * In game mode ([setGameMode]) no bullet-screen line is shown over the game. [reset] clears them
 * all when the room changes its type; the screen's end ([onDestroy]) takes them down.
 */
class ChatRoomActivityBindingHelper(
    private val activity: Activity,
    private val binding: ChatroomActivityRoomBinding
) : DefaultLifecycleObserver {

    private var onResetMic: (() -> Unit)? = null
    private var onTrackEnter: (() -> Unit)? = null
    private var gameMode = false

    val enterFloatView by lazy { add(ChatRoomEnterFloatView(activity), ENTER_TOP_DP) }

    val surpriseGiftView by lazy { add(ChatRoomSurpriseGiftView(activity), SURPRISE_TOP_DP) }

    private val universal by lazy { add(ChatRoomUniversalView(activity), UNIVERSAL_TOP_DP) }

    private val danmu by lazy { add(ChatRoomFloatTextView(activity).apply { showMs = 3000L }, DANMU_TOP_DP) }

    @get:JvmName("giftPanelValue")
    private val giftPanelHolder by lazy { add(ChatRoomGiftPanelView(activity), 0) }

    @get:JvmName("comboGiftHelperValue")
    private val comboHelper by lazy { ChatRoomComboGiftHelper(add(FrameLayout(activity), COMBO_TOP_DP)) }

    private fun <V : View> add(view: V, topDp: Int): V {
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = (activity.resources.displayMetrics.density * topDp).toInt()
        binding.root.addView(view, params)
        return view
    }

    /** Creates the parts (they were not needed for the room's first frame) and reports the enter. */
    fun delayInit() {
        if (activity.isFinishing) return
        enterFloatView
        surpriseGiftView
        universal
        danmu
        onTrackEnter?.invoke()
    }

    fun setOnResetMicListener(listener: () -> Unit) {
        onResetMic = listener
    }

    fun setOnTrackEnterListener(listener: () -> Unit) {
        onTrackEnter = listener
    }

    fun setGameMode(isGame: Boolean) {
        gameMode = isGame
        if (isGame) danmu.clear()
    }

    fun onMsgDan(event: EventChatroomMsgDan) {
        if (gameMode) return
        danmu.showLine(event.avatar, listOfNotNull(event.userName, event.content).joinToString(": "))
    }

    fun getComboGiftHelper(): ChatRoomComboGiftHelper = comboHelper

    fun getGiftPanel(): ChatRoomGiftPanelView = giftPanelHolder

    fun universalView(): ChatRoomUniversalView = universal

    /** The room changed its type: nothing of the last type stays; the mic state is set again. */
    fun reset() {
        enterFloatView.clear()
        surpriseGiftView.clear()
        universal.clear()
        danmu.clear()
        comboHelper.reset()
        onResetMic?.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onResetMic = null
        onTrackEnter = null
        enterFloatView.clear()
        surpriseGiftView.clear()
        universal.clear()
        danmu.clear()
    }

    companion object {
        const val ENTER_TOP_DP = 260
        const val SURPRISE_TOP_DP = 140
        const val UNIVERSAL_TOP_DP = 100
        const val DANMU_TOP_DP = 200
        const val COMBO_TOP_DP = 420
    }
}
