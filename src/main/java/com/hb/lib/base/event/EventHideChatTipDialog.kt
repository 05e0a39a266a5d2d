package com.hb.lib.base.event

/** Closes the open chat tip dialog. */
class EventHideChatTipDialog
