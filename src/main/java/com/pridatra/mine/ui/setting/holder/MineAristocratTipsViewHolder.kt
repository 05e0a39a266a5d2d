/*
 * Shows a tips row whose text is a localized prefix string, a line break, then the bound string; a
 * null item returns early and leaves the previous text in place.
 */
package com.pridatra.mine.ui.setting.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.getResString
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineAristocratTipsItemLayoutBinding
import hb.xadapter.XBaseViewHolder

class MineAristocratTipsViewHolder(val parentView: ViewGroup) : XBaseViewHolder<String>(parentView,R.layout.mine_aristocrat_tips_item_layout) {

    val binding by lazy {
        MineAristocratTipsItemLayoutBinding.bind(itemView)
    }

    override fun onBindView(data: String?) {
        data?: return
        val str = "${getResString(hb.hwsj.module_str.R.string.mine_aristocrat_tips_prefix,itemView.context)}\n${data}"
        binding.tvTips.text = str;
    }
}
