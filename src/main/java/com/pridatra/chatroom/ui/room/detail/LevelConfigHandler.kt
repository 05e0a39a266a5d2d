/*
 * Fills the boss mic and members-only mic level labels from a level config, then passes the
 * members-only level to the dialog's lock mode.
 */
package com.pridatra.chatroom.ui.room.detail

import com.hb.lib.base.extension.formatStringRes
import com.pridatra.chatroom.api.bean.ChatRoomLevelConfigBean
import hb.hwsj.module_str.R

class LevelConfigHandler(private val dialog: ChatRoomOwnerSettingDialog) {
    fun handle(bean: ChatRoomLevelConfigBean?) {
        // A null config leaves the labels and lock mode unchanged.
        if (bean != null) {
            dialog.binding.tvBossMicLevel.setText(
                formatStringRes(
                    R.string.mic_level_format,
                    dialog.binding.root.context,
                    bean.getBossMicLevel()
                )
            )
            dialog.binding.tvOnlyMemberMicLevel.setText(
                formatStringRes(
                    R.string.mic_level_format,
                    dialog.binding.root.context,
                    bean.getOnlyMemberMicLevel()
                )
            )
            val levelValue = bean.getOnlyMemberMicLevel()
            // A null members-only level gives lock mode 1, while the label above formats the raw
            // value.
            dialog.setLockModeValue(levelValue ?: 1)
        }
    }
}
