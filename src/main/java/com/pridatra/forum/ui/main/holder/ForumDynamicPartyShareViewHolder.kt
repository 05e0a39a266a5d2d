package com.pridatra.forum.ui.main.holder

import android.view.ViewGroup
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.view.ForumExpandableTextView

/**
 * A party invitation shared as a post (dynamicType 98): poster, text, footer; the list joins
 * the party on a tap.
 */
class ForumDynamicPartyShareViewHolder(parent: ViewGroup) :
    ForumDynamicBaseViewHolder(parent, R.layout.forum_item_dynamic_party_share) {

    private val contentView: ForumExpandableTextView = itemView.requireViewById(R.id.forum_content)

    override fun onBindView(bean: IForumDynamicMultiBean?) {
        super.onBindView(bean)
        val post = bean as? ForumDynamicBean ?: return
        contentView.setContent(post.content, !post.textIsExpand)
    }
}
