/*
 * Shows one label string from a ChatRoomThemeResultLabelBean in a result-dialog item layout.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup

import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomThemeResultLabelBean
import com.pridatra.chatroom.databinding.ChatroomThemeResultItemLabelLayoutBinding

import hb.xadapter.XBaseViewHolder

/**
 * 结算弹窗：标签的holder
 */
class ChatRoomThemeResultLabelViewHolder(val parentView: ViewGroup) : XBaseViewHolder<ChatRoomThemeResultLabelBean>(parentView, R.layout.chatroom_theme_result_item_label_layout) {
    private val binding by lazy { ChatroomThemeResultItemLabelLayoutBinding.bind(itemView) }
    override fun onBindView(bean: ChatRoomThemeResultLabelBean?) {
        // A null bean returns early, so the view keeps any text from an earlier bind.
        bean?: return
        binding.tvLabel.setText(bean.label)
    }

}
