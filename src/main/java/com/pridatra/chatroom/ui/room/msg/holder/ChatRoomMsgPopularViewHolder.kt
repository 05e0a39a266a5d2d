/*
 * Binds a gift message that shows the giver's avatar and name, the gift icon, and a formatted
 * quantity. It overrides `getAvatarView` and `getSenderInfo`, so the base holder's avatar and
 * sender lookups get the giver's view and data. Tapping the avatar sends the giver's uuid to the
 * stored listener.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgPopularItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

class ChatRoomMsgPopularViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_popular_item) {

    private val binding by lazy { ChatroomMsgPopularItemBinding.bind(itemView) }
    private var clickListener: ((String) -> Unit)? = null

    /** [setClickListener] as the message list calls it. */
    fun setOnUserClick(c: (uuid: String) -> Unit) = setClickListener(c)

    /**
     * Takes a nullable listener, so passing null removes a listener set earlier. `setOnUserClick`
     * only ever passes a non-null one.
     */
    fun setClickListener(c: ((uuid: String) -> Unit)?) {
        this.clickListener = c
    }

    override fun getAvatarView(): View {
        return binding.avatarView
    }

    /**
     * Returns the uuid first and the user name second. Both are null when the giver info is
     * absent.
     */
    override fun getSenderInfo(item: ChatRoomBaseIMBean): Pair<String?, String?> {
        return item.getGiverInfo?.uuid to item.getGiverInfo?.userName
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        binding.root.apply {
            binding.avatarView.apply {
                // A missing giver uuid is passed on as an empty string.
                setOnClickListener { clickListener?.invoke(bean.getGiverInfo?.uuid.orEmpty()) }
                // The avatar path is resolved against the user album host. The gift icon below
                // uses the common public host instead.
                setImageUrl(
                    url = ChatWebpUtil.toHostWebpUrl(
                        bean.getGiverInfo?.avatar.orEmpty(),
                        ChatHostHelper.getUserAlbumUrl2()
                    )
                )
            }
            binding.tvName.text = bean.getGiverInfo?.userName
            binding.draweeView.setImageUrl(
                ChatWebpUtil.toHostWebpUrl(
                    bean.getGiftInfo?.icon.orEmpty(),
                    ChatHostHelper.getCommonPublicUrl2()
                )
            )
            // A null `goodsNum` is inserted into the format as an empty string.
            binding.tvNum.text =
                com.hb.base.R.string.goods_num_format.formatString(bean.goodsNum?.toString().orEmpty())
        }
    }
}
