package com.pridatra.chatroom.ui.room

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of a room guide's layout: it tells its listener when the guide is tapped or waved off for good. */
class ChatRoomGuideChain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnGuideListener {
        fun onTap()
        fun onNoReminder()
    }

    private var listener: OnGuideListener? = null

    init {
        setOnClickListener { listener?.onTap() }
    }

    fun setOnGuideListener(listener: OnGuideListener) {
        this.listener = listener
    }

    /** The user asked not to see this guide again. */
    fun noReminder() {
        listener?.onNoReminder()
    }
}
