/*
 * Footer adapter that sits after a data adapter, usually inside a ConcatAdapter, and shows at most
 * one row for the current LoadState. The row is hidden while the data adapter is empty. The
 * loadState setter and DataObserver both compare the old and new footer visibility and notify
 * position 0. The observer is registered on the RecyclerView's adapter when this adapter is
 * attached, and showingLoadState records what was last reported. loadMore is reached from retry,
 * the scroll listener or the pull-from-bottom helper, and it passes loadMoreCallback's idle gate
 * only when isNotLoading is true. After loadMore sets Loading, no further load starts until the
 * listener sets a NotLoading state again.
 */
package com.hb.lib.base.paging.adapter.footer

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hb.lib.base.paging.adapter.preload.PreLoadScrollListener
import com.hb.lib.base.paging.adapter.preload.PullFromBottomHelper

/**
 * 单独的 Adapter 用来显示加载更多，
 * 加载更多不可以出现在空页面的情况下。
 * 通过关联数据 Adapter 判断数据是否为空，决定是否显示加载状态的 Footer。
 */
abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder>(
    // 预加载阈值，小于 0 时不添加滑动预加载和上拉加载
    val preLoadThreshold: Int,
    // 是否支持预加载功能
    val preLoadEnabled: Boolean = false
) : RecyclerView.Adapter<VH>() {

    /**
     * This is set by setDataAdapter, or looked up lazily in isDataEmpty. Once it is non-null, only
     * setDataAdapter replaces it.
     */
    private var dataAdapter: RecyclerView.Adapter<*>? = null
    private val dataObserver = DataObserver()
    private var loadMoreListener: OnLoadMoreListener? = null

    // 预加载回调
    private val loadMoreCallback = OnLoadMoreListener {
        // This gate drops every request unless the state is a NotLoading that has not reached the
        // end of pagination.
        if (isNotLoading()) {
            loadMore()
        }
    }
    // 预加载监听器
    private val preLoadScrollListener = PreLoadScrollListener(loadMoreCallback, preLoadThreshold)

    var attachedRecyclerView: RecyclerView? = null

    var loadState: LoadState = LoadState.NotLoading.Incomplete
        set(value) {
            if (field != value) {
                // Both visibility checks use the same current data. Example with 5 data items:
                // Incomplete to Loading goes from false to true and inserts. Loading to Error
                // stays true and only changes the row. With no data, both values are false and
                // nothing is notified.
                val lastShouldDisplay = shouldShowFooter(field)
                val currentShouldDisplay = shouldShowFooter(value)
                if (lastShouldDisplay && !currentShouldDisplay) {
                    notifyItemRemoved(0)
                } else if (currentShouldDisplay && !lastShouldDisplay) {
                    notifyItemInserted(0)
                } else if (lastShouldDisplay && currentShouldDisplay) {
                    notifyItemChanged(0)
                }
                // field and showingLoadState are updated after the notify call. An updateFooter
                // re-entered from the parent adapter's observer still sees the old state matching
                // showingLoadState, so it does nothing.
                showingLoadState = currentShouldDisplay
                field = value
            }
        }

    // 上一次的加载的时间
    private var lastLoadTime = 0L
    // 是否为正在显示-加载状态
    private var showingLoadState: Boolean = false
    // 是否已经触发过预加载
    private var loadMoreTriggered = false

    /**
     * 判断当前是数据是否为空
     */
    private fun isDataEmpty(): Boolean {
        // 未关联数据 Adapter 时，取 ConcatAdapter 中的第一个 Adapter
        if (dataAdapter == null) {
            // The lookup only happens when the attached adapter is a ConcatAdapter with a child.
            // Otherwise the field stays null, the data counts as empty and the footer stays
            // hidden.
            dataAdapter = (attachedRecyclerView?.adapter as? ConcatAdapter)
                ?.takeIf { it.adapters.size >= 1 }
                ?.adapters?.get(0)
        }
        if ((dataAdapter?.itemCount ?: 0) == 0) {
            return true
        }
        return false
    }

    private fun shouldShowFooter(state: LoadState): Boolean {
        // Because the data must be non-empty, loading the first page never shows a footer.
        return !isDataEmpty() && shouldDisplay(state)
    }

    // 当前是否空闲：未在加载且未加载到底
    fun isNotLoading(): Boolean {
        return loadState is LoadState.NotLoading && !loadState.endOfPaginationReached
    }

    private fun updateFooter() {
        // Reconciles the footer after data changes without a state change. Example: with loadState
        // Loading, data going from 0 to 10 items inserts the row, and clearing the data removes
        // it.
        if (!showingLoadState && shouldShowFooter(loadState)) {
            showingLoadState = true
            notifyItemInserted(0)
        }
        if (showingLoadState && !shouldShowFooter(loadState)) {
            showingLoadState = false
            notifyItemRemoved(0)
        }
        // This runs once. Preload is switched on the first time the data adapter has items, only
        // when preLoadEnabled is true, and this class never switches it off.
        if (preLoadEnabled && !loadMoreTriggered && (dataAdapter?.itemCount ?: 0) > 0) {
            loadMoreTriggered = true
            preLoadScrollListener.setPreLoadEnabled(true)
        }
    }

    fun setOnLoadMoreListener(onLoadListener: OnLoadMoreListener) {
        this.loadMoreListener = onLoadListener
    }

    fun loadMore() {
        // The state is set first, so the footer is notified before the listener runs.
        loadState = LoadState.Loading
        loadMoreListener?.onLoadMore()
        lastLoadTime = System.currentTimeMillis()
    }


    /**
     * 需要显示 Footer 时返回 1，否则返回 0。
     */
    final override fun getItemCount(): Int {
        // There is at most one row, so every footer notification uses position 0.
        return if (shouldShowFooter(loadState)) 1 else 0
    }


    /**
     * 空闲时触发一次加载更多。
     */
    fun retry() {
        // This goes through the same idle gate as scrolling, so a retry while loading or after the
        // end does nothing.
        loadMoreCallback.onLoadMore()
    }

    /**
     * 该加载状态是否需要显示 Footer
     */
    open fun shouldDisplay(state: LoadState): Boolean {
        // The setter compares the results of two calls, so overrides should depend only on the
        // state passed in.
        return state is LoadState.Loading || state.endOfPaginationReached || state is LoadState.Error
    }

    /**
     * 关联数据 Adapter。
     */
    fun setDataAdapter(dataAdapter: RecyclerView.Adapter<*>) {
        this.dataAdapter = dataAdapter
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
        // The observer is attached to the RecyclerView's adapter, usually the ConcatAdapter, so it
        // also hears this footer's own notifications.
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        // A negative threshold disables both scroll preloading and pull-from-bottom loading.
        if (preLoadThreshold >= 0) {
            recyclerView.addOnScrollListener(preLoadScrollListener)
            PullFromBottomHelper(recyclerView, loadMoreCallback)
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val originSpanSizeLookup = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The last position of the whole adapter takes every span while the footer
                    // shows. Example: with spanCount 2, 10 items and the footer, position 10 gets
                    // span 2. All other positions keep the previous lookup, or 1 if there was
                    // none.
                    if (itemCount == 1 && position == (recyclerView.adapter?.itemCount ?: 0) - 1) {
                        return layoutManager.spanCount
                    }
                    return originSpanSizeLookup?.getSpanSize(position) ?: 1
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
        recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
        recyclerView.removeOnScrollListener(preLoadScrollListener)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // The footer spans all columns in a staggered grid.
            layoutParams.isFullSpan = true
        }
    }

    /**
     * 绑定加载状态
     */
    abstract fun onBindLoadState(holder: VH, loadState: LoadState)

    /**
     * 创建指定加载状态的 ViewHolder
     */
    abstract fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // There is a single view type, so one holder can be rebound across states and
        // onBindLoadState must handle any state.
        onBindLoadState(holder, loadState)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The holder is built for the state current at creation time, and later binds pass the
        // newer state.
        return onCreateLoadStateViewHolder(parent, loadState)
    }

    /**
     * 数据 Adapter 更新事件监听。
     */
    inner class DataObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            // Each callback below reconciles the footer and may enable preloading.
            updateFooter()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            updateFooter()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateFooter()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateFooter()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            updateFooter()
        }
    }

    companion object {

        const val loadMoreDelayMs = 500L
    }
}
