/*
 * Binds one medal row: the icon goes through ChatWebpUtil with the COMMON_PUBLIC kind, and the
 * button text follows isUsed. The click listeners are set once in init and read the current item
 * and callbacks at tap time. Callers can therefore register callbacks at any point, and a recycled
 * holder reports the bean it was last bound to.
 */
package com.pridatra.mine.ui.medal.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.R
import hb.xadapter.XBaseViewHolder

/**
 * A medal of my medals: its picture and name, and the wear / take-off button.
 */
class MineMedalItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineMedalItemBean>(parent, R.layout.mine_item_medal) {

    private val iconView = itemView.findViewById<ImageView>(R.id.iv_medal_icon)!!
    private val nameView = itemView.findViewById<TextView>(R.id.tv_medal_name)!!
    private val wearView = itemView.findViewById<TextView>(R.id.tv_medal_wear)!!

    /**
     * Stays null until bind runs, and becomes null again when bind gets null; taps do nothing
     * while it is null.
     */
    private var item: MineMedalItemBean? = null
    private var onMedalClick: ((MineMedalItemBean) -> Unit)? = null
    private var onWearClick: ((MineMedalItemBean) -> Unit)? = null

    init {
        iconView.setOnClickListener { item?.let { onMedalClick?.invoke(it) } }
        wearView.setOnClickListener { item?.let { onWearClick?.invoke(it) } }
    }

    fun setOnMedalClick(listener: (MineMedalItemBean) -> Unit) {
        onMedalClick = listener
    }

    fun setOnWearClick(listener: (MineMedalItemBean) -> Unit) {
        onWearClick = listener
    }

    override fun bind(bean: MineMedalItemBean?) {
        item = bean
        if (bean == null) return
        iconView.loadImage(url = ChatWebpUtil.convertUrl(bean.medalIcon ?: "", "COMMON_PUBLIC"))
        nameView.text = bean.medalName
        // A worn medal shows the take-off label and any other medal shows wear. A tap only hands
        // the bean to onWearClick.
        wearView.setText(if (bean.isUsed) hb.hwsj.module_str.R.string.mine_medal_take_off else hb.hwsj.module_str.R.string.mine_medal_wear)
    }
}
