/*
 * Draws one mic-seat user in a gift recipient picker: an avatar, a badge or seat number, and a
 * highlighted look when selected. onBindView first chooses the label, checking roleType 1, then
 * boss seat, then seat position. It then applies either the selected or the default colours and
 * avatar cover.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.databinding.ChatroomGiftMicUserItemBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.xadapter.XBaseViewHolder

class ChatRoomUserForGiftViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomAccountForGiftBean>(parent, R.layout.chatroom_gift_mic_user_item) {


    /**
     * Bound eagerly at construction rather than lazily on first access.
     */
    val binding = ChatroomGiftMicUserItemBinding.bind(itemView)

    override fun onBindView(item: ChatRoomAccountForGiftBean?) {
        // roleType 1 takes precedence over a boss seat, and both show an icon with empty text
        // instead of a number. A null item falls through to the last branch, which hides the icon
        // and makes the label INVISIBLE so it keeps its space.
        if (item?.roleType == 1) {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = ""
            binding.ivType.show()
            binding.ivType.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_mic_role_type_one))
        } else {
            if (item != null && item.isBossSeat) {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = ""
                binding.ivType.show()
                binding.ivType.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_mic_boss_seat))
            } else {
                binding.ivType.hide()
                if (item?.position != null) {
                    binding.tvDesc.visibility = View.VISIBLE
                    // For example, position 3 shows "3" in the label.
                    binding.tvDesc.text = item?.position.toString()
                } else {
                    binding.tvDesc.visibility = View.INVISIBLE
                }
            }
        }
        binding.ivAvatar.loadUrl(item?.avatarFullPath)
        // Selected seats get a shape background on the label and a cover drawable over the avatar,
        // both in boss-seat variants when isBossSeat is set. A null or unselected item takes the
        // else branch, which resets the text colour and background and hides the cover.
        if (item != null && item.selected) {
            binding.tvDesc.setShapeBackground(
                dp2px(100),
                solidColor = if (item.isBossSeat) {
                    ContextCompat.getColor(itemView.context, hb.xstyle.R.color.color_boss_seat_selected)
                } else {
                    ContextCompat.getColor(itemView.context, hb.xstyle.R.color.color_seat_selected)
                }
            )
            binding.avatarCover.visibility = View.VISIBLE
            binding.avatarCover.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context, if (item.isBossSeat) {
                        R.drawable.bg_avatar_cover_boss_selected
                    } else {
                        R.drawable.bg_avatar_cover_selected
                    }
                )
            )
        } else {
            binding.tvDesc.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    hb.xstyle.R.color.color_seat_desc_text
                )
            )
            binding.tvDesc.setShapeBackground(
                dp2px(100),
                solidColor = ContextCompat.getColor(
                    itemView.context,
                    com.pridatra.resource.R.color.color_seat_desc_bg
                )
            )
            binding.avatarCover.visibility = View.INVISIBLE
        }
    }
}
