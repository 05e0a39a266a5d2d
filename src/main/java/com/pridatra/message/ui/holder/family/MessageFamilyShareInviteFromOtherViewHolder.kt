/*
 * Renders a share or invite message that another member sent in a family chat, on the left side
 * with the sender's avatar. onBindViewHolder stores the message entity in itemView.tag and the
 * bean in a tag keyed by the layout id. The click listeners set once in init read those tags back,
 * so a recycled holder always acts on the message it shows now. Family post and tribe share
 * messages get a short text with an optional picture instead of the linked description.
 */
package com.pridatra.message.ui.holder.family

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.extension.getDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatShareInviteBean
import com.pridatra.message.databinding.MessageFamilyChatShareInviteLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder

import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

class MessageFamilyShareInviteFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatShareInviteBean>(parent, R.layout.message_family_chat_share_invite_left_item) {
    /**
     * Lazy, so the first access from the init block below binds the layout; the delegate is
     * declared above init, so it already exists when init runs.
     */
    private val binding by lazy {
        MessageFamilyChatShareInviteLeftItemBinding.bind(
            itemView
        )
    }

    override fun onBindViewHolder(hbmcdo: HBMessageContentDO?, bean: MessageChatShareInviteBean?) {
        // A null entity leaves the view exactly as the previous bind left it.
        hbmcdo?.let { data ->
            itemView.tag = data
            itemView.setTag(R.layout.message_family_chat_share_invite_left_item, bean)
            bindTimeText(data)
            // A non-null titleTextFamily wins even when empty; otherwise describe is used, and an
            // empty string if both are null.
            binding.tvContent.text = if (bean?.titleTextFamily != null) bean?.titleTextFamily else
                bean?.describe ?: ""
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvContent.isLongClickable = false
            // The footer shows only when the link title is non-empty, whatever the URL.
            if (StringUtils.isNotEmpty(bean?.shareTail?.linkTitle ?: "")) {
                binding.shareFooter.setScale(0.8f)
                binding.shareFooter.setLinkInfo(bean?.shareTail?.linkTitle ?: "", bean?.shareTail?.linkUrl ?: "")
                binding.shareFooter.visible()
            } else {
                binding.shareFooter.gone()
            }
            binding.userInfo4Family.setFromMe(false)
            bindFamilyAvatar(data, binding.userLogo, binding.userInfo4Family)
            // Both content types reuse this layout but show bean.content with a picture, replacing
            // the text set above.
            val isFamilyPost = TextUtils.equals("family_post_share", data.contentType)
            val isTribeShare = TextUtils.equals("tribe_h5_share_msg", data.contentType)
            if (isFamilyPost || isTribeShare) {
                // Clears the link handling set above, so the ellipsized text is not clickable.
                binding.tvContent.movementMethod = null
                binding.tvContent.maxLines = 3
                binding.tvContent.ellipsize = TextUtils.TruncateAt.END
                binding.tvContent.text = bean?.content ?: ""
                if (StringUtils.isNotEmpty(bean?.picUrl)) {
                    // Tribe shares resolve the picture with the COMMON_PUBLIC scene and family
                    // posts with POST_ALBUM; both use radius 8 and center crop.
                    if (isTribeShare) {
                        binding.postImageView.loadImage(
                            ChatWebpUtil.getImageUrl(bean?.picUrl ?: "", "COMMON_PUBLIC"),
                            8,
                            defaultIcon = com.hb.base.R.drawable.common_placeholder.getDrawable(itemView.context),
                            centerCrop = true
                        )
                    } else {
                        binding.postImageView.loadImage(
                            ChatWebpUtil.getImageUrl(bean?.picUrl ?: "", "POST_ALBUM"),
                            8,
                            defaultIcon = com.hb.base.R.drawable.common_placeholder.getDrawable(itemView.context),
                            centerCrop = true
                        )
                    }
                    binding.postImageView.visible()
                    // Text shrinks to 12 next to a picture; every other branch resets it to 14 and
                    // hides the picture, because recycled holders keep earlier values.
                    binding.tvContent.textSize = 12f
                } else {
                    binding.tvContent.textSize = 14f
                    binding.postImageView.gone()
                }
            } else {
                binding.tvContent.textSize = 14f
                binding.postImageView.gone()
            }
        }
    }

    init {
        binding.userLogo.setOnClickListener {
            if (itemView.tag is HBMessageContentDO) {
                val bean = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarClick(bean.senderUuid, bean)
            }
        }
        binding.userLogo.setOnLongClickListener {
            if (itemView.tag is HBMessageContentDO) {
                val bean = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarLongClick(bean.senderUuid, bean)
            }
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
       binding.contentLayout.setOnClickListener {
           if (itemView.getTag(R.layout.message_family_chat_share_invite_left_item) is MessageChatShareInviteBean) {
               val bean = itemView.getTag(R.layout.message_family_chat_share_invite_left_item) as MessageChatShareInviteBean
               val url = bean.activityUrl ?: ""
               if (StringUtils.isNotEmpty(url)) {
                   val link =
                       if (url.startsWith("m=forum&a=postDetail") && (!url.contains("source"))) "$url&source=4" else url
                   RouterLaunch.launch(itemView.context, link)
               }
           }
       }
    }

    /**
     * Nothing is released when the lifecycle ends.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
    }

}
