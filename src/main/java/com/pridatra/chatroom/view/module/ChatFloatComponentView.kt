package com.pridatra.chatroom.view.module

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The room's floating component (an activity's small window over the room) that the user can drag
 * around. While it is dragged the room shows its delete area at the screen's bottom
 * ([IDragListener.onDrag]); let go over that area ([deleteAreaHeight] px above the screen's bottom
 * edge) it asks to be removed ([IDragListener.onDelete]). A touch that doesn't move is a click for
 * its content.
 */
class ChatFloatComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface IDragListener {
        fun onDrag(isDragging: Boolean)

        fun onDelete()
    }

    private var dragListener: IDragListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val deleteAreaHeight = (resources.displayMetrics.density * 120).toInt()
    private var downX = 0f
    private var downY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var dragging = false

    /** Puts the component at screen position ([x], [y]) px, wherever the layout placed it. */
    fun moveTo(x: Int, y: Int) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        translationX += x - location[0]
        translationY += y - location[1]
    }

    fun setDragListener(listener: IDragListener) {
        dragListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (movedPastSlop(ev)) return true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && movedPastSlop(event)) {
                    dragging = true
                    dragListener?.onDrag(true)
                }
                if (dragging) {
                    translationX = startTranslationX + event.rawX - downX
                    translationY = startTranslationY + event.rawY - downY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    dragListener?.onDrag(false)
                    if (event.actionMasked == MotionEvent.ACTION_UP &&
                        event.rawY >= resources.displayMetrics.heightPixels - deleteAreaHeight
                    ) {
                        dragListener?.onDelete()
                    }
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun startTouch(ev: MotionEvent) {
        downX = ev.rawX
        downY = ev.rawY
        startTranslationX = translationX
        startTranslationY = translationY
    }

    private fun movedPastSlop(ev: MotionEvent): Boolean =
        abs(ev.rawX - downX) > touchSlop || abs(ev.rawY - downY) > touchSlop
}
