package com.pridatra.chatroom.ui.home

import androidx.fragment.app.Fragment
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMembersGuideDialog

/**
 * The party tab's dialogs: they go into the main page's one dialog queue and show one at a time,
 * each only while the party page that asked is resumed and visible.
 */
class ChatRoomHomeDialogManager private constructor() {

    companion object {
        private const val PRIORITY_MEMBERS_GUIDE = 60

        private val manager by lazy { ChatRoomHomeDialogManager() }

        @JvmStatic
        fun getInstance(): ChatRoomHomeDialogManager = manager

        /** The callers' other name for [getInstance]. */
        val instance: ChatRoomHomeDialogManager
            @JvmName("instanceValue") get() = manager
    }

    private val queue get() = MainPageDialogQueue.getDialogQueue()

    /** The once-only guide to the joined rooms' member actions (the joined list). */
    fun showMembersGuideDialog(fragment: Fragment) {
        if (!ChatRoomRoomMembersGuideDialog.shouldShow()) return
        queue.enqueue(
            PopLayerConfig(queue, ChatRoomRoomMembersGuideDialog.newInstance(), PRIORITY_MEMBERS_GUIDE, object : OnPopLayerListener {
                override fun shouldShow(): Boolean = true

                override fun shouldDismiss(): Boolean = fragment.isResumed && fragment.isVisible
            })
        )
        if (fragment.isResumed) queue.onCurrentFinished()
    }
}
