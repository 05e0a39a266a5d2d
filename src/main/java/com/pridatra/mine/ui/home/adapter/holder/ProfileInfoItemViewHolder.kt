/*
 * Fills one profile row with an icon from startIconRes and a text line. The text is the bean's
 * span or content text, or a fallback string in a separate colour for an empty entry when isMe is
 * set.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pridatra.mine.R
import com.pridatra.mine.bean.MineNewPersonProfileBean
import com.pridatra.mine.databinding.MineNewProfileItemBinding

import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class ProfileInfoItemViewHolder(parent: ViewGroup) : XBaseViewHolder<MineNewPersonProfileBean>(parent, R.layout.f2) {
    // ViewBinding 延迟初始化
    val binding: MineNewProfileItemBinding by lazy {
        MineNewProfileItemBinding.bind(itemView)
    }

    override fun onBindView(bean: MineNewPersonProfileBean?) {
        bean ?: return
        binding.ivStartIcon.setImageResource(bean.startIconRes)
        // The fallback ee text in colour y0 appears only when isMe is true, contentStr is empty
        // and spanStr is null. An empty entry without isMe goes to the else branch and shows its
        // empty content in B1.
        if (bean.isMe && StringUtils.isEmpty(bean.contentStr) && bean.spanStr == null) {
            binding.tvContent.setText(hb.hwsj.module_str.R.string.ee)
            binding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    hb.xstyle.R.color.y0
                )
            )
        } else {
            // spanStr takes precedence, so when a bean carries both span and plain content, only
            // the span text is shown.
            if (bean.spanStr != null) {
                binding.tvContent.text = bean.spanStr
            } else {
                binding.tvContent.text = bean.contentStr
            }
            // Both branches set a colour, so a recycled row that last showed the y0 fallback is
            // reset to B1.
            binding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    hb.xstyle.R.color.B1
                )
            )
        }

    }
}
