/*
 * Each holder owns an avatar image built in code as a 20dp square with corners rounded into a
 * circle. Binding only loads the URL into it.
 */
package com.pridatra.chatroom.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import hb.xadapter.XBaseViewHolder

/** One round avatar of the people who reserved a theme room (the theme card's avatar row). */
class ThemeDetailInfoCardViewHolder(parent: ViewGroup) : XBaseViewHolder<String>(
    ShapeableImageView(parent.context).apply {
        val size = 20.dp()
        layoutParams = RecyclerView.LayoutParams(size, size)
        scaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * A corner size of half the side turns the square into a circle: a 20dp side gives 10dp
         * corners.
         */
        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(size / 2f).build()
    }
) {
    // A null URL is passed to the URL helper as an empty string.
    override fun onBindView(data: String?) {
        (itemView as ImageView).loadImage(ChatWebpUtil.getWebpUrl(data ?: "", "USER_ALBUM"))
    }
}
