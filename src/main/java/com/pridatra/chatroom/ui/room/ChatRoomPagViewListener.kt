/*
 * When its animation ends, removes the ChatPagView given at construction from the activity root,
 * not the callback's own argument.
 */
package com.pridatra.chatroom.ui.room

import com.hb.lib.base.widget.pag.PAGViewListenerAdapter
import hb.download.proxy.pag.ChatPagView
import org.libpag.PAGView

internal class ChatRoomPagViewListener(
    private val activity: ChatRoomActivity, private val pagView: ChatPagView
) : PAGViewListenerAdapter() {
    override fun onAnimationEnd(pagView: PAGView) {
        super.onAnimationEnd(pagView)
        activity.binding.root.removeView(this.pagView)
    }
}
