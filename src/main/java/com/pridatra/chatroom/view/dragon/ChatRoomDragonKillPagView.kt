package com.pridatra.chatroom.view.dragon

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pridatra.chatroom.api.bean.ChatRoomDragonShootKillEvent

/**
 * The kills of the other shooters in the room's dragon challenge, one after another: each shows
 * its multiple and points for [SHOW_MS], then the next queued one; with none left it hides.
 */
class ChatRoomDragonKillPagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val queue = ArrayDeque<ChatRoomDragonShootKillEvent>()
    private var showing = false
    private val next = Runnable { showNext() }

    fun addData(event: ChatRoomDragonShootKillEvent) {
        queue.addLast(event)
        if (!showing) showNext()
    }

    private fun showNext() {
        val event = queue.removeFirstOrNull()
        showing = event != null
        if (event == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        text = "x${event.killMultiple ?: 1} +${event.killPoint ?: 0}"
        handler.postDelayed(next, SHOW_MS)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        queue.clear()
        showing = false
        super.onDetachedFromWindow()
    }

    companion object {
        const val SHOW_MS = 1500L
    }
}
