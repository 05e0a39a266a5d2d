/*
 * Posts two events on the event bus, always in the same order: first a web close event, then a
 * dragon expand event carrying false.
 */
package com.pridatra.chatroom.ui.room

import com.hb.lib.base.bean.EventCloseWeb
import com.pridatra.chatroom.event.EventChatRoomDragonExpand
import hb.xstatic.tools.XEventBus

/**
 * 关闭网页并发送龙面板收起事件
 */
internal fun ChatRoomActivity.closeWebAndExpandDragon(isAdd: Boolean) {
    XEventBus.post(
        EventCloseWeb()
    )
    XEventBus.post(EventChatRoomDragonExpand(false))
}
