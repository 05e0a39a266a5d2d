/*
 * Shows an image message that another family member sent, and handles taps on it. bind stores the
 * message entity as the tag of itemView and the image bean as the tag of timeText. It then fills
 * the time, the sender info and the avatar, loads a rounded thumbnail and sizes the image view.
 * The companion handlers read those tags back, so bind must have run before a tap can do anything
 * useful. Image taps and avatar taps go through one lazily created ClickMethodProxy that every
 * instance shares.
 */
package com.pridatra.message.ui.holder.family

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.databinding.MessageFamilyChatImageLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentDO
import hb.utils.SizeUtils
import hb.utils.WebpUtils

class MessageFamilyImageFromOtherViewHolder(parent: ViewGroup)
    : MessageIMBaseViewHolder<MessageChatImageBean>(parent, R.layout.message_family_chat_image_left_item) {

    /**
     * Bound lazily to itemView; the first access happens in init, when the listeners are attached.
     */
    val binding: MessageFamilyChatImageLeftItemBinding by lazy {
        MessageFamilyChatImageLeftItemBinding.bind(itemView)
    }

    /**
     * Pixel radii for the thumbnail corners; the small one is used only for the top-left corner.
     */
    private val largeCornerRadius: Float = SizeUtils.dp2px(16.0f).toFloat()

    private val smallCornerRadius: Float = SizeUtils.dp2px(4.0f).toFloat()

    init {
        binding.userLogo.setOnClickListener { onAvatarClick(this, it) }
        binding.userLogo.setOnLongClickListener { onAvatarLongClick(this, it) }

        binding.image.setOnClickListener { onImageClick(this, it) }
        binding.image.setOnLongClickListener { onImageLongClick(this, it) }
    }

    /**
     * Reads the bean that bind stored on timeText and returns without doing anything when there is
     * no bean or picUrl is empty. Otherwise it opens a one-item preview list at index 0, using the
     * preview form of picUrl for the chat album host.
     */
    private fun openImagePreview() {
        val `object` = timeText?.getTag()
        if (`object` is MessageChatImageBean) {
            val fileUrl = `object`.picUrl
            if (!TextUtils.isEmpty(fileUrl)) {
                // The flag is set only when this holder's context is TribeChatActivity itself, and
                // it is set before the preview is launched.
                if (itemView.context is TribeChatActivity) {
                    TribeChatActivity.setPreviewOpened(true)
                }
                ForumPinsRouter.previewImages(
                    listOf(WebpUtils.toPreviewUrl(fileUrl, ChatHostHelper.getChatAlbumUrl2())),
                    0
                )
            }
        }
    }

    /**
     * Fits the image into a square of side maxSize while keeping its aspect ratio. For example,
     * 800x400 gives width maxSize and height maxSize*0.5. 400x800 gives width maxSize*0.5 and
     * height maxSize. A square image fills the whole box. If either dimension is not positive, the
     * layout params are left as an earlier bind set them.
     */
    private fun updateImageSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            val layoutParams = binding.image.layoutParams
            val maxSize = SizeUtils.dp2px(162f)
            if (width > height) {
                layoutParams.width = maxSize
                // Multiplying by 1.0 makes the ratio a floating-point value; integer division
                // would give 0 for every landscape image.
                layoutParams.height = (maxSize * (height * 1.0 / width)).toInt()
            } else {
                layoutParams.width = (maxSize * (width * 1.0 / height)).toInt()
                layoutParams.height = maxSize
            }
            binding.image.layoutParams = layoutParams
        }
    }

    override fun bind(po: HBMessageContentDO?, bean: MessageChatImageBean?) {
        po ?: return
        // The avatar handlers and the image long press read the message entity back from this tag.
        itemView.setTag(po)
        timeText?.setTag(bean)

        bindTimeText(po)
        binding.userInfo4Family.setFromMe(false)
        bindFamilyAvatar(po, binding.userLogo, binding.userInfo4Family)

        // A null picUrl becomes an empty string, so Glide still runs and shows the placeholder.
        // GranularRoundedCorners takes its radii in the order top-left, top-right, bottom-right,
        // bottom-left.
        binding.image.loadImage(
            WebpUtils.toThumbnailUrl(bean?.picUrl ?: "", ChatHostHelper.getChatAlbumUrl2()),
            placeHolder = ContextCompat.getDrawable(binding.image.context, R.drawable.p_chatroom_default_cover_small),
            circleCrop = false,
            centerCrop = false,
            skipMemoryCache = false,
            transformations = RequestOptions().transform(
                GranularRoundedCorners(
                    smallCornerRadius, largeCornerRadius, largeCornerRadius, largeCornerRadius
                )
            )
        )
        // Missing dimensions become 0, so updateImageSize leaves the view size unchanged.
        updateImageSize(bean?.width ?: 0, bean?.height ?: 0)
    }

    override fun onDestroy(owner: LifecycleOwner?) {

    }

    companion object {

        /**
         * One proxy for all instances of this holder; image taps and avatar taps share its
         * debounce state.
         */
        var clickProxy4: ClickMethodProxy? = null

        fun onImageClick(holder: MessageFamilyImageFromOtherViewHolder,
                                   view: View) {
            if (clickProxy4 == null) {
                clickProxy4 = ClickMethodProxy()
            }
            // The class path and the name string identify the handler to the proxy; the image and
            // avatar handlers pass different names.
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/family/MessageFamilyImageFromOtherViewHolder",
                "_init_\$lambda\$3",
                arrayOf(view)
            )
            // Skip repeated clicks
            if (clickProxy4!!.debounceOnClick(param)) {
                return
            }
            holder.openImagePreview()
        }

        fun onImageLongClick(holder: MessageFamilyImageFromOtherViewHolder,
                                       view: View): Boolean {
            // Hands the tapped view and the message entity from the itemView tag to the bubble
            // listener, if there is one.
            holder.getBubbleTapListener()?.longClickViewCallBubble(
                view,
                holder.itemView.tag as HBMessageContentDO
            )
            // Returning true consumes the long press, so no click follows it.
            return true
        }

        fun onAvatarClick(holder: MessageFamilyImageFromOtherViewHolder,
                                    view: View) {
            if (clickProxy4 == null) {
                clickProxy4 = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/family/MessageFamilyImageFromOtherViewHolder",
                "_init_\$lambda\$1",
                arrayOf(view)
            )
            // Skip repeated clicks
            if (clickProxy4!!.debounceOnClick(param)) {
                return
            }
            // The tag stays unset until bind runs, so the type check keeps this path from casting
            // a missing value.
            if (holder.itemView.tag is HBMessageContentDO) {
                val message = holder.itemView.tag as HBMessageContentDO
                // The sender's uuid is passed along with the full message entity.
                holder.avatarTapListener?.onAvatarClick(
                    message.senderUuid,
                    message
                )
            }
        }

        fun onAvatarLongClick(holder: MessageFamilyImageFromOtherViewHolder,
                                        view: View): Boolean {
            if (holder.itemView.tag is HBMessageContentDO) {
                val message = holder.itemView.tag as HBMessageContentDO
                holder.avatarTapListener?.onAvatarLongClick(message.senderUuid, message)
            }
            // The long press is consumed even when no avatar listener is attached.
            return true
        }
    }
}
