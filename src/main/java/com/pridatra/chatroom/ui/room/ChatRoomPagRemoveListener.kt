/*
 * Reacts to a PAG view's lifecycle only in the end callback, where it removes the given view from
 * the activity binding's root. The cancel, repeat, start and update callbacks do nothing.
 */
package com.pridatra.chatroom.ui.room

import hb.download.proxy.pag.ChatPagView
import org.libpag.PAGView

/**
 * pag动画播放结束移除view
 */
internal class ChatRoomPagRemoveListener(
    private val activity: ChatRoomActivity,
    private val view: ChatPagView
) : PAGView.PAGViewListener {
    override fun onAnimationEnd(pagView: PAGView?) {
        ChatRoomActivity.provideBinding(activity).root.removeView(view)
    }

    override fun onAnimationCancel(pagView: PAGView?) {
    }

    override fun onAnimationRepeat(pagView: PAGView?) {
    }

    override fun onAnimationStart(pagView: PAGView?) {
    }

    override fun onAnimationUpdate(pagView: PAGView?) {
    }
}
