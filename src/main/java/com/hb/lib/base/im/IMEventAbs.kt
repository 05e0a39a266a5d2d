package com.hb.lib.base.im

/**
 * The handler of a joined IM room's events (a call or a chat room): registered when the room
 * is joined, unregistered when it is left, and told of the leave.
 */
abstract class IMEventAbs {
    abstract fun register()

    abstract fun unregister()

    /** Called when the room is left. */
    open fun getLeaveEvent() {}
}
