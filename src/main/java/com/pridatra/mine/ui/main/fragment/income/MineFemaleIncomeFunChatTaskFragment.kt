/*
 * Shows the fun-chat task page and turns a task claim into the right dialog. The view model's task
 * list, together with its current address, is pushed into the task view. Tapping receive in the
 * view sends the task's record id to the view model's receiveTask. The view model then posts a
 * MineTaskReceiveBean, which showCertDialog turns into a prompt or a result dialog. Two bus events
 * make the view model reload the page, and mBinding must be set by createContentView before
 * initView or the observers touch it.
 */
package com.pridatra.mine.ui.main.fragment.income

import android.os.Bundle
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.resString
import com.pridatra.mine.bean.MineGrowthUpTaskTipBean
import com.pridatra.mine.bean.MineTaskReceiveBean
import com.pridatra.mine.databinding.MineIncomeFunChatPageBinding
import com.pridatra.mine.event.MineEventMineTaskSuccess
import com.pridatra.mine.ui.main.dialog.TimoGrowthResultDialog
import com.pridatra.mine.ui.main.vm.income.MineFemaleIncomeFunChatViewModel
import com.pridatra.mine.ui.main.vm.income.page.MineTaskTypeInterface
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.kotlin_extension.isActivityAlive

class MineFemaleIncomeFunChatTaskFragment :
    BaseMVVMFragment<MineFemaleIncomeFunChatViewModel>(),
    MineTaskTypeInterface {

    /**
     * The onEventMainThread handlers at the bottom of this class rely on this flag being true, so
     * turning it off would leave the page stale after task events.
     */
    override fun useEventBus() = true

    /**
     * Assigned only in createContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MineIncomeFunChatPageBinding

    companion object {
        fun newInstance(): MineFemaleIncomeFunChatTaskFragment {
            return MineFemaleIncomeFunChatTaskFragment()
        }
    }

    override fun getPageType(): Int {
        // Fixed page type reported through MineTaskTypeInterface; the sibling growth and newbie
        // fragments return 1003 and 1001, so each page has its own value.
        return 1005
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 重绘UI
        viewModel.getShowFunChatTaskListData().observe(this) {
            // The address is set before the list so that setData draws with the address that
            // matches this emission.
            mBinding.mFunChatTaskView.setAddress(viewModel.getAddressInfo())
            mBinding.mFunChatTaskView.setData(it)
        }
        // Every MineTaskReceiveBean the view model posts goes straight to showCertDialog while
        // this fragment's lifecycle is active.
        viewModel.getCertResultData().observe(this, ::showCertDialog)
    }

    override fun createContentView(): Any {
        mBinding = MineIncomeFunChatPageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView() {
        super.initView()
        // 领取任务成功
        mBinding.mFunChatTaskView.setMReceiveTaskFinishedBlock {
            // A null recordId is sent as 0L, so receiveTask always gets a non-null Long.
            viewModel.receiveTask(it.recordId ?: 0L)
        }
    }

    override fun shouldAutoLoad(): Boolean {
        return true
    }

    /**
     * The checks run in order, real-name first and then avatar, so a bean failing both only shows
     * the real-name prompt. The result dialog appears only when both checks pass. If the activity
     * is null or no longer alive, nothing is shown and this result is dropped.
     */
    private fun showCertDialog(taskBean: MineTaskReceiveBean) {
        activity?.let { currentChildActivity ->

            if (currentChildActivity.isActivityAlive()) {

                // 未实名认证
                if (taskBean.isNotValidRealCert()) {

                    // Back can dismiss the prompt but a touch outside cannot, and each show starts
                    // a fresh transaction on the activity's fragment manager.
                    ChatTipDialog.newInstance(
                        TipDialogConfig(
                            title = resString(R.string.oQ),
                            message = resString(R.string.Ye),
                            confirm = resString(R.string.yd),
                            cancel = resString(R.string.bf),
                            isCancelable = true,
                            isCanceledOnTouchOutside = false
                        ),
                        object : ChatTipDialog.Action {
                            override fun call() {
                            }
                        }
                    ).show(currentChildActivity.supportFragmentManager.beginTransaction())
                }
                // 未检测头像认证
                else if (taskBean.isNotValidAvatarCert()) {

                    ChatTipDialog.newInstance(
                        TipDialogConfig(
                            title = resString(R.string.cb),
                            message = resString(R.string.We),
                            confirm = resString(R.string.yd),
                            cancel = resString(R.string.bf),
                            isCancelable = true,
                            isCanceledOnTouchOutside = false
                        ),
                        object : ChatTipDialog.Action {
                            override fun call() {
                            }
                        }
                    ).show(currentChildActivity.supportFragmentManager.beginTransaction())
                }
                // 直接显示任务回调
                else {
                    // The claimed task bean is handed to the result dialog, which shows it.
                    TimoGrowthResultDialog.newInstance(taskBean).show(
                        currentChildActivity.supportFragmentManager.beginTransaction()
                    )
                }
            }
        }
    }

    /**
     * 收到任务提示后重新加载数据
     */
    fun onEventMainThread(event: MineGrowthUpTaskTipBean) {
        // A task tip event triggers a full page reload, so the list reflects the new task state.
        viewModel.reloadPageData()
    }

    /**
     * 任务完成后重新加载数据
     */
    fun onEventMainThread(event: MineEventMineTaskSuccess) {
        // A finished task also reloads the page, so claimed or completed items refresh without
        // user action.
        viewModel.reloadPageData()
    }
}
