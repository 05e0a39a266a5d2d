package com.pridatra.call.ui.main.fragment

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter

// The find-people pages' names for the paging list calls.

/** The adapter to set on the list: the rows with the load-more footer and the page state. */
fun <T, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withLoadStateAdapters(
    loadStateAdapter: PagingLoadStateAdapter,
    refreshStateAdapter: PagingRefreshStateAdapter,
    onLoadAction: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(loadStateAdapter, refreshStateAdapter) { onLoadAction(it) }

fun <T, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withStateAdapters(
    footer: PagingLoadStateAdapter,
    refresh: PagingRefreshStateAdapter,
    onRequest: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refresh) { onRequest(it) }

fun <T> PagingDataAdapter<T, *>.getRealList(): List<T> = items

fun <T> PagingDataAdapter<T, *>.submitLoadResult(result: PagingLoadResult<T>) = submitResult(result)

/** Asks for the first page, showing the refreshing state. */
fun PagingDataAdapter<*, *>.loadData(refresh: Boolean) {
    if (refresh) refresh(true) else loadMore()
}
