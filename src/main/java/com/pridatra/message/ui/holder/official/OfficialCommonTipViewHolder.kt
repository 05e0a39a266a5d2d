/*
 * Binds a tip row in an official chat. The row shows a time header when the message asks for one,
 * and its text prefers the bean's titleTextOfficial over its content. Links inside that text can
 * be tapped.
 */
package com.pridatra.message.ui.holder.official

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.databinding.MessageOfficialChatComandItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO

class OfficialCommonTipViewHolder(parent: ViewGroup) : MessageIMBaseViewHolder<MessageChatTipBean>(parent, R.layout.e4) {


    private val binding by lazy {
        MessageOfficialChatComandItemBinding.bind(
            itemView
        )
    }

    /**
     * The tip box background is built once per holder from dp2px(10) and a color resource, not on
     * every bind.
     */
    init {
        binding.tipBox.setShapeBackground(
            dp2px(10), 0, 0.0f, 0.0f, 0.0f, 0.0f,
            ContextCompat.getColor(
                itemView.context,
                hb.xstyle.R.color.F1
            )
        )
    }

    override fun bindData(messageContent: HBMessageContentDO?, bean: MessageChatTipBean?) {
        if (messageContent != null && messageContent.isShowTime) {
            timeText?.text = formatTime(messageContent.createTime)
            timeText?.visible()
        } else {
            timeText?.gone()
        }
        // A null bean leaves the text null, which clears the TextView.
        if (bean?.titleTextOfficial != null) {
            binding.tvContent.text = bean.titleTextOfficial
        } else {
            binding.tvContent.text = bean?.content
        }
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // This must follow the movementMethod assignment, because setting a movement method makes
        // a TextView long-clickable again and this line turns that back off.
        binding.tvContent.isLongClickable = false
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
