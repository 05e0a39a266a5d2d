/*
 * Builds one list row entirely in code. A LinearLayout becomes the holder's itemView, and init
 * fills it with a 40 dp icon, a weighted column of three stacked texts, and a count at the end.
 * bind then copies the bean's five fields into those views.
 */
package com.pridatra.mine.ui.bag.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.pridatra.mine.bean.MineBagRecordBean
import hb.xadapter.XBaseViewHolder

/** One row of the bag's record: the item's icon, its name over what happened and when, and how many. */
class MineBagRecordViewHolder(parent: ViewGroup) : XBaseViewHolder<MineBagRecordBean>(
    LinearLayout(parent.context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 12.dp(), 0, 12.dp())
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    private val iconView = ImageView(parent.context)
    private val nameView = TextView(parent.context)
    private val descView = TextView(parent.context)
    private val timeView = TextView(parent.context)
    private val numView = TextView(parent.context)

    init {
        val texts = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingRelative(12.dp(), 0, 12.dp(), 0)
            addView(nameView)
            addView(descView)
            addView(timeView)
        }
        (itemView as LinearLayout).apply {
            addView(iconView, LinearLayout.LayoutParams(40.dp(), 40.dp()))
            // Width 0 with weight 1 gives the text column all the width the icon and the count
            // leave, so the count stays pinned at the row's end.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(numView)
        }
    }

    override fun bind(bean: MineBagRecordBean?) {
        // A null bean returns before any view is touched, so a recycled row keeps the icon and
        // texts of the bean it showed before.
        if (bean == null) return
        iconView.loadImage(url = bean.icon)
        nameView.text = bean.name
        descView.text = bean.desc
        timeView.text = bean.createTime
        numView.text = bean.num
    }
}
