/*
 * Calls the load-more listener from onScrolled with no memory of earlier calls. Every qualifying
 * scroll event near the end therefore calls onLoadMore again, and the listener has to ignore calls
 * while a page is loading.
 */
package com.hb.lib.base.paging.adapter.preload

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hb.lib.base.paging.adapter.footer.OnLoadMoreListener

/**
 * Asks for the next page once the last visible row comes within [threshold] rows of the end
 * while scrolling down. Off until [setPreLoadEnabled].
 */
class PreLoadScrollListener(
    private val listener: OnLoadMoreListener,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var enabled = false

    fun setPreLoadEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A negative threshold turns it off. Upward scrolls and those with no vertical movement
        // are ignored.
        if (!enabled || threshold < 0 || dy <= 0) return
        val total = recyclerView.adapter?.itemCount ?: return
        // Staggered grids use the largest last-visible position across spans. Other layout
        // managers give -1, which never triggers.
        val last = when (val lm = recyclerView.layoutManager) {
            is GridLayoutManager -> lm.findLastVisibleItemPosition()
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> -1
        }
        // Example: 30 rows with threshold 5 call the listener once the last visible position
        // reaches 24.
        if (last >= 0 && last >= total - 1 - threshold) {
            listener.onLoadMore()
        }
    }
}
