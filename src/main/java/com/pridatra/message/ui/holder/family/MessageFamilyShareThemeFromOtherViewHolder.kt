/*
 * Renders a shared-theme chat message with the family avatar, a link footer, a theme cover, texts
 * and an icon. Each bind stores the message entity in itemView.tag. The avatar listeners set once
 * in init read that tag at tap time, so they always act on the message currently shown. The bubble
 * click opens the decoded share link through RouterLaunch.
 */
package com.pridatra.message.ui.holder.family

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatShareThemeBean
import com.pridatra.message.databinding.MessageFamilyChatShareThemeLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import java.net.URLDecoder

class MessageFamilyShareThemeFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatShareThemeBean>(parent, R.layout.c2) {

    private val binding by lazy { MessageFamilyChatShareThemeLeftItemBinding.bind(itemView) }

    init {
        // Before the first bind the tag is not a message entity, so the tap is ignored.
        binding.userLogo.setOnClickListener {
            if (itemView.tag is HBMessageContentDO) {
                val hbmcdo = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarClick(hbmcdo.senderUuid, hbmcdo)
            }
        }

        binding.userLogo.setOnLongClickListener {
            if (itemView.tag is HBMessageContentDO) {
                val hbmcdo = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarLongClick(hbmcdo.senderUuid, hbmcdo)
            }
            // Returning true consumes the long press, so the avatar's click listener does not also
            // fire.
            true
        }
    }

    override fun onBindViewHolder(hbmcdo: HBMessageContentDO?, data: MessageChatShareThemeBean?) {
        // With a null entity nothing is rebound, and the views keep whatever the previous bind
        // left.
        if (hbmcdo != null) {
            itemView.tag = hbmcdo
            // The bean goes under a separate tag key, so it does not replace the entity kept in
            // the default tag that the avatar listeners read.
            itemView.setTag(R.layout.b2, data)

            bindTimeText(hbmcdo)

            binding.shareFooter.apply {
                setScale(0.8f)

                val linkTitle = data?.shareTail?.linkTitle ?: ""
                // A linkUrl with malformed percent escapes is kept as it is; a missing link decodes
                // to "".
                val linkUrl = decodeLink(data?.shareTail?.linkUrl ?: "")
                setLinkInfo(linkTitle, linkUrl)

                visible()
            }

            binding.userInfo4Family.setTribeMode(true)
            bindFamilyAvatar(hbmcdo, binding.userLogo, binding.userInfo4Family)

            binding.ivThemePic.loadImage(
                ChatWebpUtil.getImageUrl(data?.partyThemeBean?.themeCover ?: "", "COMMON_PUBLIC"),
                centerCrop = true
            )
            binding.countText.text = data?.partyThemeBean?.title
            binding.titleText.text = data?.partyThemeBean?.description
            binding.avatarPhoto.setImageUrl(ChatWebpUtil.getIconUrl(data?.partyThemeBean?.themeIcon ?: "", "COMMON_PUBLIC"))
            binding.subtitleText.text = data?.partyThemeBean?.themeName

            // The listener captures this bind's decoded URL and is replaced on every bind. An
            // empty URL makes the tap do nothing.
            val url = decodeLink(data?.shareTail?.linkUrl ?: "")
            binding.bubbleLayout.setOnClickListener {
                if (StringUtils.isNotEmpty(url)) {

                    var s = url
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        s = "m=wap&a=url&hide_nav=1&ul=$s"
                    }

                    RouterLaunch.launch(itemView.context, s)
                }
            }
        }
    }

    /**
     * URLDecoder also turns '+' into a space, so "a%20b+c" decodes to "a b c". A malformed escape
     * such as "%zz" throws IllegalArgumentException, and the input is then returned unchanged.
     */
    private fun decodeLink(raw: String): String =
        try {
            URLDecoder.decode(raw, "UTF-8")
        } catch (e: IllegalArgumentException) {
            raw
        }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
