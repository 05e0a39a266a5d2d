/*
 * Runs a FIFO chain of notices. showLine appends to the queue and starts next only when nothing is
 * showing. next pops a line, slides it in over SLIDE_MS and posts slideOut to run after SLIDE_MS +
 * showMs. When slideOut's animation ends, it calls next again. The chain stops when the queue is
 * empty, which hides the view. The showing flag keeps a second chain from starting.
 */
package com.pridatra.chatroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.load

/**
 * One line of the room's floating notices (a user's enter banner, a surprise-gift win, a universal
 * notice, a bullet-screen message): icon and text slide in from the end, stay [showMs] and slide
 * out; lines given meanwhile wait their turn in order. [clear] drops the waiting ones and hides
 * the one showing.
 */
open class ChatRoomFloatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** How long a line stays, in ms. */
    var showMs = 2500L

    private val queue = ArrayDeque<Pair<String?, CharSequence>>()
    private var showing = false
    /**
     * Kept so that clear can detach its listener and cancel it.
     */
    private var outAnim: ObjectAnimator? = null
    private val ivIcon = ImageView(context)
    private val tvText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 13f
        maxLines = 2
    }

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The icon is 28dp square.
            val size = (resources.displayMetrics.density * 28).toInt()
            addView(ivIcon, LinearLayout.LayoutParams(size, size))
            addView(tvText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun showLine(icon: String?, text: CharSequence?) {
        // Null or empty text is dropped and never queued.
        if (text.isNullOrEmpty()) return
        queue.addLast(Pair(icon, text))
        // While a line is showing, the new one waits; the current line's slide-out picks it up.
        if (!showing) next()
    }

    fun isShowing(): Boolean = showing

    private fun next() {
        val line = queue.removeFirstOrNull()
        // An empty queue ends the chain and hides the view.
        if (line == null) {
            showing = false
            visibility = GONE
            return
        }
        showing = true
        ivIcon.visibility = if (line.first.isNullOrEmpty()) GONE else VISIBLE
        if (!line.first.isNullOrEmpty()) ivIcon.load(line.first)
        tvText.text = line.second
        visibility = VISIBLE
        // The line starts one screen width to the right and slides to 0.
        val width = resources.displayMetrics.widthPixels.toFloat()
        ObjectAnimator.ofFloat(this, "translationX", width, 0f).apply {
            duration = SLIDE_MS
            start()
        }
        // With the default showMs of 2500, the slide-out starts 2800 ms after next.
        postDelayed(slideOut, SLIDE_MS + showMs)
    }

    private val slideOut = Runnable {
        outAnim = ObjectAnimator.ofFloat(this, "translationX", 0f, -resources.displayMetrics.widthPixels.toFloat()).apply {
            duration = SLIDE_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This chains to the next queued line.
                    next()
                }
            })
            start()
        }
    }

    fun clear() {
        queue.clear()
        removeCallbacks(slideOut)
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
        // would call next and restart the chain.
        outAnim?.removeAllListeners()
        outAnim?.cancel()
        outAnim = null
        showing = false
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing on detach stops the posted slideOut from running on a detached view.
        clear()
    }

    companion object {
        /**
         * Both the slide-in and the slide-out use this duration.
         */
        const val SLIDE_MS = 300L
    }
}
