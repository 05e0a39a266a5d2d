/*
 * Shows one picked image from a string URL, with rounded corners, a placeholder and center crop.
 * Taps on actionView go to onItemClick with the holder's current adapter position.
 */
package com.pridatra.forum.ui.publish.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.loadImage
import com.pridatra.forum.R
import com.pridatra.forum.databinding.ForumPickImgHolderBinding
import hb.xadapter.XBaseViewHolder

class PickImageViewHolder(parent: ViewGroup) : XBaseViewHolder<String>(parent, R.layout.forum_pick_img_holder) {

    /**
     * Created from itemView the first time it is used.
     */
    val binding: ForumPickImgHolderBinding by lazy { createBinding() }

    private fun createBinding(): ForumPickImgHolderBinding {
        return ForumPickImgHolderBinding.bind(itemView)
    }

    var onItemClick: ((position: Int) -> Unit)? = null

    override fun onBindView(t: String?) {
        binding.image.loadImage(
            url = t ?: "",
            radius = 10,
            placeholder = ContextCompat.getDrawable(itemView.context, com.hb.base.R.drawable.default_placeholder),
            centerCrop = true
        )
        // The listener reads the position when the click happens, not when the item is bound, so
        // it stays correct after items move; clicks while the position is -1 are dropped.
        binding.actionView.setOnClickListener {
            if (bindingAdapterPosition == -1) return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition)
        }
    }
}
