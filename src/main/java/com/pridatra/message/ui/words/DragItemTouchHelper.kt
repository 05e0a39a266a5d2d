package com.pridatra.message.ui.words

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import hb.xadapter.XBaseAdapter
import java.util.Collections

/**
 * Long-press drag to reorder the rows of a word list (up and down, no swipe). Dragging stays off
 * until setDragEnable(true), e.g. once the list has loaded; a drop leaves the adapter's data in
 * the new order.
 */
class DragItemTouchHelper(private val adapter: XBaseAdapter) : ItemTouchHelper.Callback() {

    private var dragEnable = false

    fun setDragEnable(enable: Boolean) {
        dragEnable = enable
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnable

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val data = adapter.data
        if (from < 0 || to < 0 || from >= data.size || to >= data.size) return false
        Collections.swap(data, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
