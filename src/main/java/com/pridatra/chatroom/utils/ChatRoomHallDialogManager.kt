/*
 * Queues the hot-list first-room guide dialog on the shared main-page dialog queue, then tries to
 * show from that queue. The show method wraps the dialog in a pop-layer config and inserts it
 * while the fragment's activity is active. It then always runs the idle check. That check pops the
 * next queued dialog only if the queue has entries, the top activity is the navigation activity,
 * and the user is online.
 */
package com.pridatra.chatroom.utils

import androidx.fragment.app.Fragment
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.chatroom.ui.room.popup.ChatRoomHallHotFirstRoomGuideDialog
import hb.utils.ActivityUtils

object ChatRoomHallDialogManager {

    fun showChatRoomHallHotFirstGuideDialog(
        fragment: Fragment?,
        leaguePriority: Int,
        pinPriority: Int,
        roleLevel: Int,
        disableLeague: Boolean = false,
        onJoinRoom: () -> Unit
    ) {
        // When the activity is gone the insert is skipped, but the idle check below still runs and
        // may show another dialog that was already queued.
        runIfActivityActive(fragment?.activity) {
            val queue = MainPageDialogQueue.getQueue()
            queue.insert(
                PopLayerConfig(
                    queue,
                    ChatRoomHallHotFirstRoomGuideDialog.create(
                        leaguePriority,
                        pinPriority,
                        roleLevel,
                        disableLeague,
                        onJoinRoom
                    ),
                    93,
                    object : OnPopLayerListener {
                        override fun shouldShow(): Boolean = true

                        // Dismissal is reported only while the fragment is resumed; a null
                        // fragment yields false.
                        override fun shouldDismiss(): Boolean = fragment?.isResumed == true
                    }
                ),
                true
            )
        }
        showQueuedDialogIfIdle()
    }

    fun showQueuedDialogIfIdle() {
        // This is true when the top activity is the navigation activity, and also when the lookup
        // throws or returns null, so an unknown state does not hold the queue back.
        val activity = runCatching { ARouterManager.getInstance().isNavigationActivity(ActivityUtils.getTopActivity()) }.getOrNull()
            ?: true
        val queue = MainPageDialogQueue.getQueue()
        if (queue.isEmpty.not() && activity && ShareAppViewModel.getInstance().onlineStatus.value == true) {
            queue.showNext()
        }
    }

    /** The V2 hot list's name for [showChatRoomHallHotFirstGuideDialog]. */
    fun showHotFirstGuideDialog(
        fragment: Fragment?,
        leaguePriority: Int,
        pinPriority: Int,
        roleLevel: Int,
        disableLeague: Boolean = false,
        onJoinRoom: () -> Unit
    ) = showChatRoomHallHotFirstGuideDialog(fragment, leaguePriority, pinPriority, roleLevel, disableLeague, onJoinRoom)
}
