/*
 * Shows the newbie task page as a vertical list of task rows. Each MineInComeTaskTypeListResp the
 * view model posts is drawn by MineDailyNewbieItemViewHolder through a shared XBaseAdapter. Every
 * list emission replaces the adapter's whole data set. Three bus events, for task success, profile
 * edits and finished downloads, each trigger a reload, and there is no claim dialog on this page.
 */
package com.pridatra.mine.ui.main.fragment.income

import android.os.Bundle
import com.hb.lib.base.event.EventMyEditInfoReLoadData
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resColor
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.mine.api.bean.MineInComeTaskTypeListResp
import com.pridatra.mine.databinding.MineIncomeRookiePageBinding
import com.pridatra.mine.event.MineEventMineTaskSuccess
import com.pridatra.mine.event.MineFinishDownloadTaskEvent
import com.pridatra.mine.ui.main.holder.task.MineDailyNewbieItemViewHolder
import com.pridatra.mine.ui.main.vm.income.MineFemaleIncomeNewbieViewModel
import com.pridatra.mine.ui.main.vm.income.page.MineTaskTypeInterface
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.xadapter.XBaseAdapter
import hb.xstyle.R

class MineFemaleIncomeNewbieTaskFragment :
    BaseMVVMFragment<MineFemaleIncomeNewbieViewModel>(),
    MineTaskTypeInterface {

    /**
     * The three onEventMainThread reload handlers below depend on this flag being true.
     */
    override fun useEventBus() = true

    private lateinit var mBinding: MineIncomeRookiePageBinding

    /**
     * Built on first access, whether in initView or in the first list emission, using the
     * fragment's context at that moment, so it must first be touched while attached.
     */
    private val adapter: XBaseAdapter by lazy {

        XBaseAdapter(context).apply {

            // Maps each list item of this type to its view holder, so the list is expected to hold
            // only this type.
            register(
                MineInComeTaskTypeListResp::class.java,
                MineDailyNewbieItemViewHolder::class.java
            )

            setEnabled(true)
        }
    }

    companion object {
        fun newInstance(): MineFemaleIncomeNewbieTaskFragment {
            return MineFemaleIncomeNewbieTaskFragment()
        }
    }

    override fun getPageType(): Int {
        // Page type for this fragment, distinct from the 1003 and 1005 of the other income pages.
        return 1001
    }

    override fun initData(savedInstanceState: Bundle?) {

        super.initData(savedInstanceState)

        viewModel.getShowNewbieTaskListData().observe(this, {
            // The whole list is swapped on each emission, e.g. a reload returning 3 tasks replaces
            // all rows with those 3.
            adapter.setNewData(it)
        })
    }

    override fun initView() {
        super.initView()
        mBinding.apply {
            LayoutDirectionUtil.applyLayoutDirection(mBinding.mIvTop1)
            LayoutDirectionUtil.applyLayoutDirection(mBinding.mIvTop2)

            val recyclerView = mBinding.mRecyclerView

            recyclerView.run {
                // With no animator, each full data swap redraws at once instead of animating row
                // changes.
                itemAnimator = null
                // The RecyclerView's own size does not depend on its content, so changes to the
                // content skip a relayout of the parent.
                setHasFixedSize(true)
                // Inside run, a plain adapter would name the RecyclerView's property, so the
                // qualified label picks the fragment's lazy adapter.
                adapter = this@MineFemaleIncomeNewbieTaskFragment.adapter
                // Adds an 8 dp gap between rows, converted to pixels with the fragment's context
                // and filled with the style color.
                addItemDecoration(
                    VerticalSpaceItemDecoration.Builder(this@MineFemaleIncomeNewbieTaskFragment.context)
                        .setSpace(dpToPx(8, this@MineFemaleIncomeNewbieTaskFragment.context))
                        .setColor(resColor(R.color.L1, this@MineFemaleIncomeNewbieTaskFragment.context))
                        .build()
                )
            }
        }
    }

    override fun createContentView(): Any {
        mBinding = MineIncomeRookiePageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun shouldAutoLoad(): Boolean {
        return true
    }


    /**
     * 任务完成后重新加载数据
     */
    fun onEventMainThread(event: MineEventMineTaskSuccess) {
        // A completed task reloads the list so that its row state updates.
        viewModel.reloadPageData()
    }

    /**
     * 更新了个人资料，重新加载数据
     */
    fun onEventMainThread(event: EventMyEditInfoReLoadData) {
        // A profile edit reloads the list, since some newbie tasks may depend on profile data.
        viewModel.reloadPageData()
    }

    /**
     * 完成下载任务，重新加载数据
     */
    fun onEventMainThread(event: MineFinishDownloadTaskEvent) {
        // A finished download task reloads the list so that its row reflects completion.
        viewModel.reloadPageData()
    }
}
