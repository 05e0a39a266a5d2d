/*
 * Builds the income page in code: a summary line and a RecyclerView of time-limited tasks above a
 * TabLayout wired to a ViewPager2 of three task fragments. The view model feeds three LiveData.
 * The task list goes straight to the adapter, while the timer text and the amount both redraw the
 * one summary line from their current values. The tab to show comes first from the launch intent
 * and later from the event bus, and both paths go through showTaskType, which matches the
 * requested type against each page's getPageType().
 */
package com.pridatra.mine.ui.main.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.api.event.MineFemaleIncomeTabChangeEvent
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.main.fragment.income.MineFemaleIncomeFunChatTaskFragment
import com.pridatra.mine.ui.main.fragment.income.MineFemaleIncomeGrowthTaskFragment
import com.pridatra.mine.ui.main.fragment.income.MineFemaleIncomeNewbieTaskFragment
import com.pridatra.mine.ui.main.holder.task.MineDailyNewbieItemViewHolder
import com.pridatra.mine.ui.main.vm.income.MineLimitTimeTaskViewModel
import com.pridatra.mine.ui.main.vm.income.page.MineTaskTypeInterface
import hb.xadapter.XBaseAdapter
import hb.hwsj.module_str.R as StrR

/**
 * A woman's income page: the time-limited tasks (their amount, the time left and the tasks) over
 * the tabs of the newbie, growth and fun-chat tasks. It opens on the tab of the task type it is
 * given (MinePinsRouter.KEY_INCOME_TASK_TYPE, -1 the first) and switches tab on
 * MineFemaleIncomeTabChangeEvent while open.
 */
class MineIncomeActivity : ChatMVVMActivity<MineLimitTimeTaskViewModel>() {

    /**
     * Created once per activity and handed out by position in createFragment. The order must match
     * tabTitles, because the mediator titles each tab by the same position.
     */
    private val pages: List<Fragment> = listOf(
        MineFemaleIncomeNewbieTaskFragment.newInstance(),
        MineFemaleIncomeGrowthTaskFragment.newInstance(),
        MineFemaleIncomeFunChatTaskFragment.newInstance()
    )
    private val tabTitles = intArrayOf(
        StrR.string.mine_income_tab_newbie,
        StrR.string.mine_income_tab_growth,
        StrR.string.mine_income_tab_fun_chat
    )
    private lateinit var limitTimeView: TextView
    private lateinit var viewPager: ViewPager2
    /**
     * Lazy, so it is built when createContentView first uses it. Items of
     * MineInComeTaskTypeListResp are drawn by MineDailyNewbieItemViewHolder.
     */
    private val limitTaskAdapter by lazy {
        XBaseAdapter(this).apply {
            register(MineInComeTaskTypeListResp::class.java, MineDailyNewbieItemViewHolder::class.java)
        }
    }

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        limitTimeView = TextView(this)
        root.addView(limitTimeView)
        val limitTasks = RecyclerView(this)
        limitTasks.layoutManager = LinearLayoutManager(this)
        limitTasks.adapter = limitTaskAdapter
        root.addView(limitTasks, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val tabLayout = TabLayout(this)
        root.addView(tabLayout)
        viewPager = ViewPager2(this)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        }
        // Height 0 with weight 1 makes the pager fill the space left below the summary, the task
        // list and the tabs.
        root.addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // attach() needs the pager to already have its adapter, which is set just above.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_income_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // When the extra is missing, -1 is used. Unless some page reports type -1, nothing matches
        // and the pager stays on the first tab.
        showTaskType(intent.getIntExtra(MinePinsRouter.KEY_INCOME_TASK_TYPE, -1))
        viewModel.getTaskListLiveData().observe(this) { limitTaskAdapter.setNewData(it) }
        // Both observers call showLimitTime, which reads both values, so the line always shows the
        // latest of the two. A value not yet set shows as 0.0 or as an empty string.
        viewModel.getTimerTextLiveData().observe(this) { showLimitTime() }
        viewModel.getAmountLiveData().observe(this) { showLimitTime() }
    }

    private fun showLimitTime() {
        limitTimeView.text = resString(
            StrR.string.mine_income_limit_time,
            NumberFormatUtil.formatNumber(viewModel.getAmountLiveData().value ?: 0.0),
            viewModel.getTimerTextLiveData().value ?: ""
        )
    }

    /** Shows the tab of [taskType]; a type no tab lists leaves the tab shown. */
    private fun showTaskType(taskType: Int) {
        // Every page must implement MineTaskTypeInterface, or the cast throws. indexOfFirst gives
        // -1 when no page's type matches.
        val index = pages.indexOfFirst { (it as MineTaskTypeInterface).getPageType() == taskType }
        // false switches tabs without the scroll animation.
        if (index >= 0) viewPager.setCurrentItem(index, false)
    }

    /**
     * Returning true opts this activity into the base class's event-bus registration, through
     * which onEventMainThread receives the tab-change events.
     */
    override fun isRegisterEventBus(): Boolean = true

    fun onEventMainThread(event: MineFemaleIncomeTabChangeEvent) {
        showTaskType(event.incomeTaskType)
    }
}
