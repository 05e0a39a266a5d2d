/*
 * Holds the texts, the shown index and whether it is running; setData resets to the first text,
 * setLifecycle starts the cycle on the owner's ON_START and stops it on ON_STOP, and next reposts
 * itself each INTERVAL until stop removes it.
 */
package com.pridatra.mine.widget.vip

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Shows its texts one after another (every [INTERVAL] ms) while its page is started. */
class MineVipBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var items: List<String> = emptyList()
    private var index = 0
    private var running = false
    private val next = object : Runnable {
        override fun run() {
            if (items.isEmpty()) return
            // Wraps around, so with three items the index goes 0, 1, 2, 0.
            index = (index + 1) % items.size
            text = items[index]
            postDelayed(this, INTERVAL)
        }
    }

    init {
        maxLines = 1
    }

    fun setLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> start()
                Lifecycle.Event.ON_STOP -> stop()
                else -> Unit
            }
        })
    }

    fun setData(list: List<String>) {
        items = list
        index = 0
        text = list.firstOrNull().orEmpty()
        // Restarting drops the pending tick, so the new first text gets a full INTERVAL.
        if (running) {
            stop()
            start()
        }
    }

    private fun start() {
        running = true
        // Removing first keeps a repeated ON_START from queuing a second chain of ticks.
        removeCallbacks(next)
        postDelayed(next, INTERVAL)
    }

    private fun stop() {
        running = false
        removeCallbacks(next)
    }

    companion object {
        const val INTERVAL = 3000L
    }
}
