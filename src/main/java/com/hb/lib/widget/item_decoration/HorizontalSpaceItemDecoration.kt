package com.hb.lib.widget.item_decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of the given width between the items of a horizontal list, and an edge gap before the
 * first and after the last item (none with ignoreEdge).
 */
class HorizontalSpaceItemDecoration private constructor(
    private val space: Int,
    private val edge: Int
) : AbsSpaceItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (!isDecorated(parent, position)) return
        val start = if (position == 0) edge else 0
        val end = if (position == count - 1) edge else space
        outRect.set(start, 0, end, 0)
    }

    class Builder(private val context: Context?) {
        private var space = 0
        private var edge = 0

        /** The gap between two items, px. */
        fun setSpace(px: Int) = apply { space = px }

        /** The gap before the first and after the last item, px. */
        fun setEdgeSpace(px: Int) = apply { edge = px }

        /** No gap before the first and after the last item. */
        fun ignoreEdge() = apply { edge = 0 }

        fun build() = HorizontalSpaceItemDecoration(space, edge)
    }
}
