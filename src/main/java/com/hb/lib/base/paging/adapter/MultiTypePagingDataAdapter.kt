package com.hb.lib.base.paging.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import hb.xadapter.XBaseViewHolder
import me.drakeet.multitype.Linker

/**
 * A paging list of rows of any item class, each class registered with its holder class (and a
 * [Linker] choosing among them).
 */
abstract class MultiTypePagingDataAdapter : MultiTypePagingDataAdapter2<Any>() {

    /** [itemClass] rows are made by [holderClass] (the [linker] picks index 0: the only one here). */
    fun <T, VH : XBaseViewHolder<T>> register(itemClass: Class<T>, linker: Linker<T>, holderClass: Class<VH>) =
        registerViewHolder(itemClass, holderClass)

    /** A page of any one item class (this list holds rows of any class). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("submitTypedLoadResult")
    fun <R> submitLoadResult(loadResult: PagingLoadResult<R>) = submitResult(loadResult as PagingLoadResult<Any>)

    /** This list with its load-more [footer] and page state [refresh]; [onLoad] gets first page (true) or next. */
    fun withLoadStateAdapters(
        footer: LoadStateAdapter2<*>? = null,
        refresh: RefreshStateAdapter? = null,
        onLoad: (Boolean) -> Unit
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refresh) { onLoad(it) }
}
