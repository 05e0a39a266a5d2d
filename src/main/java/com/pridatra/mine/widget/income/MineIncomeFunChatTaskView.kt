/*
 * Fills the shared task-list layout: the header line shows the user's city, and setData replaces
 * the task rows.
 */
package com.pridatra.mine.widget.income

import android.content.Context
import android.util.AttributeSet
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.bean.MineUserLocationBean

/** The fun-chat tasks of the income page, under the user's city. */
class MineIncomeFunChatTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MineIncomeTaskListView(context, attrs) {

    fun setAddress(address: MineUserLocationBean?) {
        // A null address or a null city name leaves the header empty.
        headerView.text = address?.cityName
    }

    fun setData(tasks: List<MineInComeTaskTypeListResp>?) {
        showTasks(tasks)
    }
}
