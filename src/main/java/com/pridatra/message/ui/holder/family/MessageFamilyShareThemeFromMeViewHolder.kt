/*
 * Renders a party theme share that the current user sent, on the right with their own avatar and a
 * send-error marker. Each bind fills the theme card and the link footer, and decodes the link URL
 * once for both the footer and the click. The click listener on the theme card is replaced on
 * every bind, so it captures that message's URL. The avatar listeners are set once in init and
 * read the message from itemView.tag at tap time.
 */
package com.pridatra.message.ui.holder.family

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatShareThemeBean
import com.pridatra.message.databinding.MessageFamilyChatShareThemeRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder

import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

import java.net.URLDecoder

/**
 * 我发的主题分享消息
 */
class MessageFamilyShareThemeFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatShareThemeBean>(parent, R.layout.d2) {
    /**
     * Lazy, so the first access from init binds the layout.
     */
    private val binding by lazy {
        MessageFamilyChatShareThemeRightItemBinding.bind(itemView)
    }

    override fun onBindViewHolder(hbmcdo: HBMessageContentDO?, bean: MessageChatShareThemeBean?) {
        hbmcdo?.let { data ->
            itemView.tag = data
            itemView.setTag(R.layout.d2, bean)
            bindTimeText(data)
            binding.shareFooter.setScale(0.8f)
            // The link URL is percent-decoded as UTF-8 for both footer and click. A malformed
            // escape leaves the URL as received.
            binding.shareFooter.setLinkInfo(bean?.shareTail?.linkTitle ?: "", decodeLink(bean?.shareTail?.linkUrl ?: ""))
            binding.shareFooter.visible()
            // 发送错误时显示
            updateSendErrorView(data, binding.ivSendErr)
            binding.userInfo4Family.setFromMe(true)
            bindSelfFamilyAvatar(data, binding.userLogo, binding.userInfo4Family)
            // The theme cover is loaded as a circle.
            binding.ivThemePic.loadImage(ChatWebpUtil.getImageUrl(bean?.partyThemeBean?.themeCover ?: "", "COMMON_PUBLIC"), isCircle = true)
            binding.tvThemeTitle.text = bean?.partyThemeBean?.title
            binding.tvThemeDesc.text = bean?.partyThemeBean?.description
            binding.ivThemeIcon.setImageUrl(ChatWebpUtil.getIconUrl(bean?.partyThemeBean?.themeIcon ?: "", "COMMON_PUBLIC"))
            binding.tvThemeName.text = bean?.partyThemeBean?.themeName
            // The same decoded value as the footer. The listener below is replaced on each bind,
            // so the card never opens a previous message's link.
            val url = decodeLink(bean?.shareTail?.linkUrl ?: "")
            binding.themeLayout.setOnClickListener {
                onThemeClick(url, this@MessageFamilyShareThemeFromMeViewHolder)
            }
        }
    }


    /**
     * The companion has no holder instance, so each handler takes the holder as a parameter.
     */
    private companion object {

        /**
         * URLDecoder also turns '+' into a space, so "a%20b+c" becomes "a b c".
         */
        private fun decodeLink(raw: String): String = try {
            URLDecoder.decode(raw, "UTF-8")
        } catch (e: IllegalArgumentException) {
            raw
        }

        private fun onThemeClick(url: String, holder: MessageFamilyShareThemeFromMeViewHolder) {
            if (StringUtils.isNotEmpty(url)) {
                val shortUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
                    "m=wap&a=url&hide_nav=1&ul=$url"
                } else {
                    url
                }
                RouterLaunch.launch(holder.itemView.context, shortUrl)
            }
        }

        private fun onAvatarClick(holder: MessageFamilyShareThemeFromMeViewHolder) {
            // The type check skips the callback when no message has been bound yet.
            if (holder.itemView.tag is HBMessageContentDO) {
                val bean = holder.itemView.tag as HBMessageContentDO
                holder.avatarTapListener?.onAvatarClick(bean.senderUuid, bean)
            }
        }

        private fun onAvatarLongClick(holder: MessageFamilyShareThemeFromMeViewHolder): Boolean {
            if (holder.itemView.tag is HBMessageContentDO) {
                val bean = holder.itemView.tag as HBMessageContentDO
                holder.avatarTapListener?.onAvatarLongClick(bean.senderUuid, bean)
            }
            // Always true, so the long press is consumed even when no listener or message is
            // present.
            return true
        }
    }

    init {
        binding.userLogo.setOnClickListener {
            onAvatarClick(this@MessageFamilyShareThemeFromMeViewHolder)
        }

        binding.userLogo.setOnLongClickListener {
            onAvatarLongClick(this@MessageFamilyShareThemeFromMeViewHolder)
        }
    }

    /**
     * Nothing is released when the lifecycle ends.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
    }

}
