/*
 * Shows one avatar per list item: the bound string and the "USER_ALBUM" tag go through
 * ChatWebpUtil.buildWebpUrl, and the result is loaded into the item's image view.
 */
package com.pridatra.chatroom.api.ui

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomThemeRecommendAvatarItemBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeRecommendAvatarViewHolder(
    parent: ViewGroup
) : XBaseViewHolder<String>(parent, R.layout.chatroom_theme_recommend_avatar_item) {

    /**
     * Bound to itemView on first access, so each holder binds its layout only once.
     */
    val binding: ChatroomThemeRecommendAvatarItemBinding by lazy {
        createBinding(this)
    }

    override fun bindData(item: String?) {

        binding.mIvAvatar.loadImage(
            ChatWebpUtil.buildWebpUrl(item ?: "", "USER_ALBUM")
        )
    }

    private companion object {
        private fun createBinding(holder: ChatRoomThemeRecommendAvatarViewHolder): ChatroomThemeRecommendAvatarItemBinding {
            return ChatroomThemeRecommendAvatarItemBinding.bind(holder.itemView)
        }
    }
}
