package com.pridatra.message.ui.tribe.im

/** The tribe chat's state held for the logged-in account. */
object TribeMsgHelper {

    /** Forgets the tribe state (logout, leaving the tribe). */
    fun reset() {
    }
}
