/*
 * Shows one tab's backpack records as a paged list that can be refreshed and extended by loading
 * more pages. newInstance stores the tab config in the fragment arguments, and tabInfo reads it
 * back lazily. Its type goes into the POST request built in createDataSource. initView pads the
 * container and then calls setupList. setupList builds an XListPage on that container, gives it
 * the data source, and creates each row through createViewHolder.
 */
package com.pridatra.mine.ui.bag.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.bean.MineBagRecordBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.holder.MineBagRecordViewHolder
import com.pridatra.mine.ui.bag.vm.MineCollectionViewModel
import hb.common.data.AccountHelper
import hb.common.xstatic.HttpParams
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage

class MineBagRecordListFragment : BaseMVVMFragment<MineCollectionViewModel>() {


    companion object {
        const val KEY_DATA = "keyData"

        /**
         * Passing the tab through arguments means the framework restores it when it recreates the
         * fragment, so tabInfo still resolves.
         */
        fun newInstance(tabInfo: MineDressConfigBean): MineBagRecordListFragment {
            val fragment = MineBagRecordListFragment()
            fragment.arguments = Bundle().apply { putParcelable(KEY_DATA, tabInfo) }
            return fragment
        }
    }

    /**
     * Null when the fragment has no arguments or no parcel under KEY_DATA.
     */
    val tabInfo: MineDressConfigBean? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, KEY_DATA, MineDressConfigBean::class.java) }
    }

    /**
     * Binds on first access, which here is initView, so rootView must already be inflated by then.
     */
    private val binding by lazy { BaseFragmentLayoutBinding.bind(rootView) }

    override fun initView() {
        super.initView()
        binding.container.setPaddingRelative(16.dp(), 0, 16.dp(), 0)
        setupList()
    }

    override fun getLayoutId(): Any = R.layout.base_fragment_layout


    fun createViewHolder(parent: ViewGroup): MineBagRecordViewHolder {
        return MineBagRecordViewHolder(parent)
    }

    /**
     * Built once per setupList call, so the account uuid and tab type are read at that moment and
     * fixed into the request.
     */
    fun createDataSource(): IListHttpDataSource<ArrayList<MineBagRecordBean>> {
        return object : IListHttpDataSource<ArrayList<MineBagRecordBean>>() {}.apply {
            request(
                HttpParams.builder()
                    .post(MineRepository.backpackLogUrl)
                    .add("targetUuid", AccountHelper.getUuid())
                    .add("type", tabInfo?.type?.toString() ?: "0")
                    .build().toRequest()
            )
            callback(MineBagRecordCallback())
            // Sends the current page number with every request
            paramsInterceptor { params ->
                params.params["pageNum"] = currentPage().toString()
                false
            }
        }
    }

    private var listPage: XListPage? = null
    private fun setupList() {
        // The returned page is kept in listPage, and this is the only place that assigns it.
        listPage = XListPage.create(this)
            .layout(R.layout.base_list_page_layout)
            .dataSource(createDataSource())
            .layoutManager(LinearLayoutManager(context))
            .enableRefresh(true)
            .enableLoadMore(true)
            .attach(binding.container)
            .emptyView(R.drawable.ic_empty_data, StringUtils.getString(hb.hwsj.module_str.R.string.no_data))
            .adapterDelegate(object : XListInnerAdapterDelegate() {
                override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    return createViewHolder(viewGroup)
                }
            })
    }

}
