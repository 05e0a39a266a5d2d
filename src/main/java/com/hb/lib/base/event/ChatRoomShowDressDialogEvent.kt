package com.hb.lib.base.event

/** Asks the chat room to open its dress-up dialog at [tabIndex] (-1: the default tab). */
class ChatRoomShowDressDialogEvent(val tabIndex: Int?)
