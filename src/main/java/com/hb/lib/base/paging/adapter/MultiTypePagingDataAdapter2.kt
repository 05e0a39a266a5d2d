package com.hb.lib.base.paging.adapter

import androidx.recyclerview.widget.DiffUtil
import hb.xadapter.OnViewHolderCreatedListener
import hb.xadapter.XBaseViewHolder
import me.drakeet.multitype.Linker

/**
 * The ready-to-use paging list adapter: keeps its items in one list and reports each change to
 * the RecyclerView through [listChangedCallback] (a diff when a whole list is submitted).
 */
open class MultiTypePagingDataAdapter2<T : Any> : BaseMultiTypePagingDataAdapter<T>() {

    private val items = ArrayList<T>()

    // The RecyclerView counts the rows of the list handed to setItems: hand it this one at once,
    // so a list shown without a load-state footer (attachLoadState) shows its rows too.
    init {
        super.setItems(items)
    }
    private var topChangeCallback: DispatchTopChange? = null

    override fun provideItems(): List<T> = items

    fun getDataList(): MutableList<T> = items

    /** Shows [list] in place of the rows. */
    fun refreshList(list: List<T>) = setNewList(list)

    /** The items now shown. */
    fun currentItems(): List<T> = items

    /** The rows shown now (the room's invite sheet reads them to redraw their seat state). */
    fun currentList(): List<T> = items

    /** Shows [list] in place of the current rows. */
    fun replaceItems(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    /** [submitResult] under the name the sheets use. */
    fun submitLoadResult(loadResult: PagingLoadResult<T>) = submitResult(loadResult)

    /** Several holders for one item class, [linker] picking the index into [holders]. */
    fun registerTypes(
        itemClass: Class<out T>,
        linker: Linker<T>,
        holders: Array<Class<out XBaseViewHolder<*>>>,
        listener: OnViewHolderCreatedListener? = null
    ) {
        @Suppress("UNCHECKED_CAST")
        registerLinker(itemClass, linker, *(holders as Array<Class<out XBaseViewHolder<T>>>), listener = listener)
    }

    /** [registerTypes] in the register(item class, linker, holders, listener) form. */
    fun register(
        itemClass: Class<out T>,
        linker: Linker<T>,
        holders: Array<out Class<out XBaseViewHolder<*>>>,
        listener: OnViewHolderCreatedListener? = null
    ) {
        @Suppress("UNCHECKED_CAST")
        registerTypes(itemClass, linker, holders as Array<Class<out XBaseViewHolder<*>>>, listener)
    }

    /** [registerTypes] under the room message list's name. */
    fun registerViewHolders(
        itemClass: Class<out T>,
        linker: Linker<T>,
        holders: Array<Class<out XBaseViewHolder<*>>>,
        listener: OnViewHolderCreatedListener? = null
    ) = registerTypes(itemClass, linker, holders, listener)

    /** The item at [position]. */
    fun getItemData(position: Int): T = items[position]

    /** Registers the holder [VH] for the items of class [I]; [listener] gets each holder made. */
    inline fun <reified I, reified VH : XBaseViewHolder<*>> registerViewHolder(listener: OnViewHolderCreatedListener) {
        @Suppress("UNCHECKED_CAST")
        registerViewHolder(I::class.java as Class<out Any?>, VH::class.java as Class<XBaseViewHolder<Any?>>, listener)
    }

    /** The items as a list whose set/removeAt redraw (or drop) that row. */
    fun dataList(): DataList = DataList()

    /** The items as a list whose set/add/removeAt/removeRange redraw (or drop) those rows. */
    inner class DataList : AbstractMutableList<T>() {
        override val size: Int get() = items.size
        override fun get(index: Int): T = items[index]
        override fun set(index: Int, element: T): T = items.set(index, element).also { notifyItemChanged(index) }
        override fun add(index: Int, element: T) {
            items.add(index, element)
            notifyItemInserted(index)
        }
        override fun removeAt(index: Int): T = items.removeAt(index).also { notifyItemRemoved(index) }
        public override fun removeRange(fromIndex: Int, toIndex: Int) {
            if (fromIndex >= toIndex) return
            items.subList(fromIndex, toIndex).clear()
            notifyItemRangeRemoved(fromIndex, toIndex - fromIndex)
        }
    }

    /** Whether the rows' effects (avatar frames, titles) may play; the collections pages switch it off. */
    var playEnabled: Boolean = true
        private set

    fun setPlayEnabled(enabled: Boolean) {
        playEnabled = enabled
    }

    /** Replaces the whole list at once (no diff); the flag is the young-mode list of the callers. */
    fun setNewList(list: List<T>, isYoungMode: Boolean = false) = submitList(list, true)

    fun setData(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    fun setDataList(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    fun setList(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    /** Replaces the whole list; [toFirstPosition]: the list then shows its first row ([isScrolling]: the list is moving, no jump). */
    fun setList(list: List<T>, isScrolling: Boolean, toFirstPosition: Boolean) {
        setNewList(list)
        if (toFirstPosition && !isScrolling) findRecyclerView()?.scrollToPosition(0)
    }

    fun setItems(list: List<T>, isYoungMode: Boolean) = setNewList(list, isYoungMode)

    fun submit(list: List<T>, isYoungMode: Boolean = false) = setNewList(list, isYoungMode)

    /** Loads the first page (the list's refresh, with its state shown). */
    fun firstLoad() = refresh()

    fun loadData() = refresh()

    /** Loads the first page. */
    fun startLoad() = refresh()

    /** Adds [list] after the current items; [isForce] adds them even while the list is empty. */
    fun addItems(list: List<T>, isForce: Boolean = false) {
        if (items.isEmpty() && !isForce) return
        submitItems(list, true)
    }

    /**
     * Replaces the whole list, reporting the difference (an item resubmitted as the same object may
     * have been changed in place, so its row is redrawn). [placeImmediately] skips the diff and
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
                override fun areContentsTheSame(oldPos: Int, newPos: Int) = old[oldPos] !== newItems[newPos] &&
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
