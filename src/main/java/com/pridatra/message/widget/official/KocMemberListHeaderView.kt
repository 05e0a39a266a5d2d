package com.pridatra.message.widget.official

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.ui.holder.official.OfficialMemberItemViewHolder
import hb.xadapter.XBaseAdapter

/**
 * The head of a group's member list: its managers (rows in [adapter]), then, when members
 * follow, the members' title with the filter toggle [filterView] (selected: the filtered order)
 * and the operate column's title [operateView].
 */
class KocMemberListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val adapter = XBaseAdapter(context)

    private val managerList = RecyclerView(context)

    private val memberTitle = TextView(context)

    val filterView = TextView(context)

    /** The members' operate (kick) column title; the KOC member page shows it when kicking is on. */
    val operateView = TextView(context)

    var isFilterSelected: Boolean
        get() = filterView.isSelected
        set(value) {
            filterView.isSelected = value
        }

    init {
        orientation = VERTICAL
        adapter.register(OfficialMemberInfoBean::class.java, OfficialMemberItemViewHolder::class.java)
        managerList.layoutManager = LinearLayoutManager(context)
        managerList.adapter = adapter
        addView(managerList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val titleRow = LinearLayout(context)
        memberTitle.setText(hb.hwsj.module_str.R.string.official_group_member)
        titleRow.addView(memberTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        filterView.setText(hb.hwsj.module_str.R.string.official_group_filter)
        titleRow.addView(filterView)
        operateView.setText(hb.hwsj.module_str.R.string.koc_member_operate)
        operateView.visibility = View.GONE
        titleRow.addView(operateView)
        addView(titleRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** [managers] fill the list; the members' title shows with [showMember], its filter with [showFilter]. */
    fun setMemberList(managers: List<OfficialMemberInfoBean>, showMember: Boolean, showFilter: Boolean) {
        adapter.setData(managers)
        adapter.notifyDataSetChanged()
        memberTitle.visibility = if (showMember) View.VISIBLE else View.GONE
        filterView.visibility = if (showFilter) View.VISIBLE else View.GONE
    }
}
