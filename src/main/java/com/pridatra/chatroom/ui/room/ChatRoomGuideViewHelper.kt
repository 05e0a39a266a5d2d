package com.pridatra.chatroom.ui.room

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Builds a guide laid over the whole room screen: each added layout is inflated into the overlay
 * and handed to its bind block (its root, and the view to place, its first child); a tap anywhere
 * can close the guide.
 */
class ChatRoomGuideViewHelper(private val activity: Activity) {

    private val overlay = FrameLayout(activity)

    fun addView(viewId: Int, bindView: (rootView: View, view: View?) -> Unit): ChatRoomGuideViewHelper {
        val root = LayoutInflater.from(activity).inflate(viewId, overlay, false)
        overlay.addView(root)
        bindView(root, (root as? ViewGroup)?.getChildAt(0))
        return this
    }

    /** A tap anywhere closes the guide; [tapReturnTrue]: the tap goes no further than the guide. */
    fun tapAnywhere(tapReturnTrue: Boolean): ChatRoomGuideViewHelper {
        overlay.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) (v.parent as? ViewGroup)?.removeView(v)
            if (!tapReturnTrue && event.action == android.view.MotionEvent.ACTION_DOWN) v.post { (v.parent as? ViewGroup)?.removeView(v) }
            tapReturnTrue
        }
        return this
    }

    fun build(): Guide = Guide(overlay)

    /** A built guide: shown over an activity's window until tapped away. */
    class Guide(private val overlay: FrameLayout) {
        fun show(activity: Activity) {
            (activity.window.decorView as ViewGroup).addView(
                overlay,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
