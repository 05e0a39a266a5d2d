package com.pridatra.message.ui.chat.dialog

/**
 * A page that shows the new male user's "start chatting" guide (NewbieMaleGuideChatDialog) over
 * its list; it gets the guide's close through CloseNewbieMaleGuideChatDialog.
 */
interface OnMaleGuideChatListener {
    /** The top of the list on screen, where the guide points. */
    fun getGuideAnchorY(): Int
}
