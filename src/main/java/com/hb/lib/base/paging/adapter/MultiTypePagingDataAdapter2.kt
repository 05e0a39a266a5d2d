package com.hb.lib.base.paging.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The ready-to-use paging list adapter: keeps its items in one list and reports each change to
 * the RecyclerView through [listChangedCallback] (a diff when a whole list is submitted).
 */
open class MultiTypePagingDataAdapter2<T : Any> : BaseMultiTypePagingDataAdapter<T>() {

    private val items = ArrayList<T>()
    private var topChangeCallback: DispatchTopChange? = null

    override fun provideItems(): List<T> = items

    fun getDataList(): List<T> = items

    /** Replaces the whole list at once (no diff); the flag is the young-mode list of the callers. */
    fun setNewList(list: List<T>, isYoungMode: Boolean = false) = submitList(list, true)

    fun setData(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    /**
     * Replaces the whole list, reporting the difference. [placeImmediately] skips the diff and
     * reports a full change.
     */
    override fun submitList(items: List<T>, placeImmediately: Boolean, commitCallback: Runnable) {
        val newItems = ArrayList(items)
        if (placeImmediately) {
            this.items.clear()
            this.items.addAll(newItems)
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
            this.items.clear()
            this.items.addAll(newItems)
            diff.dispatchUpdatesTo(listChangedCallback)
        }
        topChangeCallback?.call()
        commitCallback.run()
    }

    /**
     * [append] true adds a later page after the current items; false makes [items] the whole
     * list (first page).
     */
    override fun submitItems(items: List<T>, append: Boolean, commit: Boolean) {
        if (append) {
            if (items.isEmpty()) return
            val start = this.items.size
            this.items.addAll(items)
            listChangedCallback.onInserted(start, items.size)
        } else {
            submitList(items, commit)
        }
    }

    /** Puts [items] where the placeholders were. */
    override fun replacePlaceholderItems(placeholders: Collection<T>, items: Collection<T>) {
        var start = this.items.size
        val it = this.items.listIterator()
        while (it.hasNext()) {
            val index = it.nextIndex()
            val item = it.next()
            if (placeholders.any { p -> p === item }) {
                if (index < start) start = index
                it.remove()
                listChangedCallback.onRemoved(index, 1)
            }
        }
        start = start.coerceAtMost(this.items.size)
        this.items.addAll(start, items)
        if (items.isNotEmpty()) listChangedCallback.onInserted(start, items.size)
    }

    override fun setTopChangeCallback(topChangeCallback: DispatchTopChange?) {
        this.topChangeCallback = topChangeCallback
    }
}
