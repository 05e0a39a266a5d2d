package com.pridatra.chatroom.ui.room.dialog

import com.hb.lib.base.intf.OnChatTipListener

/** The buttons of a [ChatRoomTipDialog]: confirm (and cancel, nothing by default). */
interface TipDialogListener : OnChatTipListener
