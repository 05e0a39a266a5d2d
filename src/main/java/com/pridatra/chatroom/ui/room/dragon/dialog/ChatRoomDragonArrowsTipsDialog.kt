package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.pridatra.chatroom.databinding.ChatroomDragonArrowsTipsDialogBinding
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * The dragon challenge's arrow tutorial (the "dragonChallengeArrowTips" link): how to throw flags,
 * in the server's words; its button closes it.
 */
class ChatRoomDragonArrowsTipsDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(showText: String): ChatRoomDragonArrowsTipsDialog =
            ChatRoomDragonArrowsTipsDialog().apply { this.showText = showText }
    }

    private var showText: String by argument("")

    override fun onCreateContentView(): View {
        val binding = ChatroomDragonArrowsTipsDialogBinding.inflate(layoutInflater)
        binding.contentText.text = showText
        binding.actionText.setText(StrR.string.chatroom_dragon_arrow_tips_ok)
        binding.actionText.setOnClickListener { dismissDialog() }
        return binding.root
    }
}
