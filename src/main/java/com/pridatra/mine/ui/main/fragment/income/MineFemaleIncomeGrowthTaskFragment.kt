/*
 * Shows the growth task page and reacts to task claims the same way the fun-chat page does. Growth
 * info from the view model is pushed into the growth view on each emission. The view's receive
 * callback forwards the record id to receiveTask. The view model's MineTaskReceiveBean then drives
 * showCertDialog. The view also gets the fragment's lifecycleScope, and only the growth tip event
 * reloads the page, not MineEventMineTaskSuccess.
 */
package com.pridatra.mine.ui.main.fragment.income

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.resString
import com.pridatra.mine.bean.MineGrowthUpTaskTipBean
import com.pridatra.mine.bean.MineTaskReceiveBean
import com.pridatra.mine.databinding.MineIncomeGrowthPageBinding
import com.pridatra.mine.ui.main.dialog.TimoGrowthResultDialog
import com.pridatra.mine.ui.main.vm.income.MineFemaleIncomeGrowthViewModel
import com.pridatra.mine.ui.main.vm.income.page.MineTaskTypeInterface
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.kotlin_extension.isActivityAlive

class MineFemaleIncomeGrowthTaskFragment :
    BaseMVVMFragment<MineFemaleIncomeGrowthViewModel>(),
    MineTaskTypeInterface {

    /**
     * The single onEventMainThread handler below depends on this flag being true.
     */
    override fun useEventBus() = true

    /**
     * Set only in createContentView, so initView and the observers must run after it.
     */
    private lateinit var mBinding: MineIncomeGrowthPageBinding

    companion object {
        fun newInstance(): MineFemaleIncomeGrowthTaskFragment {
            return MineFemaleIncomeGrowthTaskFragment()
        }
    }

    override fun getPageType(): Int {
        // Page type reported through MineTaskTypeInterface, distinct from the 1005 and 1001 of the
        // sibling pages.
        return 1003
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 重绘UI
        viewModel.getShowGrowthTaskData().observe(this) {
            // Each emission replaces the whole growth block, with no diffing here.
            mBinding.mGrowthTaskView.setGrowthBasicInfo(it)
        }
        // Claim results are routed to showCertDialog only while this fragment's lifecycle is
        // active.
        viewModel.getCertResultData().observe(this, ::showCertDialog)
    }

    /**
     * Real-name is checked before avatar, so at most one prompt shows. The result dialog shows
     * only when neither check fails, and a missing or dead activity drops the result silently.
     */
    private fun showCertDialog(taskBean: MineTaskReceiveBean) {
        activity?.let { currentChildActivity ->

            if (currentChildActivity.isActivityAlive()) {

                // 未实名认证
                if (taskBean.isNotValidRealCert()) {

                    // The prompt is cancelable with back but not by touching outside it.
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
                    // A new result dialog is created for each claim, carrying that claim's bean.
                    TimoGrowthResultDialog.newInstance(taskBean).show(
                        currentChildActivity.supportFragmentManager.beginTransaction()
                    )
                }
            }
        }
    }

    override fun createContentView(): Any {
        mBinding = MineIncomeGrowthPageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView() {
        super.initView()
        // 绑定协程生命周期
        mBinding.mGrowthTaskView.setCoroutineScope(lifecycleScope)

        // 领取任务成功
        mBinding.mGrowthTaskView.setMReceiveTaskFinishedBlock {
            // A null recordId falls back to 0L before reaching the view model.
            viewModel.receiveTask(it.recordId ?: 0L)
        }
    }

    override fun shouldAutoLoad(): Boolean {
        return true
    }

    /**
     * 收到任务提示后重新加载数据
     */
    fun onEventMainThread(event: MineGrowthUpTaskTipBean) {
        // A growth tip event reloads the page so that the growth info is fetched again.
        viewModel.reloadPageData()
    }
}
