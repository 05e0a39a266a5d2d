/*
 * Runs the tribe's weekly task list page. The tribe id and the dialog flag come from the
 * arguments, and the id is handed to TribeHomeWeeklyTaskViewmodel. The rows are built by
 * setupTaskList. A claim tap calls getWeekTaskReward with the dialog flag. Loading goes through
 * getTribeWeeklyTask, and each TribeWeeklyTaskRefreshEvent runs that load again.
 */
package com.pridatra.tribe.ui.home.task

import android.os.Bundle
import com.pridatra.tribe.R
import com.pridatra.tribe.databinding.TribeFragmentTaskListBinding
import com.pridatra.tribe.event.TribeWeeklyTaskRefreshEvent
import com.pridatra.tribe.ui.home.TirbeHomeViewPagerAdapter
import com.pridatra.tribe.ui.home.vm.TribeHomeWeeklyTaskViewmodel
import hb.xadapter.XBaseAdapter
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/**
 * The tribe's weekly tasks (tribe home's weekly tab and the task dialog); a finished task's reward
 * is claimed from its row, after which the dialog reloads this list and the home page itself.
 */
class TribeHomeWeeklyTaskGroupFragment : XBaseMVVMFragment<TribeHomeWeeklyTaskViewmodel>() {

    companion object {
        fun newInstance(tribeUuid: Long, isDialog: Boolean): TribeHomeWeeklyTaskGroupFragment =
            TribeHomeWeeklyTaskGroupFragment().apply {
                arguments = Bundle().apply {
                    putLong("TRIBE_ID", tribeUuid)
                    putBoolean(TirbeHomeViewPagerAdapter.KEY_IS_DIALOG, isDialog)
                }
            }
    }

    private val binding: TribeFragmentTaskListBinding by lazy { TribeFragmentTaskListBinding.bind(rootView) }

    /**
     * Read lazily from the arguments, so a missing id is 0. The same value serves the first load
     * and every refresh.
     */
    private val tribeUuid: Long by lazy { arguments?.getLong("TRIBE_ID") ?: 0L }

    private val isDialog: Boolean by lazy { arguments?.getBoolean(TirbeHomeViewPagerAdapter.KEY_IS_DIALOG) ?: false }

    private lateinit var adapter: XBaseAdapter

    override fun getLayoutId(): Any = R.layout.tribe_fragment_task_list

    override fun isRegisterEventBus(): Boolean = true

    override fun onInitView() {
        super.onInitView()
        viewModel.tribeUuid = tribeUuid
        // The claim carries isDialog along with the task code; the view model decides what follows
        // a claim.
        adapter = binding.rvTask.setupTaskList { viewModel.getWeekTaskReward(it, isDialog) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getWeeklyTaskData().observe(viewLifecycleOwner) { result ->
            adapter.setData(result.getOrNull()?.taskList.orEmpty())
        }
        viewModel.getTribeWeeklyTask(tribeUuid)
    }

    fun onEventMainThread(event: TribeWeeklyTaskRefreshEvent) {
        viewModel.getTribeWeeklyTask(tribeUuid)
    }
}
