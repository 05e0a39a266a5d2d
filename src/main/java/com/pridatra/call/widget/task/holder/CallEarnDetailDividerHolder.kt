/*
 * A list row holder that inflates a fixed layout and ignores its item, so it binds nothing, even
 * for a null item.
 */
package com.pridatra.call.widget.task.holder

import android.view.ViewGroup

import com.pridatra.call.R
import com.pridatra.call.bean.CallIncomePairBean

import hb.xadapter.XBaseViewHolder

class CallEarnDetailDividerHolder(parent: ViewGroup) : XBaseViewHolder<CallIncomePairBean?>(parent, R.layout.w) {
    override fun onBindItem(bean: CallIncomePairBean?) {}
}
