package com.pridatra.forum.ui.main.holder

import android.view.ViewGroup
import com.pridatra.forum.R
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder

/** A post of a type this version cannot show: an empty row. */
class ForumDynamicPlaceholderViewHolder(parent: ViewGroup) :
    ForumDynamicBaseViewHolder(parent, R.layout.forum_item_dynamic_placeholder) {

    override fun onBindView(bean: IForumDynamicMultiBean?) {
    }
}
