package com.pridatra.call.widget.task

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hb.lib.base.bean.GirlCallTaskProgressInfoBean

/**
 * The girl's call tasks still running after a call (CallFemaleCallEndIncomePopup): per task its
 * target minutes and how much of it is talked.
 */
class CallTaskProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setTaskInfo(info: GirlCallTaskProgressInfoBean) {
        removeAllViews()
        info.callTaskUnComplete.orEmpty().forEach { task ->
            addView(TextView(context).apply { text = task.getMinutesStr() })
            addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // getCustomerProgress gives the part still to talk.
                progress = 100 - task.getCustomerProgress(task.realCallSecond ?: 0L)
            })
        }
    }
}
