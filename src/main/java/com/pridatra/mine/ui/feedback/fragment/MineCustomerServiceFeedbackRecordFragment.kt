/*
 * Shows the user's paged list of feedback records. onFragmentReady calls initPage, which builds an
 * XListPage with a data source, a linear layout manager, a row holder, a click handler and an
 * empty view, then attaches it to the layout container. The data source posts to the feedback-info
 * URL, sending a page size of 30 and the device token and device id with every request. Tapping a
 * row marks that record read, both locally and through the router.
 */
package com.pridatra.mine.ui.feedback.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.base.R
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.bean.MineCustomerServiceFeedbackRecordBean
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackRecordBinding
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.feedback.holder.MineFeedbackRecordViewHolder
import hb.common.data.ApplicationHelper
import hb.common.xstatic.HttpParams
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.utils.SizeUtils
import hb.xstatic.list4page.XListHttpDataSource
import hb.xstatic.list4page.XListPage

class MineCustomerServiceFeedbackRecordFragment: BaseMVVMFragment<BaseViewModel>() {

    private val binding by lazy { MineCustomerServiceFeedbackRecordBinding.bind(rootView) }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.n0

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        super.onFragmentReady(savedInstanceState)
        initPage()
    }

    override fun initPage() {
        XListPage.create(this).apply {
            setDataSource(initDataSource())
            setLayoutManager(LinearLayoutManager(requireContext()))
            register(MineCustomerServiceFeedbackRecordBean::class.java, MineFeedbackRecordViewHolder::class.java)
            getAdapter().setOnItemClickListener { _, position ->
                val item = getAdapter().getItem(position) as MineCustomerServiceFeedbackRecordBean?
                    ?: return@setOnItemClickListener
                // The local flag is changed and the row is refreshed, so the row rebinds as read
                // without reloading the list.
                item.isRead = 1
                getAdapter().notifyItemChanged(position)
                MinePinsRouter.markFeedbackRead(item.id)
            }
            setEmptyView(R.drawable.Y4, resources.getString(hb.hwsj.module_str.R.string.oi))
            attachTo(binding.layoutContainer)
            // The top padding of 10dp is applied after attachTo, on the list's own RecyclerView.
            getRecyclerView().setPaddingRelative(0, SizeUtils.dp2px(10f), 0, 0)
        }
    }

    private fun initDataSource(): XListHttpDataSource<ArrayList<MineCustomerServiceFeedbackRecordBean>> {
        val params = HttpParams.create().url(MineRepository.feedbackInfosUrl)
            .param("pageSize", "30")
            .param("deviceToken", ApplicationHelper.getDeviceToken())
            .param("deviceId", ShuMeiAntiFraudHelper.getDeviceId())
            .post().build()
        val ds = object : XListHttpDataSource<ArrayList<MineCustomerServiceFeedbackRecordBean>>() {}
        ds.setHttpParams(params)
        // The record list pages by "pageNum" instead of "page"
        ds.setParamsInterceptor { httpParams ->
            val map = httpParams.getParams()
            map.remove("page")
            map["pageNum"] = ds.getCurrentPage().toString()
            false
        }
        return ds
    }

    companion object {
        fun newInstance() = MineCustomerServiceFeedbackRecordFragment()
    }

}
