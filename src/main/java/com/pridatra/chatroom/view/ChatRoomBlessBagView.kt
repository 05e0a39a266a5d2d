/*
 * Shows a bless bag countdown in seconds and posts a result event once a round has run out.
 * setData stores the start event and shows the first remaining time. A coroutine launched in init
 * collects ChatRoomCountdownHelper.flow: each true value recomputes the seconds left from server
 * time, and a false value drops the event and resets the counter. The view observes the hosting
 * activity's lifecycle and cancels that job on destroy.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.api.helper.ChatRoomCountdownHelper
import com.pridatra.chatroom.databinding.ChatroomViewBlessBagBinding
import com.pridatra.chatroom.event.ChatRoomBlessBagResultEvent
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import hb.common.helper.ServerTime
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatRoomBlessBagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DefaultLifecycleObserver {

    private val binding by lazy {
        ChatroomViewBlessBagBinding.bind(this)
    }

    /**
     * 开始时间
     */
    private var startTime: Long = 0

    /**
     * 剩余时间
     */
    private var remainingTime: Long = 0

    private var countdownJob: Job? = null

    private var startEvent: ChatRoomBlessBagStartEvent? = null

    /**
     * Counts true ticks seen at or after the end time; setData and a false tick reset it to 0.
     */
    private var roundCount: Int = 0

    private var lifecycleOwner: LifecycleOwner? = null

     init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_view_bless_bag, this, true)

        // Null when the context is not a FragmentActivity; then no observer is added and no
        // countdown job starts.
        val activity = (context as? FragmentActivity)

        activity?.lifecycle?.addObserver(this)

        // lifecycleOwner is still null here, so the job runs in the activity's lifecycleScope.
        countdownJob = (lifecycleOwner ?: activity)?.lifecycleScope?.launch {
            ChatRoomCountdownHelper.flow.collectLatest {
                if (it) {
                    startTime = ServerTime.currentTimeMillis()
                    startEvent?.let { event ->
                        remainingTime = (event.bagEndTime - startTime) / 1000
                        binding.tvCountdown.text = NumberFormatUtil.formatCountdown(remainingTime.toInt())

                        if (remainingTime <= 0) {
                            roundCount += 1

                            // 只结算一次
                            if (roundCount == 3) {
                                XEventBus.post(ChatRoomBlessBagResultEvent(event.blessUuid, arrayListOf()))
                            }
                        }
                    }
                } else {
                    // A false value ends the round, so later true ticks show nothing until setData
                    // is called again.
                    startEvent = null
                    roundCount = 0
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Only stored; the job launched in init has already chosen its scope.
        lifecycleOwner = owner
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        countdownJob?.cancel()
        lifecycleOwner = null
    }

    /**
     * @param bean ChatRoomBlessBagStartEvent
     * 设置数据
     */
    fun setData(bean: ChatRoomBlessBagStartEvent) {
        startEvent = bean
        startTime = ServerTime.currentTimeMillis()
        remainingTime = (bean.bagEndTime - startTime) / 1000

        binding.tvCountdown.text = NumberFormatUtil.formatCountdown(remainingTime.toInt())

        // Reset so that a new round can post its result again.
        roundCount = 0
    }
}
