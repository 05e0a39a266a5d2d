/*
 * Runs the tribe's daily task list page. The fragment reads the tribe id from its arguments into
 * TribeHomeTaskViewModel, builds the rows with setupTaskList and shows whatever the view model
 * posts. A claim tap in a row goes to getTaskReward, and the reward comes back through rewardData
 * as a dialog. Every TribeTaskListRefreshEvent reloads the list.
 */
package com.pridatra.tribe.ui.home.task

import android.os.Bundle
import com.pridatra.tribe.R
import com.pridatra.tribe.databinding.TribeFragmentTaskListBinding
import com.pridatra.tribe.event.TribeTaskListRefreshEvent
import com.pridatra.tribe.ui.home.TirbeHomeViewPagerAdapter
import com.pridatra.tribe.ui.home.dialog.TribeTaskRewardSuccessDialog
import com.pridatra.tribe.ui.home.task.vm.TribeHomeTaskViewModel
import hb.xadapter.XBaseAdapter
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/**
 * The tribe's task page (tribe home's task tab and the task dialog): the tasks with their
 * progress; a finished task's reward is claimed from its row and shown in the reward dialog.
 */
class TribeHomeTaskFragment : XBaseMVVMFragment<TribeHomeTaskViewModel>() {

    companion object {
        fun newInstance(tribeUuid: Long, isDialog: Boolean): TribeHomeTaskFragment =
            TribeHomeTaskFragment().apply {
                arguments = Bundle().apply {
                    putLong("TRIBE_ID", tribeUuid)
                    putBoolean(TirbeHomeViewPagerAdapter.KEY_IS_DIALOG, isDialog)
                }
            }
    }

    private val binding: TribeFragmentTaskListBinding by lazy { TribeFragmentTaskListBinding.bind(rootView) }

    private lateinit var adapter: XBaseAdapter

    override fun getLayoutId(): Any = R.layout.tribe_fragment_task_list

    override fun isRegisterEventBus(): Boolean = true

    override fun onInitView() {
        super.onInitView()
        // A missing argument leaves the id at 0. It must be set before getTaskList runs, since
        // every request reads viewModel.tribeUuid.
        viewModel.tribeUuid = arguments?.getLong("TRIBE_ID") ?: 0L
        adapter = binding.rvTask.setupTaskList { viewModel.getTaskReward(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A failed load posts null, which turns into an empty list, so no stale rows stay on
        // screen.
        viewModel.taskData.observe(viewLifecycleOwner) { adapter.setData(it?.taskList.orEmpty()) }
        viewModel.rewardData.observe(viewLifecycleOwner) {
            TribeTaskRewardSuccessDialog.newInstance(it).showDialog(childFragmentManager.beginTransaction())
        }
        viewModel.getTaskList()
    }

    fun onEventMainThread(event: TribeTaskListRefreshEvent) {
        viewModel.getTaskList()
    }
}
