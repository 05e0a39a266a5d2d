/*
 * Acts on a lock permission result: with permission it either locks the room with the stored
 * password or opens the lock dialog, and without permission it shows a notice dialog.
 */
package com.pridatra.chatroom.ui.room.detail

import com.pridatra.chatroom.api.bean.CharRoomLockAuthBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.lock.ChatRoomLockOperateDialog
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import hb.xstyle.xdialog.XDialog

class LockAuthHandler(private val dialog: ChatRoomOwnerSettingDialog) {
    fun handle(result: Result<CharRoomLockAuthBean>) {
        val authBean = result.getOrNull()
        // A failed result or a null body does nothing.
        if (result.isSuccess && authBean != null) {
            // isAuth() is nullable; only true counts as permission, so null also leads to the
            // notice dialog.
            if (authBean.isAuth() == true) {
                var passwordValue = dialog.chatRoomViewModel.lockPassword().value
                if (StringUtils.isNotEmpty(passwordValue)) {
                    dialog.lockViewModel.setLockPassword(passwordValue ?: "")
                    dialog.lockViewModel.lockRoom(ChatRoomHelper.getInstance().getRoomId())
                } else {
                    // With no stored password, the lock dialog opens with the empty or null value.
                    ChatRoomLockOperateDialog.newInstance(passwordValue)
                        .show(dialog.childFragmentManager.beginTransaction(), "ChatRoomLockOperateDialog")
                }
            } else {
                /** 无权操作 */
                XDialog.builder(dialog.binding.root.context)
                    .title(R.string.lock_no_auth_title)
                    .message(authBean.getTipContent())
                    .positiveButton(R.string.lock_no_auth_confirm) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }
}
