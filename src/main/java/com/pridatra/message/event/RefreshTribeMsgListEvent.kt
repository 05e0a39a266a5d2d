package com.pridatra.message.event

/** The tribe message list refreshes and scrolls to the bottom. */
class RefreshTribeMsgListEvent(val isWithdraw: Boolean)
