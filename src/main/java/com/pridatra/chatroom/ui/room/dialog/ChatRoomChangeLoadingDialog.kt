package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The loading cover that ChatRoomActivity shows while the room switches to another type (its
 * seats and panels are rebuilt underneath); it can't be dismissed by hand and closes itself after
 * [LOADING_MS].
 */
class ChatRoomChangeLoadingDialog : XDialogFragment() {

    companion object {
        const val LOADING_MS = 1500L

        fun newInstance() = ChatRoomChangeLoadingDialog()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val close = Runnable { if (isAdded) dismissAllowingStateLoss() }

    override fun onConfigure(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.createConfig().setCancelable(false).setCancelOnTouchOutside(false).setDimAmount(0f))
    }

    override fun createContentView(): Any = FrameLayout(requireContext()).apply {
        addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun initViews(view: View?) {
        handler.postDelayed(close, LOADING_MS)
    }

    override fun onRelease() {
        handler.removeCallbacks(close)
    }
}
