/*
 * Shows one image message from another member in an official group chat. Avatar and user info come
 * from the bean only when it is an HBMessageContentBeanDO, and otherwise both are cleared. The
 * image is always loaded from the local WebP URL derived from picUrl, and the bean is kept on the
 * time text's tag for the preview click. The image view's size from the layout file is captured at
 * construction and restored whenever a message has no usable dimensions.
 */
package com.pridatra.message.ui.holder.official

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.databinding.MessageOfficialChatImageLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.SizeUtils
import hb.utils.WebpUtils

class OfficialImageFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatImageBean>(parent, R.layout.f4) {

    private val binding by lazy { inflateBinding() }
    /**
     * Same 20dp and 4dp radii as the sent-side holder, but here the small corner is top-left.
     */
    private val largeCornerRadius: Float
    private val smallCornerRadius: Float
    /**
     * These initializers run before init, in declaration order, and are the first to touch the
     * lazy binding. They capture the size as inflated, before any bind changes it.
     */
    private val defaultImageWidth = binding.image.layoutParams.width
    private val defaultImageHeight = binding.image.layoutParams.height

    init {
        binding.avatar.setOnClickListener {
            val tag = itemView.tag
            if (tag is HBMessageContentDO) {
                avatarTapListener?.onAvatarClick(tag.senderUuid, tag)
            }
        }
        // Consumes the long press so no click follows it.
        binding.avatar.setOnLongClickListener {
            val tag = itemView.tag
            if (tag is HBMessageContentDO) {
                avatarTapListener?.onAvatarLongClick(tag.senderUuid, tag)
            }
            true
        }
        largeCornerRadius = SizeUtils.dpToPx(20f).toFloat()
        smallCornerRadius = SizeUtils.dpToPx(4f).toFloat()
        binding.image.setOnClickListener {
            openImagePreview()
        }
    }

    /**
     * If timeText is null no bean was ever stored, so tapping the image does nothing.
     */
    private fun openImagePreview() {
        // the bound image bean is kept on the time text
        val messageChatImageBean = timeText?.tag as? MessageChatImageBean
        messageChatImageBean?.picUrl?.run {
            if (TextUtils.isEmpty(this)) {
                // Non-local return from openImagePreview, since run is inline.
                return
            }
            OfficialGroupChatActivity.pickingMedia = true
            ForumPinsRouter.openImagePreview(
                arrayListOf(WebpUtils.getWebpUrl(this, ChatHostHelper.getChatAlbumUrl2())),
                input = 0
            )
        }

    }

    override fun bindData(hbmcdo: HBMessageContentDO?, bean: MessageChatImageBean?) {
        hbmcdo?.run {
            itemView.tag = this
            // Unlike the sent-side holder, the bean rides on the time text rather than the status
            // icon.
            timeText?.tag = bean
            releaseResources()
            if (this.isShowTime) {
                timeText?.text = formatTime(this.createTime)
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }

            // gender.toString() on a null account or gender yields the text "null", not an empty
            // string.
            if (bean is HBMessageContentBeanDO) {
                binding.avatar.setAvatarWithGenderPlaceholder(
                    ChatWebpUtil.buildUrl(
                        bean.familyAccountBean?.avatar ?: "",
                        "USER_ALBUM"
                    ), bean.familyAccountBean?.gender.toString()
                )
                binding.userInfo.bindUserInfo(bean.officialGroupAccountBean, this)
            } else {
                // Clears both views so a recycled row does not keep the previous sender's avatar
                // and name.
                binding.avatar.setAvatarWithGenderPlaceholder("", "")
                binding.userInfo.bindUserInfo(null, this)
            }
            // No local-file check here, unlike the sent-side holder; a null bean falls back to an
            // empty picUrl.
            binding.image.loadImage(
                WebpUtils.getLocalWebpUrl(
                    bean?.picUrl ?: "",
                    ChatHostHelper.getChatAlbumUrl2()
                ),
                holderDrawable = ContextCompat.getDrawable(binding.image.context, R.drawable.Y1),
                requestOptions = RequestOptions().transform(
                    GranularRoundedCorners(
                        smallCornerRadius, largeCornerRadius, largeCornerRadius, largeCornerRadius
                    )
                )
            )
            // Sized after the load is requested. A null bean passes 0x0 and so restores the
            // layout-file size.
            updateImageSize(bean?.width ?: 0, bean?.height ?: 0)
        }
    }

    private fun updateImageSize(imageWidth: Int, imageHeight: Int) {
        // With a non-positive size the layout params from the layout file are restored, so a
        // recycled row does not keep the previous image's bounds.
        if (imageWidth <= 0 || imageHeight <= 0) {
            val defaultParams = binding.image.layoutParams
            defaultParams.width = defaultImageWidth
            defaultParams.height = defaultImageHeight
            binding.image.layoutParams = defaultParams
            return
        }
        val layoutParams = binding.image.layoutParams
        // Same fitting as the sent-side holder. At 486 px, 1000x500 becomes 486x243, and 500x1000
        // becomes 243x486.
        val maxSize = SizeUtils.dpToPx(162f)
        if (imageWidth > imageHeight) {
            layoutParams.width = maxSize
            layoutParams.height = (maxSize * (imageHeight * 1.0 / imageWidth)).toInt()
        } else {
            layoutParams.width = (maxSize * (imageWidth * 1.0 / imageHeight)).toInt()
            layoutParams.height = maxSize
        }
        binding.image.layoutParams = layoutParams
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }

    private fun inflateBinding() = MessageOfficialChatImageLeftItemBinding.bind(itemView)
}
