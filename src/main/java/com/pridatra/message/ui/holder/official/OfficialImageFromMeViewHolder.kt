/*
 * Shows one image message sent from this device in an official group chat, in a recycled row.
 * bindData puts the message on itemView.tag and the image bean on the status icon's tag. It sizes
 * the image view, picks a local or derived image source, and sets the status icon and progress bar
 * from the send status. The click handlers set up once in init read those tags back, so they
 * always act on the most recently bound message. The avatar comes from AppAccountBean, never from
 * the message.
 */
package com.pridatra.message.ui.holder.official

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.databinding.MessageOfficialChatImageRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.SizeUtils
import hb.utils.WebpUtils
import java.io.File

class OfficialImageFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatImageBean>(parent, R.layout.g4) {

    /**
     * Binds to the already inflated itemView on first use, which happens in init when the
     * listeners are attached.
     */
    private val binding by lazy { inflateBinding() }
    /**
     * 20dp and 4dp in pixels, passed to GranularRoundedCorners in the order top-left, top-right,
     * bottom-right, bottom-left, so this holder's image has a small top-right corner.
     */
    private val largeCornerRadius: Float
    private val smallCornerRadius: Float

    init {
        // itemView.tag is only set by bindData, so a tap before the first bind or with another tag
        // type does nothing.
        binding.avatar.setOnClickListener {
            val tag = itemView.tag
            if (tag is HBMessageContentDO) {
                avatarTapListener?.onAvatarClick(tag.senderUuid, tag)
            }
        }
        binding.avatar.setOnLongClickListener {
            val tag = itemView.tag
            if (tag is HBMessageContentDO) {
                avatarTapListener?.onAvatarLongClick(tag.senderUuid, tag)
            }
            // Returning true consumes the long press, so a plain click is not also delivered for
            // the same gesture.
            true
        }
        largeCornerRadius = SizeUtils.dpToPx(20f).toFloat()
        smallCornerRadius = SizeUtils.dpToPx(4f).toFloat()
        binding.image.setOnClickListener {
            openImagePreview()
        }
    }

    /**
     * Opens the remote WebP form of picUrl even when the row is showing a local file, and does
     * nothing when no bean was bound or picUrl is null or empty.
     */
    private fun openImagePreview() {
        // the bound image bean is kept on the status icon
        val messageChatImageBean = binding.statusIcon.tag as? MessageChatImageBean
        messageChatImageBean?.picUrl?.run {
            if (TextUtils.isEmpty(this)) {
                // run is inline, so this return leaves openImagePreview itself, not just the
                // lambda.
                return
            }
            // The shared pickingMedia flag on the chat activity is raised before navigation
            // starts.
            OfficialGroupChatActivity.pickingMedia = true
            ForumPinsRouter.openImagePreview(
                arrayListOf(WebpUtils.getWebpUrl(this, ChatHostHelper.getChatAlbumUrl2())),
                input = 0
            )
        }

    }

    /**
     * With a null message the run block is skipped, but the message-block view is still hidden and
     * the avatar is still set at the end.
     */
    override fun bindData(hbmcdo: HBMessageContentDO?, bean: MessageChatImageBean?) {
        hbmcdo?.run {
            itemView.tag = this
            // Kept here for openImagePreview, which has no other way to reach the bound bean.
            binding.statusIcon.tag = bean
            releaseResources()
            if (this.isShowTime) {
                timeText?.text = formatTime(this.createTime)
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
            if (bean != null) {
                // The view is resized before any load starts, so the placeholder already occupies
                // the bounds of the final image.
                updateImageSize(bean.width, bean.height)
                if (!TextUtils.isEmpty(bean.picUrl)) {
                    // prefer the local file while it still exists
                    val uri = if (!TextUtils.isEmpty(bean.localImageUrl) && File(bean.localImageUrl).exists()) {
                        bean.localImageUrl
                    } else {
                        // Without a usable local file, the local WebP URL is derived from picUrl
                        // and the chat album base.
                        val uri1 = WebpUtils.getLocalWebpUrl(bean.picUrl ?: "", ChatHostHelper.getChatAlbumUrl2())
                        uri1
                    }
                    binding.image.loadImage(uri, holderDrawable = ContextCompat.getDrawable(binding.image.context, R.drawable.Z1), requestOptions = RequestOptions().transform(GranularRoundedCorners(largeCornerRadius, smallCornerRadius, largeCornerRadius, largeCornerRadius)))
                } else {
                    // With no picUrl, a local path is loaded without checking that the file
                    // exists; with neither, only the placeholder is shown.
                    if (TextUtils.isEmpty(bean.localImageUrl)) {
                        binding.image.loadImage(holderResourceId = R.drawable.Z1)
                    } else {
                        binding.image.loadImage(bean.localImageUrl, holderDrawable = ContextCompat.getDrawable(binding.image.context, R.drawable.Z1), requestOptions = RequestOptions().transform(GranularRoundedCorners(largeCornerRadius, smallCornerRadius, largeCornerRadius, largeCornerRadius)))
                    }
                }
            } else {
                binding.image.loadImage(holderResourceId = R.drawable.Z1)
            }

            // Only -2, -1 and 0 are handled. Any other value leaves both views as the previous
            // bind of this recycled row left them.
            when (this.sendStatus) {
                -2 -> {
                    binding.statusIcon.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                }
                -1 -> {
                    binding.statusIcon.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                }
                0 -> {
                    binding.statusIcon.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                }
            }

            (bean as? HBMessageContentBeanDO)?.officialGroupAccountBean.also {
                // The `it` parameter is null when the bean is not an HBMessageContentBeanDO, so
                // bindUserInfo then receives null.
                binding.userInfo.bindUserInfo(it, this)
            }
        }
        binding.tvMessageBlock.visibility = View.GONE
        binding.avatar.setAvatarWithGenderPlaceholder(
            ChatWebpUtil.buildUrl(
                AppAccountBean.get().accountAvatar,
                "USER_ALBUM"
            ), AppAccountBean.get().sexType
        )
    }

    /**
     * Fits the image inside a 162dp square while keeping its aspect ratio. Example at 486 px for
     * 162dp: 800x400 gives 486x243, and 300x600 gives 243x486. Equal sides fall into the else
     * branch and give a full square, as does any non-positive side.
     */
    private fun updateImageSize(imageWidth: Int, imageHeight: Int) {
        val maxSize = SizeUtils.dpToPx(162f)
        if (imageWidth <= 0 || imageHeight <= 0) {
            binding.image.updateLayoutParams<ViewGroup.LayoutParams> {
                width = maxSize
                height = maxSize
            }
            return
        }
        val layoutParams = binding.image.layoutParams
        if (imageWidth > imageHeight) {
            layoutParams.width = maxSize
            layoutParams.height = (maxSize * (imageHeight * 1.0 / imageWidth)).toInt()
        } else {
            layoutParams.width = (maxSize * (imageWidth * 1.0 / imageHeight)).toInt()
            layoutParams.height = maxSize
        }
        binding.image.layoutParams = layoutParams
    }

    /**
     * Left empty; this holder registers nothing that needs releasing here.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
    }

    private fun inflateBinding() = MessageOfficialChatImageRightItemBinding.bind(itemView)
}
