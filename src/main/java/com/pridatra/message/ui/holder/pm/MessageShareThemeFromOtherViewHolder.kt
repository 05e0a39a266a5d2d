/*
 * Fills the left-side share-theme chat item the same way as the right-side holder, but shows the
 * sender's account info looked up by senderUuid instead of a default avatar. It also handles the
 * link differently: the footer gets the link exactly as stored, and only the click handler's copy
 * is percent-decoded, inline in onBindViewHolder. A null entity skips binding entirely.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatShareThemeBean
import com.pridatra.message.databinding.MessageChatShareThemeLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import java.net.URLDecoder

/**
 * 分享主题
 */
class MessageShareThemeFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatShareThemeBean>(parent, R.layout.message_chat_share_theme_left_item) {

    val binding by lazy { MessageChatShareThemeLeftItemBinding.bind(itemView) }

    override fun onBindViewHolder(hbmcdo: HBMessageContentDO?, bean: MessageChatShareThemeBean?) {
        if (hbmcdo == null) return
        // The entity is stored as the plain tag and the bean under the layout id key, so both stay
        // readable from itemView.
        itemView.setTag(hbmcdo)
        itemView.setTag(R.layout.message_chat_share_theme_left_item, bean)
        releaseResources()
        if (hbmcdo.isShowTime) {
            timeText?.text = formatTime(hbmcdo.createTime)
            timeText?.visibility = View.VISIBLE
        } else {
            timeText?.visibility = View.GONE
        }
        // A null bean, tail or title collapses to "", which hides the footer; both branches set
        // visibility so a rebind never keeps stale footer state.
        val hasTail = StringUtils.isNotEmpty(bean?.shareTail?.linkTitle ?: "")
        if (hasTail) {
            binding.shareFooter.setFooterAlpha(0.6f)
            // The footer receives the stored, undecoded link here, unlike the click target built
            // below.
            binding.shareFooter.setLinkInfo(bean?.shareTail?.linkTitle ?: "", bean?.shareTail?.linkUrl ?: "")
            binding.shareFooter.visible()
        } else {
            binding.shareFooter.gone()
        }
        // Sender details come from the HBMessageAccountHelper singleton, keyed by the entity's
        // senderUuid.
        bindAccountInfo(HBMessageAccountHelper.getInstance().getAccountInfo(hbmcdo.senderUuid))
        val flag = "COMMON_PUBLIC"
        val theme = bean?.partyThemeBean
        binding.ivThemePic.loadUrl(url = ChatWebpUtil.buildImageUrl(theme?.themeCover ?: "", flag), centerCrop = true)
        binding.timeText.text = theme?.title
        binding.titleText.text = theme?.description
        binding.chatImage.setImageUrl(url = ChatWebpUtil.buildIconUrl(theme?.themeIcon ?: "", flag))
        binding.subtitleText.text = theme?.themeName
        // Decodes as UTF-8, so a%20b becomes a b; a malformed escape throws
        // IllegalArgumentException, and the stored link, or "" when absent, is used instead.
        val url = try {
            URLDecoder.decode(bean?.shareTail?.linkUrl ?: "", "UTF-8")
        } catch (e: IllegalArgumentException) {
            bean?.shareTail?.linkUrl ?: ""
        }
        // A blank url makes clicks do nothing. http or https links are prefixed with
        // m=wap&a=url&hide_nav=1&ul= before routing, and other strings are routed unchanged.
        binding.contentLayout.setOnClickListener { v ->
            if (StringUtils.isNotEmpty(url)) {
                var targetUrl = url
                if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://")) {
                    targetUrl = "m=wap&a=url&hide_nav=1&ul=$targetUrl"
                }
                RouterLaunch.launch(itemView.context, targetUrl)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {}

}
