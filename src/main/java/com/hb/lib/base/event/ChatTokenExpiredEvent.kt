package com.hb.lib.base.event

/** The server rejected the login token; the user must log in again. */
class ChatTokenExpiredEvent
