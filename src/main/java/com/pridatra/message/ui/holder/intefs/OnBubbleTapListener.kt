package com.pridatra.message.ui.holder.intefs

import android.view.View
import hb.message.db.entity.HBMessageContentDO

/** Told when a message bubble of a chat list is long-pressed (the page opens its actions). */
interface OnBubbleTapListener {
    /** Returns true when the page handled the long press. */
    fun longClickViewCallBubble(view: View, msgBean: HBMessageContentDO): Boolean
}
