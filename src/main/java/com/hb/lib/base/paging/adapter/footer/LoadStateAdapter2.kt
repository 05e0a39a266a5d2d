/*
 * Wraps the data adapter and adds one footer row after its rows. Positions below dataCount() pass
 * straight to the data adapter, so its positions stay unchanged. Setting loadState or footerShown
 * compares footer visibility before and after, then notifies an insert, remove or change at the
 * footer position. The scroll listener added on attach calls retry when a downward scroll nears
 * the end. retry only reaches loadMore, which sets Loading before calling the listener, from Error
 * or an incomplete NotLoading.
 */
package com.hb.lib.base.paging.adapter.footer

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list adapter a [com.hb.lib.base.paging.adapter.BaseMultiTypePagingDataAdapter] is shown
 * through: the data adapter's rows, then one load-more footer row while [loadState] is worth
 * showing (loading, error or end reached) and the list is not empty. Scrolling near the end asks
 * for the next page.
 */
abstract class LoadStateAdapter2<VH : RecyclerView.ViewHolder>(
    private val preLoadThreshold: Int = 3
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    var recyclerView: RecyclerView? = null
        private set

    var loadState: LoadState = LoadState.NotLoading.Incomplete
        set(value) {
            // Relies on LoadState equality: setting Incomplete over Incomplete does nothing.
            if (field == value) return
            val wasVisible = isVisible
            field = value
            val visible = isVisible
            val footer = dataCount()
            // Example with 10 data rows: going from Incomplete to Loading shows a hidden footer,
            // so row 10 is inserted. Going from Loading to Error keeps it visible and rebinds row
            // 10.
            when {
                wasVisible && !visible -> notifyItemRemoved(footer)
                !wasVisible && visible -> notifyItemInserted(footer)
                wasVisible && visible -> notifyItemChanged(footer)
            }
        }

    /** False: the footer row never shows (its list's owner turned it off). */
    var footerShown = true
        set(value) {
            if (field == value) return
            val wasVisible = isVisible
            field = value
            val visible = isVisible
            val footer = dataCount()
            // footerShown does not change the state bound to the row, so a footer visible before
            // and after needs no rebind.
            when {
                wasVisible && !visible -> notifyItemRemoved(footer)
                !wasVisible && visible -> notifyItemInserted(footer)
            }
        }

    /** Whether the footer row is shown now. */
    val isVisible: Boolean
        get() = footerShown && dataCount() > 0 && shouldDisplay(loadState)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy <= 0) return
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // itemCount includes a visible footer row. Example: threshold 3 with 20 data rows and
            // a Loading footer gives 21, so a last visible position of 17 or more calls retry,
            // which does nothing while Loading.
            if (lm.findLastVisibleItemPosition() >= itemCount - 1 - preLoadThreshold) {
                retry()
            }
        }
    }

    fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        @Suppress("UNCHECKED_CAST")
        dataAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    /** Shows the loading footer and asks for the next page. */
    fun loadMore() {
        loadState = LoadState.Loading
        loadMoreListener?.onLoadMore()
    }

    /** Asks for the next page unless one is loading or the end is reached. */
    fun retry() {
        val state = loadState
        // Loading and Complete fall through, so repeated scroll events during a load ask for no
        // second page.
        if (state is LoadState.Error || (state is LoadState.NotLoading && !state.endOfPaginationReached)) {
            // With no data rows, no next page is asked for.
            if (dataCount() > 0) loadMore()
        }
    }

    open fun shouldDisplay(state: LoadState): Boolean =
        state is LoadState.Loading || state is LoadState.Error || state.endOfPaginationReached

    abstract fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindLoadState(holder: VH, loadState: LoadState)

    private fun dataCount(): Int = dataAdapter?.itemCount ?: 0

    /**
     * The footer's position is dataCount(), one past the last data row, and only while it is
     * visible.
     */
    private fun isFooter(position: Int) = isVisible && position == dataCount()

    override fun getItemCount(): Int = dataCount() + if (isVisible) 1 else 0

    /**
     * FOOTER_VIEW_TYPE must differ from every view type the data adapter returns, or its rows
     * would get footer holders.
     */
    override fun getItemViewType(position: Int): Int =
        if (isFooter(position)) FOOTER_VIEW_TYPE else dataAdapter!!.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER_VIEW_TYPE) onCreateLoadStateViewHolder(parent, loadState)
        else dataAdapter!!.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isFooter(position)) {
            @Suppress("UNCHECKED_CAST")
            onBindLoadState(holder as VH, loadState)
        } else {
            dataAdapter!!.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (isFooter(position)) {
            // Payloads are dropped for the footer, which is always fully rebound.
            onBindViewHolder(holder, position)
        } else {
            dataAdapter!!.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        // The data adapter is never attached to the RecyclerView itself, so attach and detach are
        // forwarded to it.
        dataAdapter?.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        this.recyclerView = null
        dataAdapter?.onDetachedFromRecyclerView(recyclerView)
    }

    companion object {
        const val FOOTER_VIEW_TYPE = Int.MIN_VALUE + 1
    }
}
