/*
 * A list row holder that fills a fixed layout from an income pair item: it indents one view by the
 * item's side sizes and shows the item's title and money text.
 */
package com.pridatra.call.widget.task.holder

import android.view.ViewGroup

import com.pridatra.call.R
import com.pridatra.call.bean.CallIncomePairBean
import com.pridatra.call.databinding.CallFemaleEarnDetailHolderBinding

import hb.xadapter.XBaseViewHolder

class CallEarnDetailHolder(parent: ViewGroup) : XBaseViewHolder<CallIncomePairBean?>(parent, R.layout.x) {
    private val bindingLazy = lazy { CallFemaleEarnDetailHolderBinding.bind(itemView) }
    val binding: CallFemaleEarnDetailHolderBinding by bindingLazy

    override fun onBindItem(bean: CallIncomePairBean?) {
        // A null item or a null size gives zero padding, and all four sides are set each time, so
        // a recycled row keeps no indent from a previous item.
        binding.b.setPaddingRelative(bean?.leftSize ?: 0, 0, bean?.rightSize ?: 0, 0)
        binding.d.text = bean?.title
        binding.c.text = bean?.money
    }
}
