package com.pridatra.message.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import hb.message.db.entity.HBMessageConversationDO
import hb.xadapter.XBaseViewHolder

/**
 * The conversation list's header row (msgType "HEADER_TYPE"): holds the view that the list's page
 * puts above its conversations.
 */
class HeaderViewHolder(parent: ViewGroup) : XBaseViewHolder<HBMessageConversationDO>(
    FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    /** Shows [header] in this row (taken from the row that held it before). */
    fun bind(header: View?) {
        val container = itemView as FrameLayout
        if (header == null || header.parent === container) return
        (header.parent as? ViewGroup)?.removeView(header)
        container.removeAllViews()
        container.addView(header)
    }
}
