/*
 * Shows one report reason row: the reason text and a selection icon chosen from selectTag.
 */
package com.pridatra.mine.ui.feedback.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.base.R
import com.hb.lib.base.bean.ReportReasonBean
import hb.xadapter.XBaseViewHolder

/**
 * @desc 举报原因列表 - item
 *
 */
class MineReportViewHolder(parent: ViewGroup) : XBaseViewHolder<ReportReasonBean>(parent, R.layout.w) {

    private val iconView = itemView.findViewById<ImageView>(R.id.H)!!
    private val valueView = itemView.findViewById<TextView>(R.id.T2)!!

    override fun bindData(data: ReportReasonBean?) {
        data?.let {
            valueView.text = data.value
            // Both states set the icon explicitly, so a recycled row never shows a stale
            // selection.
            iconView.setImageResource(if (data.selectTag) R.drawable.g0 else R.drawable.j0)
        }
    }

}
