/*
 * Shows a lucky bag rain countdown banner with an avatar, a title, a looping PAG animation on each
 * side, and a line with a prefix, the whole seconds left in larger coloured text, and a suffix.
 * startCountDown stores the length and the end callback, draws the starting seconds, cancels any
 * running timer and starts a new one. Each tick redraws the seconds. On finish the view hides
 * itself and runs the callback. Detaching from the window cancels the timer, so a banner that has
 * left the screen does not fire its callback.
 */
package com.pridatra.chatroom.sub.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.sub.databinding.ChatroomLuckyBagStubLeftPagBinding
import com.pridatra.chatroom.sub.databinding.ChatroomLuckyBagStubRightPagBinding
import com.pridatra.chatroom.sub.databinding.ChatroomViewLuckyBagRainCountDownBinding
import hb.hwsj.module_str.R
import hb.utils.SpanUtils

class ChatRoomLuckyBagRainCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Sets the length of the next timer. It starts at DEFAULT_COUNT_DOWN_MILLIS and each
     * startCountDown replaces it.
     */
    private var countDownMillis = 0L
    private var onCountDownEndListener: (() -> Unit)? = null

    private val binding: ChatroomViewLuckyBagRainCountDownBinding by lazy { createBinding() }
    /**
     * Reading this inflates the ViewStub, which can be done only once; the lazy delegate makes
     * sure of that.
     */
    private val pagLeft: ChatroomLuckyBagStubLeftPagBinding by lazy { createPagLeft() }
    private val pagRight: ChatroomLuckyBagStubRightPagBinding by lazy { createPagRight() }
    /**
     * Built anew by each startCountDown, so its length comes from that call's countDown.
     */
    private var countDownTimer: CountDownTimer? = null


    init {
        LayoutInflater.from(context).inflate(
            com.pridatra.chatroom.sub.R.layout.chatroom_view_lucky_bag_rain_count_down, this, true
        )
        // Uses the default argument, so the banner shows 3 seconds before any countdown has
        // started.
        setCountDownText()
        pagLeft.root.setPagPathAssets("pag/chat_room_coin_rain_count_down_left.pag")
        pagLeft.root.showImmediately()
        pagLeft.root.setRepeatCount(-1)
        pagLeft.root.play()

        pagRight.root.setPagPathAssets("pag/chat_room_coin_rain_count_down_right.pag")
        pagRight.root.showImmediately()
        pagRight.root.setRepeatCount(-1)
        pagRight.root.play()

        // In right-to-left layouts both animations are mirrored about the vertical axis, and the
        // left one is shifted +24 dp instead of -24 dp to match the mirrored layout.
        if (LayoutDirectionUtil.isRtl()) {
            pagRight.root.rotationY = 180f
            pagLeft.root.rotationY = 180f
            pagLeft.root.translationX = 24.dp
        } else {
            pagLeft.root.translationX = (-24).dp
        }

        countDownMillis = DEFAULT_COUNT_DOWN_MILLIS
    }

    private fun createBinding(): ChatroomViewLuckyBagRainCountDownBinding {
        return ChatroomViewLuckyBagRainCountDownBinding.bind(this)
    }

    private fun createPagLeft(): ChatroomLuckyBagStubLeftPagBinding {
        return ChatroomLuckyBagStubLeftPagBinding.bind(binding.stubPagLeft.inflate())
    }

    private fun createPagRight(): ChatroomLuckyBagStubRightPagBinding {
        return ChatroomLuckyBagStubRightPagBinding.bind(binding.stubPagRight.inflate())
    }


    private fun createCountDownTimer(): CountDownTimer {
        // Extra 500 ms so the last whole second is still shown before finishing
        return object : CountDownTimer(countDownMillis + 500, 1000) {
            /**
             * The seconds are millisUntilFinished / 1000 truncated. With the default length the
             * timer runs 3500 ms, so a tick at about 3500 ms shows 3 and one at about 2500 ms
             * shows 2.
             */
            override fun onTick(millisUntilFinished: Long) {
                setCountDownText(millisUntilFinished)
            }

            override fun onFinish() {
                // Hides the banner before the callback runs.
                visibility = GONE
                onCountDownEndListener?.invoke()
            }
        }
    }

    private fun setCountDownText(countDown: Long = DEFAULT_COUNT_DOWN_MILLIS) {
        binding.tvCountDown.text = SpanUtils()
            .append(context.getString(R.string.chatroom_lucky_bag_rain_count_down_prefix))
            .append(" ${(countDown / 1000).toInt()} ")
            .setFontProportion(1.5f)
            .setForegroundColor(
                ContextCompat.getColor(
                    context, hb.xstyle.R.color.x1
                )
            )
            .append(context.getString(R.string.chatroom_lucky_bag_rain_count_down_suffix))
            .create()
    }

    fun startCountDown(countDown: Long = DEFAULT_COUNT_DOWN_MILLIS, onCountDownEndListener: () -> Unit) {
        this.onCountDownEndListener = onCountDownEndListener
        this.countDownMillis = countDown
        setCountDownText(countDown)
        // Cancels a timer left from an earlier call, so two timers never write into the same text.
        countDownTimer?.cancel()
        countDownTimer = createCountDownTimer().apply { start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this the timer would keep ticking and fire onFinish after the view is gone.
        countDownTimer?.cancel()
    }

    fun setAvatarUrl(avatarUrl: String) {
        binding.ivAvatar.load(ChatWebpUtil.getWebpUrl(avatarUrl, "USER_ALBUM"))
    }

    fun setTitleText(title: String) {
        binding.tvTitle.text = title
    }

    companion object {
        const val DEFAULT_COUNT_DOWN_MILLIS = 3000L
    }
}
