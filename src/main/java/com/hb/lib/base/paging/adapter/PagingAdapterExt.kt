package com.hb.lib.base.paging.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter

/**
 * The adapter to set on the RecyclerView: this list with its load-more [footer] and page state
 * [refreshAdapter]; [reloadAction] is asked for the first page (true) or the next one (false).
 */
fun <T, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withLoadStateAdapters(
    footer: LoadStateAdapter2<*>? = null,
    refreshAdapter: RefreshStateAdapter? = null,
    reloadAction: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refreshAdapter) { reloadAction(it) }

fun <T, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withStateAdapters(
    footer: LoadStateAdapter2<*>? = null,
    refreshAdapter: RefreshStateAdapter? = null,
    reloadAction: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder> = withLoadStateAdapters(footer, refreshAdapter, reloadAction)

fun <T : Any> BaseMultiTypePagingDataAdapter<T>.withLoadStateAdapters(
    footer: LoadStateAdapter2<*>? = null,
    refreshAdapter: RefreshStateAdapter? = null,
    reloadAction: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refreshAdapter) { reloadAction(it) }
