package com.hb.lib.widget.item_decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A line of the given height and colour below each item of a vertical list but the last; with
 * showTopEdge an edge gap above the first item, with includeLast a gap (bottomSpace, else the edge
 * gap, else the height) below the last one.
 */
class VerticalSpaceItemDecoration private constructor(
    private val height: Int,
    color: Int,
    private val edge: Int = 0,
    private val topEdge: Boolean = false,
    private val lastSpace: Int = 0,
) : AbsSpaceItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (!isDecorated(parent, position)) return
        val top = if (topEdge && position == 0) edge else 0
        outRect.set(0, top, 0, if (position in 0 until count - 1) height else lastSpace)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= count - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }

    class Builder(private val context: Context?) {
        private var color = 0
        private var height = 0
        private var edge = 0
        private var topEdge = false
        private var bottom = -1
        private var includeLast = false

        fun setColor(color: Int) = apply { this.color = color }

        fun setHeight(height: Int) = apply { this.height = height }

        fun setSpace(space: Int) = apply { height = space }

        fun itemSpace(space: Int) = apply { height = space }

        fun setEdgeSpace(space: Int) = apply { edge = space }

        fun showTopEdge() = apply { topEdge = true }

        fun bottomSpace(space: Int) = apply { bottom = space }

        fun includeLast() = apply { includeLast = true }

        fun build() = VerticalSpaceItemDecoration(
            height, color, edge, topEdge,
            if (!includeLast) 0 else if (bottom >= 0) bottom else if (edge > 0) edge else height
        )
    }
}
