package com.hb.lib.widget.item_decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: horizontal between columns, vertical between rows;
 * with includeEdge the same gaps around the outside too.
 */
class GridSpaceItemDecoration private constructor(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (position < spanCount) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) outRect.top = vertical
        }
    }

    class Builder(private val context: Context?) {
        private var horizontal = 0
        private var vertical = 0
        private var includeEdge = false

        fun setSpace(horizontal: Int, vertical: Int) = apply {
            this.horizontal = horizontal
            this.vertical = vertical
        }

        fun includeEdge() = apply { includeEdge = true }

        fun build() = GridSpaceItemDecoration(horizontal, vertical, includeEdge)
    }
}
