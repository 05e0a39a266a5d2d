/*
 * Builds a tribe keep-level tip: bean.type selects the icon and the label colour. Every highlight
 * param's keyword in the content is replaced with its text. Each inserted text is then styled as a
 * highlight span, which is clickable only when that param has a redirectUrl. Clicking a link opens
 * the URL through RouterLaunch on the top activity, provided that activity is still active.
 * Binding happens in onBindViewHolder and is skipped when the message or the bean is null.
 */
package com.pridatra.message.ui.holder.family

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.asColor
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resolveColor
import com.hb.lib.base.extension.resolveDrawable
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toSafeDouble
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.view.applySpans
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatTribeKeepLevelBean
import com.pridatra.message.databinding.MessageFamilyChatKeepLevelTipLayoutBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.drawable.shape.extend.setShapeBackground
import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils
import hb.utils.StringUtils

class MessageFamilyKeepLevelTipViewHolder(parent: ViewGroup)
    : MessageIMBaseViewHolder<MessageChatTribeKeepLevelBean>(parent, R.layout.message_family_chat_keep_level_tip_layout) {

    val binding: MessageFamilyChatKeepLevelTipLayoutBinding by lazy {
        MessageFamilyChatKeepLevelTipLayoutBinding.bind(itemView)
    }

    override fun onBindViewHolder(po: HBMessageContentDO?, bean: MessageChatTribeKeepLevelBean?) {
        po ?: return
        bean ?: return
        // Any exception during the conversion gives null. toInt truncates toward zero, so a value
        // that converts to 3.7 selects case 3.
        val type: Int? = runCatching { bean.type?.let { it.toSafeDouble().toInt() } }.getOrNull()
        // 2 selects the champ style and 3 the member style. Null, a failed conversion and every
        // other number fall to the vice-master style.
        when (type) {
            2 -> {
                binding.icon.setImageDrawable(resolveDrawable(R.drawable.p_room_icon_tribe_champ, itemView.context))
                binding.mTvLabel.setShapeBackground(
                    dpToPx(8, itemView.context),
                    solidColor = resolveColor(com.pridatra.resource.R.color.colorTribeChampLabel, itemView.context)
                )
            }

            3 -> {
                binding.icon.setImageDrawable(resolveDrawable(R.drawable.p_room_icon_tribe_member, itemView.context))
                binding.mTvLabel.setShapeBackground(
                    dpToPx(8, itemView.context),
                    solidColor = resolveColor(com.pridatra.resource.R.color.colorTribeMemberLabel, itemView.context)
                )
            }

            else -> {
                binding.icon.setImageDrawable(resolveDrawable(R.drawable.p_room_icon_tribe_vice_master, itemView.context))
                binding.mTvLabel.setShapeBackground(
                    dpToPx(8, itemView.context),
                    solidColor = resolveColor(com.pridatra.resource.R.color.colorTribeViceMasterLabel, itemView.context)
                )
            }
        }
        //信息字符串
        val originalContent = bean.content
        // Declared as var because every highlight param rewrites it in turn.
        var msgContent = originalContent

        //处理params
        bean.highlightParamList?.forEach {
            val keyword = it.keyword ?: ""
            // Empty keywords are skipped, since replacing an empty string would insert the content
            // between every pair of characters.
            if (StringUtils.isNotEmpty(keyword)) {
                msgContent = msgContent?.replace(keyword, it.content ?: "")
            }
        }

        // A null message leaves an empty builder, so the label is cleared instead of keeping old
        // text.
        val str = SpannableStringBuilder(msgContent ?: "")

        // Second pass: spans are matched by the replacement text, so this pass must run on the
        // already substituted string.
        bean.highlightParamList?.forEach {
            val text = it.content ?: ""
            val redirectUrl = it.redirectUrl ?: ""
            if (StringUtils.isNotEmpty(redirectUrl)) {
                str.applySpans(
                    text, createLinkSpanOnClick = { result ->
                        HighlightSpan(hb.xstyle.R.color.colorHighlight.asColor(), clickListener = { widget ->
                            val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
                            activity?.runIfActivityActive {
                                openLink(redirectUrl, it)
                            }
                        })
                    }
                )
            } else {
                str.applySpans(text, createLinkSpanOnClick = { result ->
                    HighlightSpan(hb.xstyle.R.color.colorHighlight.asColor())
                })
            }
        }
        binding.mTvLabel.text = str
        // Clickable spans receive touch events only when LinkMovementMethod is set on the
        // TextView.
        binding.mTvLabel.movementMethod = LinkMovementMethod.getInstance()
        bindTimeText(po)
    }

    override fun onDestroy(owner: LifecycleOwner?) {

    }

    companion object {

        /**
         * Opens the given URL through RouterLaunch, using the given activity as the context.
         */
        fun openLink(url: String, act: Activity) {
            RouterLaunch.launch(act, url)
        }
    }
}
