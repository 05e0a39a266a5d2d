package com.hb.lib.base.event

/** Asks the open page to show its send-gift panel. */
class BaseShowSendGiftDialogEvent
