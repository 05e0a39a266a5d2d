/*
 * Shows a customer-service problem's title in a list row, using an empty string when the bean or
 * its title is null.
 */
package com.pridatra.mine.ui.feedback.holder

import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineCustomerServiceProblemBean
import hb.xadapter.XBaseViewHolder

class MineCustomerServiceProblemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineCustomerServiceProblemBean>(parent, R.layout.s0) {

    private val titleView = itemView.findViewById<TextView>(R.id.Ke)!!

    override fun bind(bean: MineCustomerServiceProblemBean?) {
        titleView.text = bean?.title ?: ""
    }

}
