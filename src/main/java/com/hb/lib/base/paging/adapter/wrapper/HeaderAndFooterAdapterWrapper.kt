package com.hb.lib.base.paging.adapter.wrapper

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadState
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter

/**
 * The adapter that PagingRecyclerViewHelper2 shows a paging list through: the list's rows and,
 * when [footerEnabled], the load-more row after them (a spinner while the next page loads, tap to
 * retry after a failed page). The next page is asked for [preloadCount] rows before the end.
 * [startPage] is the helper's first page.
 */
class HeaderAndFooterAdapterWrapper<T>(
    private val footerEnabled: Boolean = true,
    preloadCount: Int = 6,
    val startPage: Int = 0
) : LoadStateAdapter2<PagingLoadStateAdapter.FooterHolder>(preloadCount) {

    override fun shouldDisplay(state: LoadState): Boolean = footerEnabled && super.shouldDisplay(state)

    override fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): PagingLoadStateAdapter.FooterHolder {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (48 * parent.resources.displayMetrics.density).toInt()
        )
        return PagingLoadStateAdapter.FooterHolder(frame)
    }

    override fun onBindLoadState(holder: PagingLoadStateAdapter.FooterHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.frame.setOnClickListener(if (loadState is LoadState.Error) ({ retry() }) else null)
    }
}
