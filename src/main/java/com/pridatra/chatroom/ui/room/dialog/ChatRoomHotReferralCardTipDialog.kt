/*
 * A center-styled dialog that counts down to a deadline measured on the server clock and links to
 * a rule page in a floating web view. newInstance stores the deadline and URL as fragment
 * arguments. initViews styles the button, wires the dismiss clicks and renders the countdown once.
 * It then either dismisses at once if the deadline has passed, or starts a one-second
 * CountDownTimer that redraws the text on each tick and dismisses when it finishes. The timer is
 * cancelled and cleared when the dialog view is destroyed.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.clickWithDebounce
import com.hb.lib.base.utils.MessageTimeUtil
import com.pridatra.chatroom.databinding.ChatroomDialogHotReferralCardTipBinding
import hb.common.helper.ServerTime
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.fragmentArgument
import hb.utils.SpanUtils
import hb.xstyle.R
import kotlin.math.abs

class ChatRoomHotReferralCardTipDialog : ChatCenterStyleDialogFragment() {

    /**
     * Deadline in milliseconds compared against ServerTime.currentTimeMillis(), so it must use
     * that clock's epoch; the default 0 makes the dialog close right away.
     */
    var mOverdueTime: Long by fragmentArgument(0L)
    /**
     * Page opened from the rule text.
     */
    var mUrl: String by fragmentArgument("")

    /**
     * The binding is inflated on first access and then shared by onCreateContentView and
     * initViews.
     */
    private val bindingLazy = lazy { ChatroomDialogHotReferralCardTipBinding.inflate(layoutInflater) }
    private val binding by bindingLazy

    private var countDownTimer: CountDownTimer? = null


    override fun initViews(view: View?) {
        super.initViews(view)
        // A 100dp corner radius rounds the button ends fully for any normal button height.
        binding.btnGet.setShapeBackground(dp2px(100).toFloat(), gradientOrientation = 6, gradient = intArrayOf(
            ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.aa),
            ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.D9))
        )
        binding.btnGet.clickWithDebounce {
            dismissDialog()
        }
        binding.root.clickWithDebounce {
            dismissDialog()
        }
        binding.ivClose.clickWithDebounce {
            dismissDialog()
        }
        // Consumes the click so it does not reach the root and close the dialog
        binding.ivCard.clickWithDebounce {
        }

        binding.tvRule.setText(SpanUtils().append(getString(hb.hwsj.module_str.R.string.Cq)).setUnderline().create())
        binding.tvRule.clickWithDebounce {
            // The web dialog is only opened while the host activity is active.
            activity?.runIfActivityActive {
                ChatXWeb.openFloatDialogWithChangeOption(
                    requireActivity(), mUrl, true, true
                )
            }
        }

        updateCountdownText()
        ServerTime.currentTimeMillis()
        // With the deadline 10_000 ms ahead, deltaTime is 10_000 and the timer starts; a negative
        // value means the deadline has passed, so the dialog closes without a timer.
        val deltaTime = mOverdueTime - ServerTime.currentTimeMillis()
        if (deltaTime < 0) {
            dismissDialog()
            return
        }

        startCountDown(deltaTime)
    }

    override fun onDialogViewDestroyed() {
        super.onDialogViewDestroyed()
        // Cancelling stops later ticks from touching a destroyed binding or dismissing again.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountDown(deltaTime: Long) {
        // The timer runs for deltaTime total with 1000 ms ticks; each tick recomputes the
        // remaining time from the server clock instead of using millisUntilFinished.
        countDownTimer = object : CountDownTimer(deltaTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText()
            }

            override fun onFinish() {
                dismissDialog()
            }
        }.apply { start() }
    }

    /**
     * Builds the prefix string, a space, the bold remaining duration and the suffix string, each
     * with its own color. With 65_500 ms left, integer division passes 65 seconds to
     * formatDuration.
     */
    private fun updateCountdownText() {
        val serverTime = ServerTime.currentTimeMillis()
        val deltaTime = mOverdueTime - serverTime
        binding.tvCountdown.setText(SpanUtils().append(getString(hb.hwsj.module_str.R.string.tq))
            .setForegroundColor(ContextCompat.getColor(binding.root.context, R.color.B1))
            .append(" ")
            .append(MessageTimeUtil.formatDuration(abs(deltaTime / 1000)))
            .setForegroundColor(ContextCompat.getColor(binding.root.context, R.color.R0))
            .setBold()
            .append(getString(hb.hwsj.module_str.R.string.uq))
            .setForegroundColor(ContextCompat.getColor(binding.root.context, R.color.B1))
            .create())
    }

    override fun onCreateContentView(): View {
        return binding.root
    }

    companion object {
        /**
         * The values go into fragment arguments, so they survive recreation of the fragment.
         */
        fun newInstance(overdueTime: Long, url: String): ChatRoomHotReferralCardTipDialog {
            return ChatRoomHotReferralCardTipDialog().apply {
                this.mOverdueTime = overdueTime
                this.mUrl = url
            }
        }
    }
}
