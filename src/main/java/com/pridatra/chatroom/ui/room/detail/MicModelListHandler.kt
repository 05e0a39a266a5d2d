/*
 * Opens ChatRoomChangeMicModelDialog with a non-empty mic model list; null or empty lists open
 * nothing.
 */
package com.pridatra.chatroom.ui.room.detail

import com.pridatra.chatroom.api.bean.MicModelData

class MicModelListHandler(private val dialog: ChatRoomOwnerSettingDialog) {
    fun handle(list: List<MicModelData>?) {
        if (list != null && list.isNotEmpty()) {
            // Missing values fall back to mic model 1 and boss mic switch flag 0.
            ChatRoomChangeMicModelDialog.newInstance(
                list,
                dialog.chatRoomViewModel.currentMicModel().value ?: 1,
                dialog.roomDetailBean?.getPartyInfoData()?.isShowBossMicSwitch() ?: 0
            ).showDialog(dialog.childFragmentManager.beginTransaction())
        }
    }
}
