/*
 * Adds the post's text on top of the picture binding it inherits.
 */
package com.pridatra.forum.ui.main.holder

import android.view.ViewGroup
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.view.ForumExpandableTextView

/** A post with text and pictures (dynamicType 3 and 99): poster, text, first picture, footer. */
class ForumDynamicTextPhotoItemViewHolder(parent: ViewGroup) :
    ForumDynamicPhotoItemViewHolder(parent, R.layout.forum_item_dynamic_text_photo) {

    private val contentView: ForumExpandableTextView = itemView.requireViewById(R.id.forum_content)

    override fun onBindView(bean: IForumDynamicMultiBean?) {
        // The picture and the header/footer are bound first, then the text.
        super.onBindView(bean)
        val post = bean as? ForumDynamicBean ?: return
        // Same inverted flag as the text row: textIsExpand true passes false.
        contentView.setContent(post.content, !post.textIsExpand)
    }
}
