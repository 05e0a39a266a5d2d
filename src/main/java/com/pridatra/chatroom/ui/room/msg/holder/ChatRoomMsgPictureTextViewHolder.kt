/*
 * Binds a picture-and-text message taken from `chatRoomPictureTextBean`. It loads the image
 * through a webp URL built by `ChatWebpUtil`, sets the title, and shows a start~end date line
 * formatted with `timeFormat`. Tapping anywhere on the item passes the bean's `jumpUrl` to the
 * stored listener.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.resDrawable
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgPictureTextItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.kotlin_extension.orZero

class ChatRoomMsgPictureTextViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_picture_text_item) {

    private val binding by lazy { ChatroomMsgPictureTextItemBinding.bind(itemView) }
    private var clickListener: ((String) -> Unit)? = null

    /** [setClickListener] as the message list calls it. */
    fun setOnLinkClick(l: (String) -> Unit) = setClickListener(l)

    fun setClickListener(l: (String) -> Unit) {
        this.clickListener = l
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // Only a null message stops binding. A null picture bean still binds, with empty text, an
        // empty picture URL and zero times.
        bean ?: return
        val pictureTextBean = bean.chatRoomPictureTextBean
        binding.root.apply {
            binding.ivPicture.loadImage(
                url = ChatWebpUtil.toWebpUrl(pictureTextBean?.picUrl.orEmpty(), "COMMON_PUBLIC"),
                error = com.pridatra.common.api.R.drawable.ic_picture_placeholder.resDrawable(context)
            )

            binding.tvTitle.text = pictureTextBean?.info.orEmpty()

            // Missing start or end times become 0 through `orZero`, so the date line still shows
            // two formatted values joined by "~".
            val star = NumberFormatUtil.formatTime(
                pictureTextBean?.startTimeV2.orZero(),
                timeFormat
            )
            val end = NumberFormatUtil.formatTime(
                pictureTextBean?.endTimeV2.orZero(),
                timeFormat
            )
            binding.tvDate.text = "$star~$end"

            // The receiver of `apply` is `binding.root`, so the whole item is clickable. A missing
            // `jumpUrl` is passed on as an empty string.
            setOnClickListener {
                clickListener?.invoke(pictureTextBean?.jumpUrl.orEmpty())
            }
        }
    }

    companion object {
        /**
         * A month/day plus 24-hour time pattern, used for both ends of the date range.
         */
        const val timeFormat = "MM/dd HH:mm"
    }
}
