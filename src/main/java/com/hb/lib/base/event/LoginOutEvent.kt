package com.hb.lib.base.event

/** The user is logged out; [isKickedOut]: by the server (another login), [showTip]: tell the user. */
class LoginOutEvent @JvmOverloads constructor(
    val isKickedOut: Boolean = false,
    val showTip: Boolean = false
)
