/*
 * Shows one problem type in a list row by putting the bean's typeName into the row's text view. A
 * null bean, or a null typeName, sets that text to null.
 */
package com.pridatra.mine.ui.feedback.dialog.holder

import android.view.ViewGroup
import com.hb.lib.widget.DynamicTextView
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import hb.xadapter.XBaseViewHolder

class MineCustomerServiceSelectProblemTypeViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineCustomerServiceProblemTypeBean>(parent, R.layout.t0) {

    private val typeNameText = itemView.findViewById<DynamicTextView>(R.id.Le)!!

    override fun bind(bean: MineCustomerServiceProblemTypeBean?) {
        typeNameText.text = bean?.typeName
    }

}
