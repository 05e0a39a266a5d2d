package com.hb.lib.base.paging.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import hb.xadapter.DefaultItemViewBinder
import hb.xadapter.XBaseViewHolder
import me.drakeet.multitype.Linker

/**
 * A paging list adapter whose item list can be changed in place: [getItems] gives the adapter's
 * own list, and every add, remove or set on it is reported to the RecyclerView at once (through
 * [listChangedCallback]), so the IM data stores can insert or replace single messages and
 * conversations without submitting a whole page.
 */
open class MultiTypePagingDataSyncAdapter<T : Any> : BaseMultiTypePagingDataAdapter<T>() {

    private val items = SyncList()
    private var topChangeCallback: DispatchTopChange? = null

    init {
        setItems(items)
    }

    override fun provideItems(): List<T> = items

    override fun getItems(): MutableList<T> = items

    /**
     * Registers one holder a row type: [linker] gives for an item the index into [holders];
     * [onCreated] is called with each new holder.
     */
    fun registerTypes(
        itemClass: Class<T>,
        linker: (position: Int, item: T) -> Int,
        holders: Array<Class<out XBaseViewHolder<T>>>,
        onCreated: ((RecyclerView.ViewHolder) -> Unit)? = null
    ) {
        val listener = onCreated?.let { hb.xadapter.OnViewHolderCreatedListener { holder -> it(holder) } }
        registerLinker(itemClass, Linker<T> { position, item -> linker(position, item) }, *holders, listener = listener)
    }

    /** The rows the list holds now (the adapter's own list). */
    @JvmName("currentItemList")
    fun getItemList(): List<T> = items

    /** Replaces the whole list at once; the flag is the young-mode list of the callers. */
    fun setNewList(list: List<T>, isYoungMode: Boolean = false) = submitList(list, true)

    /** Replaces the whole list, reporting the difference that [createDiffCallback] finds. */
    override fun submitList(items: List<T>, placeImmediately: Boolean, commitCallback: Runnable) {
        val newItems = ArrayList(items)
        if (placeImmediately) {
            this.items.replaceQuietly(newItems)
            notifyDataSetChanged()
        } else {
            val itemCallback = createDiffCallback()
            val old = ArrayList(this.items)
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                    itemCallback.areItemsTheSame(old[oldPos], newItems[newPos])
                override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                    itemCallback.areContentsTheSame(old[oldPos], newItems[newPos])
            })
            this.items.replaceQuietly(newItems)
            diff.dispatchUpdatesTo(listChangedCallback)
        }
        topChangeCallback?.call()
        commitCallback.run()
    }

    /** [append] adds a later page after the current items; otherwise [items] become the list. */
    override fun submitItems(items: List<T>, append: Boolean, commit: Boolean) {
        if (append) {
            this.items.addAll(items)
        } else {
            submitList(items, commit)
        }
    }

    /** Hands a page answer to the list (same as [submitResult]). */
    fun submitLoadResult(loadResult: PagingLoadResult<T>) = submitResult(loadResult)

    override fun replacePlaceholderItems(placeholders: Collection<T>, items: Collection<T>) {
        var start = this.items.size
        for (index in this.items.indices.reversed()) {
            if (placeholders.any { it === this.items[index] }) {
                start = index
                this.items.removeAt(index)
            }
        }
        this.items.addAll(start.coerceAtMost(this.items.size), items)
    }

    override fun setTopChangeCallback(topChangeCallback: DispatchTopChange?) {
        this.topChangeCallback = topChangeCallback
    }

    /** The item list: each change is reported to the RecyclerView. */
    private inner class SyncList : AbstractMutableList<T>() {
        private val data = ArrayList<T>()

        override val size: Int get() = data.size

        override fun get(index: Int): T = data[index]

        override fun set(index: Int, element: T): T {
            val old = data.set(index, element)
            listChangedCallback.onChanged(index, 1, null)
            return old
        }

        override fun add(index: Int, element: T) {
            data.add(index, element)
            listChangedCallback.onInserted(index, 1)
        }

        override fun addAll(index: Int, elements: Collection<T>): Boolean {
            if (elements.isEmpty()) return false
            data.addAll(index, elements)
            listChangedCallback.onInserted(index, elements.size)
            return true
        }

        override fun addAll(elements: Collection<T>): Boolean = addAll(data.size, elements)

        override fun removeAt(index: Int): T {
            val old = data.removeAt(index)
            listChangedCallback.onRemoved(index, 1)
            return old
        }

        override fun clear() {
            val count = data.size
            if (count == 0) return
            data.clear()
            listChangedCallback.onRemoved(0, count)
        }

        fun replaceQuietly(newItems: List<T>) {
            data.clear()
            data.addAll(newItems)
        }
    }
}
