/*
 * Builds a padded row in code (LinearLayout's default horizontal orientation): a weighted column
 * of name, description and reward, and a button at the end. bind stores the bean in item and fills
 * the texts and the button's state. The button's listener is set once in init, reads item when
 * tapped and passes its jumpAddress to ARouterManager.
 */
package com.pridatra.mine.ui.main.holder.task

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.router.ARouterManager
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import hb.hwsj.module_str.R
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

/**
 * One newbie task of the income page: name, what to do, reward and its button; the button of an
 * open task follows the task's link, a done task's button is off.
 */
class MineDailyNewbieItemViewHolder(parent: ViewGroup) : XBaseViewHolder<MineInComeTaskTypeListResp>(
    LinearLayout(parent.context).apply {
        gravity = Gravity.CENTER_VERTICAL
        val pad = SizeUtils.dp2px(16f)
        setPadding(pad, pad, pad, pad)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    private val nameView = TextView(parent.context)
    private val descView = TextView(parent.context)
    private val rewardView = TextView(parent.context)
    private val buttonView = TextView(parent.context)
    // Set before the null check in bind, so after binding null the button passes a null address.
    private var item: MineInComeTaskTypeListResp? = null

    init {
        val texts = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(descView)
            addView(rewardView)
        }
        (itemView as LinearLayout).apply {
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(buttonView)
        }
        buttonView.setOnClickListener {
            // item and its jumpAddress may be null here; dealJumpData_ is called either way.
            ARouterManager.getInstance().dealJumpData_(it.context, item?.jumpAddress)
        }
    }

    override fun bind(bean: MineInComeTaskTypeListResp?) {
        item = bean
        if (bean == null) return
        nameView.text = bean.taskName
        descView.text = bean.taskDesc
        rewardView.text = bean.rewardDesc
        // Open means any status other than finished or received. A received task, for example,
        // gets the received text and a disabled button, while every other non-finished status
        // shows the go text.
        val open = bean.status != MineInComeTaskTypeListResp.STATUS_FINISHED &&
                bean.status != MineInComeTaskTypeListResp.STATUS_RECEIVED
        buttonView.setText(if (open) R.string.mine_income_task_go else R.string.mine_income_task_received)
        buttonView.isEnabled = open
    }
}
