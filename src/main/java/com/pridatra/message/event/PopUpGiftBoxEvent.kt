package com.pridatra.message.event

/** Link action popUpGiftBox: the chat opens its gift panel. */
class PopUpGiftBoxEvent
