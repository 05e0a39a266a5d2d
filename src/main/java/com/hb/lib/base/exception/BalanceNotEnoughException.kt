package com.hb.lib.base.exception

/** The user's coins do not cover the purchase; the message is the server's. */
class BalanceNotEnoughException(message: String? = null) : Exception(message)
