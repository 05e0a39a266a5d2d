package com.pridatra.message.helper

import android.view.ViewGroup
import com.pridatra.message.widget.ChatAppInnerNotifyView

/** Takes a hidden in-app notification bar off the page it was laid over. */
class ChatAppNotifyViewListener(
    private val rootContentView: ViewGroup,
    private val notifyView: ChatAppInnerNotifyView,
) : ChatAppInnerNotifyView.MessageNotifyViewListener {

    override fun onNotifyViewHidden() {
        rootContentView.removeView(notifyView)
        notifyView.onRemovedFromParent()
    }
}
