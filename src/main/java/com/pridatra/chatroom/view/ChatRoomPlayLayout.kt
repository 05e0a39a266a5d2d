/*
 * Moves the frame by changing translationX/Y, leaving its layout position untouched, so restore
 * only has to zero them. While dragging is on, the intercept step records the down point and takes
 * the gesture from the children once a move passes touch slop. onTouchEvent then adds each move's
 * raw delta to the translation. With dragging off, both touch methods defer to FrameLayout.
 */
package com.pridatra.chatroom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The room's play window (a game or a player over the room). After [setDrag] (true) the user can
 * drag it around; [restore] puts it back where the layout placed it.
 */
class ChatRoomPlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var draggable = false
    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setDrag(drag: Boolean) {
        draggable = drag
    }

    fun restore() {
        translationX = 0f
        translationY = 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!draggable) return super.onInterceptTouchEvent(ev)
        // The down point is recorded here because a child may consume the down, and then
        // onTouchEvent would never see it.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.rawX
            lastY = ev.rawY
        }
        // Slop is measured from the down point, since moves don't update lastX/Y here. With a slop
        // of 8px, a 10px move takes the gesture over.
        return ev.actionMasked == MotionEvent.ACTION_MOVE &&
            (abs(ev.rawX - lastX) > touchSlop || abs(ev.rawY - lastY) > touchSlop)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used because event.x/y are relative to this view,
                // which itself shifts as the translation changes.
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Every event is consumed while draggable, so the later moves of the gesture keep arriving
        // here.
        return true
    }
}
