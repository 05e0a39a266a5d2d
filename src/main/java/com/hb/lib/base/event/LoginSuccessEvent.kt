package com.hb.lib.base.event

/** The user logged in. */
class LoginSuccessEvent
