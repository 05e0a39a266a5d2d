package com.pridatra.mine.ui.main.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.extension.loadImage
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

/**
 * One day of the task centre's seven-day sign-in row: the reward's picture and amount; a signed
 * day is shown dimmed. Whether a day is signed is asked of the page ([OnTaskCenterSignRewardListener]).
 */
class MineTaskCenterSignRewardViewHolder(parent: ViewGroup) : XBaseViewHolder<UserSignInInfoBean.AwardConfigBean>(
    LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    /** The page's answer to "is this day (from 1) signed". */
    interface OnTaskCenterSignRewardListener {
        fun isSigned(day: Int): Boolean
    }

    private val iconView = ImageView(parent.context)
    private val numView = TextView(parent.context).apply { gravity = Gravity.CENTER }
    private var listener: OnTaskCenterSignRewardListener? = null

    init {
        (itemView as LinearLayout).apply {
            addView(iconView, LinearLayout.LayoutParams(SizeUtils.dpToPx(32f), SizeUtils.dpToPx(32f)))
            addView(numView)
        }
    }

    fun setOnTaskCenterSignRewardListener(listener: OnTaskCenterSignRewardListener) {
        this.listener = listener
    }

    override fun bind(bean: UserSignInInfoBean.AwardConfigBean?) {
        if (bean == null) return
        iconView.loadImage(url = bean.awardIcon)
        numView.text = "x${bean.awardNum}"
        val signed = listener?.isSigned(bindingAdapterPosition + 1) ?: false
        itemView.alpha = if (signed) 0.5f else 1f
    }
}
