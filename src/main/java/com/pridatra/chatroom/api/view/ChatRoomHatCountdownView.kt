/*
 * Shows a countdown to the end of a hat round, kept in line with server time. A round arrives as
 * JSON through applyRoundJson, which parses it into roundBean and draws the first value at once.
 * After that, a coroutine in the hosting activity's lifecycleScope rewrites the same label on each
 * tick of ChatRoomHatCountdown. Both paths share roundBean, serverNow and remainSeconds and
 * compute the value the same way. The view observes an activity lifecycle, and starts ticking,
 * only when its context is a FragmentActivity; onDestroy cancels the tick job.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.api.bean.ChatRoomHatRoundBean
import com.pridatra.chatroom.api.helper.ChatRoomHatCountdown
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomHatViewCountdownBinding
import hb.common.helper.ServerTime
import hb.kotlin_extension.hide
import hb.kotlin_extension.orZero
import hb.kotlin_extension.show
import hb.utils.GsonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatRoomHatCountdownView : ConstraintLayout, DefaultLifecycleObserver {

    private var serverNow: Long = 0
    private var remainSeconds: Long = 0
    /**
     * Null until applyRoundJson runs; while it is null, ticks leave the label untouched.
     */
    private var roundBean: ChatRoomHatRoundBean? = null

    private var lifecycleOwner: LifecycleOwner? = null

    private var binding: ChatroomHatViewCountdownBinding? = null

    private var countdownJob: Job? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.chatroom_hat_view_countdown, this, true)
        binding = ChatroomHatViewCountdownBinding.bind(this)
        (context as? FragmentActivity)?.let {
            it.lifecycle.addObserver(this)
        }
        // Recompute the remaining seconds against server time on every countdown tick
        countdownJob =
            (context as? FragmentActivity)?.lifecycleScope?.launch {
                ChatRoomHatCountdown.tickFlow()
                    .also {
                        // collectLatest drops an unfinished update when the next tick arrives, so
                        // only the newest server time reaches the label.
                        it.collectLatest {
                            serverNow = ServerTime.currentTimeMillis()
                            if (roundBean != null) {
                                // Integer division truncates toward zero, so an endTime 90,500 ms
                                // after serverNow gives 90 seconds, and an endTime already passed
                                // gives a negative count.
                                remainSeconds = (roundBean?.endTime.orZero() - serverNow).div(1000)
                                binding?.apply {
                                    tvCountdown.text = NumberFormatUtil.formatSeconds(remainSeconds.toInt())
                                }
                            }

                        }
                    }
            }


    }

    fun applyRoundJson(json: String) {
        roundBean = GsonUtils.fromJson(json, ChatRoomHatRoundBean::class.java)
        // When isAlways is 1 the label is hidden, but ticks keep rewriting its text, because the
        // tick path does not check this flag.
        if (roundBean != null && roundBean?.isAlways == 1) {
            binding?.tvCountdown?.apply {
                hide()
            }
        } else {
            // Drawing here fills the label without waiting for the next tick; a null roundBean or
            // endTime counts from zero.
            serverNow = ServerTime.currentTimeMillis()
            remainSeconds = (roundBean?.endTime.orZero() - serverNow).div(1000)
            binding?.apply {
                tvCountdown.text = NumberFormatUtil.formatSeconds(remainSeconds.toInt())
            }
            binding?.tvCountdown?.apply {
                show()
            }

        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        countdownJob?.cancel()
        lifecycleOwner = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }


}
