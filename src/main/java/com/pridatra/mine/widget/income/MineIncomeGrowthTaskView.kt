/*
 * Shows the stage's tasks and runs one countdown job at a time that rewrites the header.
 * setCoroutineScope must be called before setGrowthBasicInfo, because no job starts while the
 * scope is null.
 */
package com.pridatra.mine.widget.income

import android.content.Context
import android.util.AttributeSet
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import hb.common.helper.ServerTime
import hb.hwsj.module_str.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The growth tasks of the income page: the stage's tasks under the time left until the stage
 * ends, counted down each second in the page's [setCoroutineScope] scope.
 */
class MineIncomeGrowthTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MineIncomeTaskListView(context, attrs) {

    private var scope: CoroutineScope? = null
    private var countdown: Job? = null

    fun setCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun setGrowthBasicInfo(info: TimoGrowthTaskAllInfoBean) {
        showTasks(info.taskList)
        // Stops the previous stage's countdown first; when endTime is null, the header keeps its
        // last text.
        countdown?.cancel()
        val endTime = info.endTime ?: return
        countdown = scope?.launch {
            while (isActive) {
                // Example: a difference of 90,500 after subtracting the server time gives 90; a
                // past end gives 0, which is shown once before the loop stops.
                val left = ((endTime - ServerTime.currentTime()) / 1000).toInt().coerceAtLeast(0)
                headerView.text = resString(R.string.mine_income_growth_ends, NumberFormatUtil.formatSeconds(left))
                if (left == 0) break
                delay(1000)
            }
        }
    }
}
