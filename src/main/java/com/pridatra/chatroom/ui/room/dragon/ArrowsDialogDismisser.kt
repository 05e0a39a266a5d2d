/*
 * Replaces the fragment's arrows check dialog: any instance that is currently added is dismissed,
 * and a new one is created and shown through the parent fragment manager.
 */
package com.pridatra.chatroom.ui.room.dragon

import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsCheckDialog

class ArrowsDialogDismisser(private val fragment: ChatRoomDragonMainFragment) {
    suspend fun handle(isOpenPush: Boolean) {
        if (fragment.arrowsDialog != null && fragment.arrowsDialog!!.isAdded) {
            fragment.arrowsDialog?.dismiss()
        }
        // A fragment that is no longer attached gets no new dialog, and arrowsDialog keeps its old
        // reference.
        if (fragment.isAdded) {
            fragment.arrowsDialog = ChatRoomDragonArrowsCheckDialog.newInstance()
            fragment.arrowsDialog?.show(fragment.parentFragmentManager.beginTransaction())
        }
    }

}
