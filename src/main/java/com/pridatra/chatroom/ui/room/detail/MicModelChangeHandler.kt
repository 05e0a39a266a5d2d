/*
 * Shows the on toast only for 1 and the off toast otherwise, then passes the value to the dialog's
 * lock mode.
 */
package com.pridatra.chatroom.ui.room.detail

import com.hb.lib.base.utils.TimoToast
import hb.hwsj.module_str.R

class MicModelChangeHandler(private val dialog: ChatRoomOwnerSettingDialog) {

    fun handle(i: Int) {
        if (i == 1) {
            TimoToast.show(R.string.mic_mode_toast_on)
        } else {
            TimoToast.show(R.string.mic_mode_toast_off)
        }

        dialog.setLockModeValue(i)
    }
}
