/*
 * Searches tribes and lists the results with paging. The data source is built without auto load.
 * search() stores the trimmed text in keyword and refreshes the list, and the params handler
 * copies keyword and the data source's current page into each request. Join taps go to
 * TribeHomeViewModel.joinTribe with the row position. The view model answers either with an error
 * code that opens a dialog or with that position on its event flow, which marks the row as
 * applied.
 */
package com.pridatra.tribe.ui.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.tribe.R
import com.hb.lib.base.extension.itemAt
import com.hb.lib.base.extension.launchTask
import com.pridatra.tribe.api.helper.TribeDialogHelper
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.bean.TribeHallBean
import com.pridatra.tribe.databinding.TribeActivitySearchBinding
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.hall.holder.TribeHallListViewHolder
import com.pridatra.tribe.ui.home.vm.TribeHomeViewModel
import hb.common.xstatic.HttpParams
import hb.kotlin_extension.toIdString
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListPage
import kotlinx.coroutines.flow.collectLatest

/**
 * Finds tribes by name or id (the hall's search button): the typed text is sent to the search
 * url, the results are listed like the hall's rows; a row opens the tribe's home, its button joins.
 */
class TribeSearchActivity : ChatMVVMActivity<TribeHomeViewModel>() {

    private val binding: TribeActivitySearchBinding by lazy { TribeActivitySearchBinding.bind(rootView) }

    private val dialogHelper: TribeDialogHelper by lazy { TribeDialogHelper(this) }

    private lateinit var listPage: XListPage

    private var keyword = ""

    override fun getLayoutRes(): Any = R.layout.tribe_activity_search

    override fun initViews() {
        super.initViews()
        setupToolbarRes(hb.hwsj.module_str.R.string.tribe_search_title)
        binding.tvSearch.setOnClickListener { search() }
        // Only the keyboard's search action runs a search and is reported as handled. Any other
        // action returns false and keeps its default behaviour.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        val dataSource = object : IListHttpDataSource<ArrayList<TribeHallBean>>() {}
        dataSource.setHttpParams(
            HttpParams.builder().url(TribeRepository.getSearchUrl()).withCommonParams().build()
        )
        dataSource.setParamsHandler { reqParams ->
            reqParams.params["keyword"] = keyword
            reqParams.params["page"] = dataSource.getPage().toString()
            false
        }
        // Nothing is listed before the first search.
        dataSource.setAutoLoad(false)
        listPage = XListPage.with(this)
            .setDataSource(dataSource)
            .setLayoutManager(LinearLayoutManager(this))
            .setRefreshEnabled(false)
            .setLoadMoreEnabled(true)
            .setEmptyView(com.hb.base.R.drawable.empty_image, resources.getString(hb.hwsj.module_str.R.string.no_search_result))
            .registerHolder(TribeHallBean::class.java, TribeHallListViewHolder::class.java)
            .setHolderCreatedListener { holder -> setHolderListener(holder) }
            .attachTo(binding.listContainer)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // As in the hall: a refused join explains itself, a sent one turns its row to "applied".
        viewModel.getJoinErrorData().observe(this) { (code, msg) ->
            when (code) {
                "B230022" -> dialogHelper.showB230022Dialog(msg)
                "B230023" -> dialogHelper.showB230023Dialog(msg)
                "B23049" -> dialogHelper.showB23049Dialog(msg)
            }
        }
        lifecycleScope.launchTask {
            // collectLatest drops the work for an older position when a newer one arrives. The
            // collection runs in lifecycleScope, so it ends with the activity.
            viewModel.getEventFlow().collectLatest { position ->
                (listPage.itemAt(position) as TribeHallBean?)?.let {
                    it.updateAppliedType()
                    listPage.getAdapter().notifyItemChanged(position)
                }
            }
        }
    }

    private fun search() {
        val text = binding.etSearch.text?.toString().orEmpty().trim()
        // Empty or blank input is ignored, so the last keyword and its results stay.
        if (text.isEmpty()) return
        keyword = text
        listPage.refresh()
    }

    private fun setHolderListener(holder: RecyclerView.ViewHolder) {
        if (holder is TribeHallListViewHolder) {
            holder.setTribeHallListener(object : TribeHallListViewHolder.ITribeHallListener {
                override fun onPinsClick(tribeId: Long) {
                    TribePinsRouter.openTribeHome(tribeId.toIdString())
                }

                override fun onJoinClick(tribeId: Long) {
                    // The row's current position is sent with the join, so the event flow can
                    // report it back for the redraw in initData.
                    viewModel.joinTribe(tribeId, "", holder.bindingAdapterPosition, 3)
                }
            })
        }
    }
}
