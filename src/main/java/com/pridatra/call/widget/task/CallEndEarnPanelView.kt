package com.pridatra.call.widget.task

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.CallEndTalkBean
import com.hb.lib.base.extension.resString
import com.pridatra.call.bean.CallIncomePairBean
import com.pridatra.call.widget.task.holder.CallEarnDetailDividerHolder
import com.pridatra.call.widget.task.holder.CallEarnDetailHolder
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter

/**
 * The girl's end-of-call earnings (CallFemaleCallEndIncomePopup): one row per income the call
 * brought (the call itself, gifts, call tasks), a divider between rows.
 */
class CallEndEarnPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private val earnAdapter = XBaseAdapter(context).apply {
        // A pair with no title is the divider between two incomes.
        registerMultiType(
            CallIncomePairBean::class.java,
            { _, bean -> if (bean.title == null) 1 else 0 },
            CallEarnDetailHolder::class.java,
            CallEarnDetailDividerHolder::class.java
        )
    }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = earnAdapter
    }

    /** Shows the incomes of [bean] that are not empty; the call's row is named after its type. */
    fun setData(bean: CallEndTalkBean, isVideo: Boolean) {
        val callTitle = resString(if (isVideo) R.string.call_income_video else R.string.call_income_voice)
        val rows = listOf(
            callTitle to bean.callIncome,
            resString(R.string.qi) to bean.giftIncome,
            resString(R.string.call_income_task) to bean.callTaskIncome,
        ).filter { StringUtils.isNotEmpty(it.second) }
        val items = mutableListOf<CallIncomePairBean>()
        rows.forEachIndexed { index, (title, money) ->
            if (index > 0) items.add(CallIncomePairBean())
            items.add(CallIncomePairBean(title, money))
        }
        earnAdapter.setData(items)
    }
}
