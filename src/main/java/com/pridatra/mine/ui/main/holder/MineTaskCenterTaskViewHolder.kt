/*
 * Builds a horizontal row in code: an icon, a weighted column of name and reward, and a
 * fixed-height button. bind stores the bean in item and fills the views. The button's listener is
 * set once in init and reads item at tap time, so it acts on the bean bound last. Taps reach the
 * page only after setOnTaskCenterTaskListener has been called.
 */
package com.pridatra.mine.ui.main.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.pridatra.mine.bean.MineTaskCenterTaskInfoBean
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

/**
 * One task of the task centre: icon, name, reward and its button; the button of an unfinished
 * task hands the task to the page ([OnTaskCenterTaskListener]).
 */
class MineTaskCenterTaskViewHolder(parent: ViewGroup) : XBaseViewHolder<MineTaskCenterTaskInfoBean>(
    LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    interface OnTaskCenterTaskListener {
        fun onTaskClick(taskUUID: String, taskLabel: String, jumpAddress: String)
    }

    private val iconView = ImageView(parent.context)
    private val nameView = TextView(parent.context)
    private val rewardView = TextView(parent.context)
    private val buttonView = TextView(parent.context)
    private var listener: OnTaskCenterTaskListener? = null
    // Set before the null check in bind, so binding null clears it and the button then does
    // nothing.
    private var item: MineTaskCenterTaskInfoBean? = null

    init {
        val texts = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(rewardView)
        }
        (itemView as LinearLayout).apply {
            addView(iconView, LinearLayout.LayoutParams(SizeUtils.dpToPx(40f), SizeUtils.dpToPx(40f)))
            // Width 0 with weight 1 lets the texts take whatever width the icon and the button
            // leave.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(buttonView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dpToPx(32f)))
        }
        buttonView.gravity = Gravity.CENTER
        buttonView.minWidth = SizeUtils.dpToPx(64f)
        buttonView.setOnClickListener {
            val task = item ?: return@setOnClickListener
            // Besides the disabled state set in bind, a finished task is also checked here. With
            // no listener set, the tap is ignored.
            if (!task.finished) listener?.onTaskClick(task.taskUuid, task.taskLabel, task.jumpAddress)
        }
    }

    fun setOnTaskCenterTaskListener(listener: OnTaskCenterTaskListener) {
        this.listener = listener
    }

    override fun bind(bean: MineTaskCenterTaskInfoBean?) {
        item = bean
        // A null bean leaves the previous icon and texts on screen.
        if (bean == null) return
        iconView.loadImage(url = bean.taskIcon)
        nameView.text = bean.taskName
        rewardView.text = bean.rewardDesc
        // A null or empty buttonText falls back to the task_action_active string.
        buttonView.text = bean.buttonText?.takeIf { it.isNotEmpty() }
            ?: itemView.context.getString(hb.hwsj.module_str.R.string.task_action_active)
        buttonView.isEnabled = !bean.finished
    }
}
