/*
 * After the base binds the header and footer, this binds one picture view for the post.
 * ForumDynamicTextPhotoItemViewHolder reuses this logic through the layout parameter.
 */
package com.pridatra.forum.ui.main.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.event.LaunchImagePreviewEvent
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hb.xstatic.tools.XEventBus

/**
 * A picture post (dynamicType 1): poster, the first picture, footer. Tapping the picture opens the
 * post's pictures in the viewer.
 */
open class ForumDynamicPhotoItemViewHolder(parent: ViewGroup, layoutId: Int = R.layout.forum_item_dynamic_photo) :
    ForumDynamicBaseViewHolder(parent, layoutId) {

    private val imageView: ChatDraweeView = itemView.requireViewById(R.id.forum_image)

    override fun onBindView(bean: IForumDynamicMultiBean?) {
        super.onBindView(bean)
        val post = bean as? ForumDynamicBean ?: return
        // A null picture list is treated as empty, which hides the view.
        val images = post.images.orEmpty()
        imageView.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // With no pictures this passes null.
        imageView.loadImage(images.firstOrNull())
        imageView.setOnClickListener {
            // The event carries the post and the list this row sits in. The viewer then always
            // opens at index 0, the only picture this row shows.
            XEventBus.post(LaunchImagePreviewEvent(post, listType))
            ForumPinsRouter.previewImages(images, 0)
        }
    }
}
