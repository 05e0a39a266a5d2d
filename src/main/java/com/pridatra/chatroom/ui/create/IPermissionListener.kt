package com.pridatra.chatroom.ui.create

import android.content.DialogInterface

/** The user agreed in [ChatRoomPermissionDialog]: the caller asks the system for the permissions. */
interface IPermissionListener {
    fun onPermissionConfirm(dialog: DialogInterface?)
}
