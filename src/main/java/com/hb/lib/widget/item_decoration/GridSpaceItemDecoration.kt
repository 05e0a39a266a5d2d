package com.hb.lib.widget.item_decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: horizontal between columns, vertical between rows;
 * with includeEdge the same gaps around the outside too; the show*Edge options add the outside
 * gaps on those sides only.
 */
class GridSpaceItemDecoration private constructor(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean,
    private val horizontalEdge: Boolean = false,
    private val topEdge: Boolean = false,
    private val bottomEdge: Boolean = false,
) : AbsSpaceItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (!isDecorated(parent, position)) return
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
            if (horizontalEdge) {
                if (column == 0) outRect.left = horizontal
                if (column == spanCount - 1) outRect.right = horizontal
            }
            if (topEdge && position < spanCount) outRect.top = vertical
            val count = parent.adapter?.itemCount ?: 0
            if (bottomEdge && position / spanCount == (count - 1) / spanCount) outRect.bottom = vertical
        }
    }

    class Builder(private val context: Context?) {
        private var horizontal = 0
        private var vertical = 0
        private var includeEdge = false
        private var horizontalEdge = false
        private var topEdge = false
        private var bottomEdge = false
        private var listener: OnItemDecorationListener? = null

        fun setSpace(horizontal: Int, vertical: Int) = apply {
            this.horizontal = horizontal
            this.vertical = vertical
        }

        fun includeEdge() = apply { includeEdge = true }

        /** The same [space] between columns and between rows. */
        fun spacing(space: Int) = setSpace(space, space)

        fun spacing(horizontal: Int, vertical: Int) = setSpace(horizontal, vertical)

        fun setIncludeEdge(include: Boolean) = apply { includeEdge = include }

        /** The grid scrolls vertically: the only kind this decoration spaces, so nothing changes. */
        fun setVertical() = apply { }

        fun includeEdge(include: Boolean) = setIncludeEdge(include)

        /** Spreads the spacing evenly over the columns (what the offsets always do). */
        fun evenSpacing() = this

        fun setAverage() = this

        /** The feedback pages' names: the decoration is for a grid, with or without outer edges. */
        fun grid() = this

        fun setGridMode() = this

        fun setSpacing(horizontal: Int, vertical: Int) = setSpace(horizontal, vertical)

        fun setShowEdge(show: Boolean) = setIncludeEdge(show)

        fun showHorizontalEdge() = apply { horizontalEdge = true }

        fun showTopEdge() = apply { topEdge = true }

        /** Spaces before the first and after the last column as well. */
        fun includeHorizontalEdge() = apply { horizontalEdge = true }

        /** Spaces above the first and below the last row as well. */
        fun includeVerticalEdge() = apply {
            topEdge = true
            bottomEdge = true
        }

        fun showBottomEdge() = apply { bottomEdge = true }

        fun setListener(listener: OnItemDecorationListener) = apply { this.listener = listener }

        fun build() = GridSpaceItemDecoration(horizontal, vertical, includeEdge, horizontalEdge, topEdge, bottomEdge)
            .also { it.listener = listener }
    }
}
