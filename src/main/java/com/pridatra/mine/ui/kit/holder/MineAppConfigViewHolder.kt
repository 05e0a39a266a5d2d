package com.pridatra.mine.ui.kit.holder

import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.mine.bean.HwAppConfigDialogBean
import hb.xadapter.XBaseViewHolder

/** A config field of the dev kit's app-config page: "name: value". */
class MineAppConfigViewHolder(parent: ViewGroup) : XBaseViewHolder<HwAppConfigDialogBean>(kitRow(parent)) {

    override fun onBindView(data: HwAppConfigDialogBean?) {
        (itemView as TextView).text = "${data?.key}: ${data?.value}"
    }
}

/** The plain text row the dev kit's lists use. */
internal fun kitRow(parent: ViewGroup): TextView = TextView(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setPadding(24, 16, 24, 16)
}
