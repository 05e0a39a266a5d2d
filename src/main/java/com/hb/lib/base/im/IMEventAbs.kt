package com.hb.lib.base.im

import hb.qim.base.core.AbsRoomStrategy

/**
 * The handler of a joined IM room's events (a call or a chat room): registered when the room
 * is joined, unregistered when it is left, and told of the leave.
 */
abstract class IMEventAbs : AbsRoomStrategy() {
    abstract fun register()

    abstract fun unregister()
}
