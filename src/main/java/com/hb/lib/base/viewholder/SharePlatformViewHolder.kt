/*
 * Binds one share option to a tile of the share panel: bind sets the bean's icon and name resource
 * ids on the two views, which are looked up once when the holder is built.
 */
package com.hb.lib.base.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.base.R
import com.hb.lib.base.helper.share.ShareSceneInfoBean
import hb.xadapter.XBaseViewHolder

/**
 * A way of sharing in the share panel: its icon over its name.
 */
class SharePlatformViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ShareSceneInfoBean>(parent, R.layout.base_item_share_platform) {

    /**
     * The !! makes building the holder fail at once if the layout lacks either id.
     */
    private val iconView = itemView.findViewById<ImageView>(R.id.iv_share_icon)!!
    private val nameView = itemView.findViewById<TextView>(R.id.tv_share_name)!!

    override fun bind(bean: ShareSceneInfoBean?) {
        // A null bean changes nothing, so a recycled tile keeps the icon and name of its previous
        // bean.
        if (bean == null) return
        iconView.setImageResource(bean.iconRes)
        nameView.setText(bean.nameRes)
    }
}
