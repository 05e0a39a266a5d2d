package com.hb.lib.base.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.R
import com.hb.lib.base.paging.adapter.BaseMultiTypePagingDataAdapter
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.paging.adapter.withLoadStateAdapters
import com.hb.lib.base.paging.adapter.wrapper.HeaderAndFooterAdapterWrapper
import com.hb.lib.base.view.XStaticRefreshLayout
import hb.xstyle.R as XStyleR

/**
 * Requires either a RecyclerView passed in, or useRefreshLayout true so the layout is inflated;
 * otherwise the !! calls in init throw.
 */
class PagingRecyclerViewHelper2<T : Any>(
    private val parentLayout: ViewGroup,
    private val pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
    private val loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
        parentLayout.context
    ),
    params: ViewGroup.LayoutParams? = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ),
    decoration: RecyclerView.ItemDecoration? = null,
    @LayoutRes val layoutRes: Int = R.layout.G0,
    val refreshStateEnabled: Boolean = true,
    val headerEnabled: Boolean = true,
    val emptyView: View? = null,
    val emptyLayoutParams: FrameLayout.LayoutParams? = null,
    val disableWhenHorizontalMove: Boolean? = null,
    val hasFixedSize: Boolean = true,
    val autoLoad: Boolean = false,
    private val useRefreshLayout: Boolean = true,
    private val preloadCount: Int = 6,
    private val startPage: Int = 0,
    var recyclerView: RecyclerView? = null,
    var refreshLayout: XStaticRefreshLayout? = null,
    @ColorRes private val emptyColor: Int = XStyleR.color.L1,
    private val emptyContent: String = "",
    @DrawableRes val emptyDrawableRes: Int = -1,
) {

    /**
     * The sheets' form: [refreshEnable] pull to refresh, [loadMoreEnable] later pages at the
     * list's end, [autoLoad] loads at once; [dataEmptyTitle] and [emptyImg] make the empty state.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        refreshEnable: Boolean,
        loadMoreEnable: Boolean,
        autoLoad: Boolean,
        dataEmptyTitle: String,
        @DrawableRes emptyImg: Int,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction,
        headerEnabled = loadMoreEnable, autoLoad = autoLoad,
        emptyContent = dataEmptyTitle, emptyDrawableRes = emptyImg
    ) {
        refreshLayout?.setEnableRefresh(refreshEnable)
    }

    /**
     * The room dress sheet's pages' form: [recyclerViewLayoutManager] lays the rows out (a grid),
     * [refreshEnable] pull to refresh, [loadMoreEnable] later pages at the list's end;
     * [emptyIconRes] and [emptyTipText] make the empty state.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        recyclerViewLayoutManager: RecyclerView.LayoutManager,
        refreshEnable: Boolean,
        loadMoreEnable: Boolean,
        recyclerViewLayoutParams: ViewGroup.LayoutParams?,
        @DrawableRes emptyIconRes: Int,
        emptyTipText: String,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction, recyclerViewLayoutManager, recyclerViewLayoutParams,
        headerEnabled = loadMoreEnable, emptyContent = emptyTipText, emptyDrawableRes = emptyIconRes
    ) {
        refreshLayout?.setEnableRefresh(refreshEnable)
    }

    /**
     * The room's invite sheet's form: [refreshEnable] pull to refresh, [loadMoreEnable] later pages
     * at the list's end; [isOrderEnable]: the rows stay in the server's order (this helper never
     * reorders them).
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        refreshEnable: Boolean,
        loadMoreEnable: Boolean,
        isOrderEnable: Boolean,
    ) : this(parentLayout, pagingAdapter, loadDataFunction, headerEnabled = loadMoreEnable) {
        refreshLayout?.setEnableRefresh(refreshEnable)
    }

    /**
     * The game hall's form: [isCanRefresh] lets the user pull to refresh, [isCanLoadMore] asks for
     * later pages at the list's end, [isShowEmptyView] shows the empty/refresh state; the page size
     * is the server's.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager,
        isCanRefresh: Boolean,
        isCanLoadMore: Boolean,
        isShowEmptyView: Boolean,
        pageSize: Int,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction, layoutManager,
        refreshStateEnabled = isShowEmptyView, headerEnabled = isCanLoadMore
    ) {
        refreshLayout?.setEnableRefresh(isCanRefresh)
    }

    /**
     * The theme list's form: [enablePreLoadNext] asks for the next page before the end is
     * reached; the refresh header is the layout's own.
     */
    constructor(
        pagerRecyclerViewLayout: ViewGroup,
        adapter: BaseMultiTypePagingDataAdapter<T>,
        getData: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager,
        enablePreLoadNext: Boolean,
        enablePreLoadPre: Boolean,
        refreshMode: Int,
        refreshHeaderHeight: Int,
    ) : this(pagerRecyclerViewLayout, adapter, getData, layoutManager, headerEnabled = enablePreLoadNext)

    /**
     * The record lists' form: [isFetchEmptyViewEnable]/[isFetchLoadingViewEnable] show the
     * empty/loading states, [isLoadMoreEnable] asks for later pages at the list's end.
     */
    constructor(
        recyclerView: ViewGroup,
        adapter: BaseMultiTypePagingDataAdapter<T>,
        onLoadPage: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        emptyView: View?,
        emptyLayoutParams: FrameLayout.LayoutParams?,
        isFetchEmptyViewEnable: Boolean,
        isFetchLoadingViewEnable: Boolean,
        isLoadMoreEnable: Boolean,
    ) : this(
        recyclerView, adapter, onLoadPage, emptyView = emptyView, emptyLayoutParams = emptyLayoutParams,
        refreshStateEnabled = isFetchEmptyViewEnable || isFetchLoadingViewEnable, headerEnabled = isLoadMoreEnable
    )

    /**
     * The room's online list's form: [enableRefresh] pull to refresh, [enableLoadMore] later pages at
     * the list's end, [showEmptyView] shows the empty/refresh state, [autoLoad] loads at once.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        showEmptyView: Boolean,
        autoLoad: Boolean,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction,
        refreshStateEnabled = showEmptyView, headerEnabled = enableLoadMore, autoLoad = autoLoad
    ) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * The room's newcomers list's form: the list in [intercept_frame_layout], [enableRefresh] pull to
     * refresh; [useLinearLayoutManager]: a vertical list (the helper's own layout manager).
     */
    constructor(
        intercept_frame_layout: ViewGroup,
        adapter: BaseMultiTypePagingDataAdapter<T>,
        loadEvent: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        enableRefresh: Boolean,
        useLinearLayoutManager: Boolean,
    ) : this(intercept_frame_layout, adapter, loadEvent) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * The ranking pages' form: [enableRefresh] pull to refresh, [enableLoadMore] later pages; [headView]
     * (laid out with [headViewParams]) stands above the rows, scrolling with them when
     * [isHeadViewScrollable], else fixed above the list.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadCall: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        headView: View,
        headViewParams: FrameLayout.LayoutParams,
        isHeadViewScrollable: Boolean,
    ) : this(parentLayout, pagingAdapter, loadCall, headerEnabled = enableLoadMore) {
        refreshLayout?.setEnableRefresh(enableRefresh)
        headView.layoutParams = RecyclerView.LayoutParams(headViewParams.width, headViewParams.height)
        if (isHeadViewScrollable) {
            val rows = recyclerView!!.adapter!!
            // The rows' adapters read the holders' own view types, so the types are shared, not remapped.
            val config = androidx.recyclerview.widget.ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
            recyclerView!!.adapter = androidx.recyclerview.widget.ConcatAdapter(config, HeadViewAdapter(headView), rows)
        } else {
            parentLayout.addView(headView, 0, headViewParams)
        }
    }

    /** One row holding a fixed view (the ranking pages' head), of a view type no row adapter uses. */
    private class HeadViewAdapter(private val head: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = 1
        override fun getItemViewType(position: Int): Int = HEAD_VIEW_TYPE
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(head) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        companion object {
            const val HEAD_VIEW_TYPE = 0x7f0fffff
        }
    }

    /** The search pages' form: [enableRefresh] pull to refresh, [enableLoadMore] later pages at the list's end. */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadCall: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(parentLayout.context),
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
    ) : this(parentLayout, pagingAdapter, loadCall, layoutManager, headerEnabled = enableLoadMore) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * The tribe's party hall's form: [layoutManager] lays the list out, [needRetry] shows the
     * empty/retry state, [needLoadMore] asks for later pages at the list's end, [needEmptyView]
     * shows the empty state.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadCall: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager,
        needRetry: Boolean,
        needLoadMore: Boolean,
        needEmptyView: Boolean,
    ) : this(
        parentLayout, pagingAdapter, loadCall, layoutManager,
        refreshStateEnabled = needRetry || needEmptyView, headerEnabled = needLoadMore
    )

    /**
     * The grid pages' form: [hasHeadFootAdapterLayoutManager] lays the list out, [enableRefresh]
     * pull to refresh, [enableLoadMore] later pages; [emptyIcon] and [emptyHint] make the empty state.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadCall: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        hasHeadFootAdapterLayoutManager: RecyclerView.LayoutManager,
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        @DrawableRes emptyIcon: Int,
        emptyHint: String,
    ) : this(
        parentLayout, pagingAdapter, loadCall, hasHeadFootAdapterLayoutManager, headerEnabled = enableLoadMore,
        emptyContent = emptyHint, emptyDrawableRes = emptyIcon
    ) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * The greeting sheet's form: [enableRefresh] pull to refresh, [enableLoadMore] later pages,
     * [showEmptyView] shows the empty/refresh state; [itemDividerDecorationUtil] spaces the rows.
     */
    constructor(
        pagingContainer: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        configList: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager,
        itemDividerDecorationUtil: RecyclerView.ItemDecoration?,
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        showEmptyView: Boolean,
        showNoMoreView: Boolean,
        pageSize: Int,
    ) : this(
        pagingContainer, pagingAdapter, configList, layoutManager, decoration = itemDividerDecorationUtil,
        refreshStateEnabled = showEmptyView, headerEnabled = enableLoadMore
    ) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * The match-hi list page's form: [refreshEnable] pull to refresh, [loadMoreEnable] later pages,
     * [showEmptyView]/[showLoadingView] show the empty/loading states; [itemDecoration] spaces the rows.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        layoutManager: RecyclerView.LayoutManager,
        itemDecoration: RecyclerView.ItemDecoration?,
        pageSize: Int,
        refreshEnable: Boolean,
        loadMoreEnable: Boolean,
        showEmptyView: Boolean,
        showLoadingView: Boolean,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction, layoutManager, decoration = itemDecoration,
        refreshStateEnabled = showEmptyView || showLoadingView, headerEnabled = loadMoreEnable
    ) {
        refreshLayout?.setEnableRefresh(refreshEnable)
    }

    /**
     * The family medal sheet's form: [defaultManager] lays the list out, [enableRefresh] pull to
     * refresh, [enableLoadMore] later pages; [emptyText] and [emptyImageRes] make the empty state.
     */
    constructor(
        parentLayout: ViewGroup,
        pagingAdapter: BaseMultiTypePagingDataAdapter<T>,
        loadDataFunction: (page: Int, loadCallback: HbPagingLoadCallback<T>) -> Unit,
        defaultManager: RecyclerView.LayoutManager,
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        emptyText: String,
        @DrawableRes emptyImageRes: Int,
    ) : this(
        parentLayout, pagingAdapter, loadDataFunction, defaultManager, headerEnabled = enableLoadMore,
        emptyContent = emptyText, emptyDrawableRes = emptyImageRes
    ) {
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    init {
        // Inflation happens only when neither view was supplied; a caller-supplied view is
        // configured but never added to parentLayout.
        if (recyclerView == null && refreshLayout == null && useRefreshLayout) {
            val view = LayoutInflater.from(parentLayout.context).inflate(layoutRes, null)
            view.layoutParams = params
            recyclerView = view.findViewById(R.id.s2)
            refreshLayout = view.findViewById(R.id.u2)
            parentLayout.addView(refreshLayout)
        }
        recyclerView!!.itemAnimator = null // 取消默认的动画
        recyclerView!!.setHasFixedSize(hasFixedSize)
        decoration?.let {
            recyclerView!!.addItemDecoration(it)
        }
        recyclerView!!.layoutManager = layoutManager
        disableWhenHorizontalMove?.let {
            refreshLayout?.setDisableWhenHorizontalMove(it)
        }
        bindAdapter(recyclerView!!, refreshLayout,autoLoad)
    }

    /** The list this helper set up (its callers keep it to scroll or decorate it). */
    fun build(): RecyclerView? = recyclerView

    fun bindAdapter(
        view: RecyclerView,
        layout: XStaticRefreshLayout?,
        autoLoad: Boolean = false
    ) {
        view.itemAnimator = null // 取消默认的动画

        val topFooterAdapter = HeaderAndFooterAdapterWrapper<T>(
            headerEnabled,
            preloadCount,
            startPage
        )

        // When useRefreshLayout is true, the refresh layout must be non-null here or layout!!
        // throws.
        val emptyAdapter: PagingRefreshStateAdapter? =
            if (useRefreshLayout) PagingRefreshStateAdapter(
                layout!!,
                emptyColor,
                emptyContent,
                emptyDrawableRes,
                emptyView = emptyView,
                emptyViewParams = emptyLayoutParams,
                autoRefresh = refreshStateEnabled,
            ) else null
        // The lambda must not run before construction ends, because currentPage and loadCallback
        // are initialized below init.
        view.adapter = pagingAdapter.withLoadStateAdapters(topFooterAdapter, emptyAdapter) {
            requestData(autoLoad, this, it)
        }
    }

    /**
     * currentPage holds the next page to ask for. Without autoLoad, a bottom load asks for at
     * least page 2, so after page 1 the next request is page 2; a top load restarts at page 1.
     */
    private fun requestData(autoLoad: Boolean, helper: PagingRecyclerViewHelper2<T>, isTop: Boolean) {
        if (autoLoad) {
            if (isTop) {
                helper.loadDataFunction(defaultPage(), helper.loadCallback)
            } else {
                helper.loadDataFunction(helper.currentPage.coerceAtLeast(1), helper.loadCallback)
            }
        } else {
            if (isTop) {
                helper.loadDataFunction(defaultPage(), helper.loadCallback)
            } else {
                helper.loadDataFunction((helper.currentPage.coerceAtLeast(2)), helper.loadCallback)
            }
        }
    }

    fun defaultPage(): Int = 1
    private var currentPage: Int = defaultPage()
    private var totalPage: Int = defaultPage()

    private val loadCallback = LoadCallbackImpl()

    inner class LoadCallbackImpl : HbPagingLoadCallback<T> {
        override fun onLoadSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?) {
            // Stores the next page, e.g. page 3 loaded gives currentPage 4. A null page resets it
            // to 1.
            currentPage = page?.plus(1) ?: defaultPage()
            this@PagingRecyclerViewHelper2.totalPage = totalCount ?: defaultPage()
            val result = createLoadResult(list, emptyResponse)
            // Results are posted to the view's thread because the callback may arrive elsewhere;
            // with no RecyclerView the result is dropped.
            recyclerView?.post {
                pagingAdapter.submitResult(result)
            }
        }

        override fun onLoadFailed(emptyResponse: Boolean, code: Int?, message: String?) {
            val result: PagingLoadResult<T> = PagingLoadResult.Failed(emptyResponse, code, message)
            recyclerView?.post {
                pagingAdapter.submitResult(result)
            }
        }

        override fun onRefreshSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?) {
            currentPage = page?.plus(1) ?: defaultPage()
            this@PagingRecyclerViewHelper2.totalPage = totalCount ?: defaultPage()
            val result = createLoadResult(list, emptyResponse)
            recyclerView?.post {
                // The refreshing state is shown before the replacing result is submitted.
                pagingAdapter.showRefreshing()
                pagingAdapter.submitResult(result, true)
            }
        }

        override fun onPageLoadSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?) {
            currentPage = page?.plus(1) ?: defaultPage()
            this@PagingRecyclerViewHelper2.totalPage = totalCount ?: defaultPage()
            // End is reached when the next page exceeds the total, e.g. page 5 of 5 gives 6 > 5.
            recyclerView?.post {
                // 下一页超过总页数时视为没有更多数据
                pagingAdapter.submitResult(
                    PagingLoadResult.Success(list ?: emptyList(), currentPage > totalPage, emptyResponse)
                )
            }
        }

        // A null or empty list always marks the end of data.
        fun createLoadResult(list: List<T>?, emptyResponse: Boolean): PagingLoadResult<T> {
            return if (list.isNullOrEmpty()) {
                // 如果传入了空集合，则判定为总的集合数目与当前数据集一致
                PagingLoadResult.Success(ArrayList(), true, emptyResponse)
            } else {
                PagingLoadResult.Success(list, false, emptyResponse)
            }
        }

    }
}
