/*
 * Shows the running combo counter for the gift the user last sent, with a countdown progress bar
 * and a combo button. onGift either starts a new combo or adds to the current one, depending on
 * whether the gift matches the stored one. It then restarts the timer and mirrors the count into
 * ChatRoomHelper's combo bean. When the timer runs out, the view hides itself, clears that bean
 * and calls onTimerEndListener. Clicking the root inflates a PAG background on first use, plays it
 * with a short pulse on the combo button, then runs the caller's listener.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.ChatRoomGiftComboBean
import com.pridatra.chatroom.databinding.ChatroomGiftComboViewLayoutBinding
import com.pridatra.chatroom.databinding.ChatroomGiftStubComboPagBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.sunyuan.debounce.lib.IgnoreClickDeBounce
import hb.common.data.AccountHelper
import hb.kotlin_extension.orZero

/**
 * 礼物连击视图
 */
class ChatRoomComboView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { ChatroomGiftComboViewLayoutBinding.bind(this) }

    var onTimerEndListener: (() -> Unit)? = null

    init {
        // Inflation must happen before the first access to binding, because the lazy binding binds
        // to the children added by this call.
        LayoutInflater.from(context).inflate(R.layout.c2, this, true)
        binding.progressBar.setOnTimerFreshListener(object : ChatRoomGiftComboProgressBar.OnTimerFreshListener {
            override fun onTimerEnd() {
                onDestroy()
                onTimerEndListener?.invoke()
            }
        })
        binding.comboNumberView.setGap(4f)
    }

    /**
     * The first access inflates the stub, and the inflate listener set just before flips inflated
     * to true during that inflate. As a result, the click handler sets the PAG asset and prepares
     * it only on the first click.
     */
    private val inflatedBinding by lazy {
        binding.pagStub.setOnInflateListener { _, _ ->
            inflated = true
        }
        ChatroomGiftStubComboPagBinding.bind(binding.pagStub.inflate())
    }

    private var gift: GiftBean? = null

    fun onGift(bean: GiftBean?, configAnimation: (() -> Unit)? = null) {
        if (bean == null) {
            return
        }
        // Only a matching gift uuid, receiver and num continue the combo. Any difference, or
        // having no stored gift, starts a fresh combo at count 1.
        if (bean.uuid == gift?.uuid
            && bean.giftReceiverUuid == gift?.giftReceiverUuid
            && gift?.num == bean.num
        ) {
            increaseCombo(bean)
        } else {
            showGiftCombo(bean)
        }
        configAnimation?.invoke()
    }

    private val comboScale = 1.05f

    private var comboAnimation: ScaleAnimation? = null
    private var comboCount = 1

    private var inflated = false

    init {
        // Scales the button from 1.0 to 1.05 about its centre over 200 ms, then reverses once. One
        // pulse therefore lasts 400 ms and ends at normal size.
        comboAnimation = ScaleAnimation(
            1.0f, comboScale, 1.0f, comboScale,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            repeatMode = Animation.REVERSE
            repeatCount = 1
        }
    }

    private fun showGiftCombo(bean: GiftBean, curTimer: Float = 0f) {
        this.visibility = View.VISIBLE
        gift = bean
        comboCount = 1
        refreshComboCount()
        if (curTimer == 0f) {
            binding.progressBar.startTimer()
        } else {
            binding.progressBar.resumeTimer(curTimer)
        }
        reportCombo(bean)
    }

    private fun reportCombo(bean: GiftBean) {
        // Updates the helper's existing combo bean in place when there is one, and otherwise
        // creates a new one; goodsNum is 1 either way.
        ChatRoomHelper.getInstance().updateComboBean(
            ChatRoomHelper.getInstance().let {
                it.getComboBean()?.apply {
                    this.comboCount = this@ChatRoomComboView.comboCount
                    this.giftInfo = bean
                    goodsNum = 1
                    sendUuid = AccountHelper.getAccountUuid()
                } ?: ChatRoomGiftComboBean(
                    bean,
                    comboCount,
                    1,
                    AccountHelper.getAccountUuid()
                )
            }
        )
    }

    private fun increaseCombo(bean: GiftBean) {
        // A null comboNumber adds 0. For example, a count of 3 with comboNumber 1 becomes 4. The
        // timer then restarts from full rather than resuming.
        comboCount += bean.comboNumber.orZero()
        refreshComboCount()
        binding.progressBar.startTimer()
        reportCombo(bean)
    }

    private fun refreshComboCount() {
        binding.comboNumberView.setData(comboCount)
    }

    fun setOnGiftListenerClick(listener: Runnable) {
        binding.root.setOnClickListener(object : View.OnClickListener {
            @IgnoreClickDeBounce
            override fun onClick(v: View?) {
                if (!inflated) {
                    inflatedBinding.root.apply {
                        setPagPathAssets("pag/chatroom_gift_combo_bg.pag")
                        prepare()
                    }
                }
                inflatedBinding.root.play()
                startComboAnimation()
                listener.run()
            }
        })
    }

    private fun startComboAnimation() {
        comboAnimation?.apply {
            // Cancelling and clearing first makes rapid clicks restart the pulse from normal scale
            // instead of stacking.
            cancel()
            binding.comboButton.clearAnimation()
            binding.comboButton.startAnimation(this)
        }
    }

    fun onDestroy() {
        visibility = View.GONE
        ChatRoomHelper.getInstance().clearComboBean()
        // Clearing gift makes the next onGift start a new combo rather than continue this one.
        gift = null
        binding.progressBar.stopTimer()
        comboAnimation?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroy()
    }
}
