/*
 * Binds a feedback row in the chat room game list: a null bean leaves the row untouched; otherwise
 * tapping anywhere on the row opens the profile route with the fixed arguments -1, true and 7, and
 * the background icon is adapted for right-to-left layouts.
 */
package com.pridatra.chatroom.ui.game

import android.view.ViewGroup
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.ChatRoomGameFeedbackBean
import com.pridatra.chatroom.databinding.ChatroomGameItemFeedbackLayoutBinding
import com.pridatra.mine.api.router.MinePinsRouter
import hb.xadapter.XBaseViewHolder

class ChatRoomGameFeedbackViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<ChatRoomGameFeedbackBean>(parent, R.layout.Z1) {

    /**
     * Created from itemView on first access, so every later bind reuses the same view references.
     */
    private val binding by lazy {
        ChatroomGameItemFeedbackLayoutBinding.bind(itemView)
    }

    override fun onBindView(bean: ChatRoomGameFeedbackBean?) {
        if (bean == null) return
        itemView.setOnClickListener { 
            MinePinsRouter.openNewMyProfile(-1, true, 7)
        }
        LayoutDirectionUtil.adaptRtlIcon(binding.ivGameBg)
    }
}
