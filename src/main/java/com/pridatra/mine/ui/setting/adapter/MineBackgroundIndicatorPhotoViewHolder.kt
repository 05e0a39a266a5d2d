/*
 * Builds each guide picture's ImageView in code: 180 dp wide (through dp2px), the list's full
 * height and scaled to fit. The bound address is loaded through ChatWebpUtil with the
 * COMMON_PUBLIC kind.
 */
package com.pridatra.mine.ui.setting.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import hb.xadapter.XBaseViewHolder

/** One guide picture of the background-running page. */
class MineBackgroundIndicatorPhotoViewHolder(parent: ViewGroup) : XBaseViewHolder<String>(
    ImageView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(dp2px(180), ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
) {
    // A null address is turned into an empty string before conversion.
    override fun bind(bean: String?) {
        (itemView as ImageView).loadImage(url = ChatWebpUtil.convertUrl(bean.orEmpty(), "COMMON_PUBLIC"))
    }
}
