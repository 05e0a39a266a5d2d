/*
 * Lays out a header TextView above a container whose rows are rebuilt from scratch on each
 * showTasks call, so subclasses only set the header text and pass the list. Each row's button
 * depends on the task's status, and the claim action is kept in a field that stays null until the
 * page sets it.
 */
package com.pridatra.mine.widget.income

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.router.ARouterManager
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import hb.hwsj.module_str.R
import hb.utils.SizeUtils

/**
 * The task list of an income page: a line on top ([headerView]) and one row per task with its
 * name, reward and button. A finished task's button claims its reward (the page's
 * [setMReceiveTaskFinishedBlock]); an open task's button follows its link.
 */
open class MineIncomeTaskListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    protected val headerView = TextView(context)
    private val rowsView = LinearLayout(context)
    /**
     * Null until setMReceiveTaskFinishedBlock runs; until then a finished task's button does
     * nothing when clicked.
     */
    private var receiveBlock: ((MineInComeTaskTypeListResp) -> Unit)? = null

    init {
        orientation = VERTICAL
        val pad = SizeUtils.dp2px(16f)
        setPadding(pad, pad, pad, pad)
        addView(headerView)
        rowsView.orientation = VERTICAL
        addView(rowsView)
    }

    fun setMReceiveTaskFinishedBlock(block: (MineInComeTaskTypeListResp) -> Unit) {
        receiveBlock = block
    }

    /** Shows [tasks] in place of the rows shown before. */
    protected fun showTasks(tasks: List<MineInComeTaskTypeListResp>?) {
        rowsView.removeAllViews()
        // A null list just clears the rows.
        tasks.orEmpty().forEach { rowsView.addView(createRow(it)) }
    }

    private fun createRow(task: MineInComeTaskTypeListResp): LinearLayout {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(TextView(context).apply { text = task.taskName })
        texts.addView(TextView(context).apply { text = task.rewardDesc })
        // Zero width with weight 1 lets the name and reward column take the free space, which
        // pushes the button to the row's end.
        row.addView(texts, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val button = TextView(context)
        when (task.status) {
            MineInComeTaskTypeListResp.STATUS_FINISHED -> {
                button.setText(R.string.mine_income_task_receive)
                button.setOnClickListener { receiveBlock?.invoke(task) }
            }
            MineInComeTaskTypeListResp.STATUS_RECEIVED -> {
                button.setText(R.string.mine_income_task_received)
                // A received task's button shows its label but cannot be clicked.
                button.isEnabled = false
            }
            else -> {
                // Any status other than finished or received, including unknown ones, gets the go
                // button.
                button.setText(R.string.mine_income_task_go)
                button.setOnClickListener { ARouterManager.getInstance().dealJumpData_(context, task.jumpAddress) }
            }
        }
        row.addView(button)
        return row
    }
}
