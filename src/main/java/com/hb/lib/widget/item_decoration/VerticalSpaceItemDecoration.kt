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
    private val sideSpace: Int = 0,
    private val sizeProvider: ((position: Int, parent: RecyclerView) -> Int)? = null,
    private val lineMargin: Int = 0,
) : AbsSpaceItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (!isDecorated(parent, position)) return
        val top = if (topEdge && position == 0) edge else 0
        if (sizeProvider != null) return outRect.set(sideSpace, top, sideSpace, sizeProvider.invoke(position, parent))
        outRect.set(sideSpace, top, sideSpace, if (position in 0 until count - 1) height else lastSpace)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= count - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect((child.left + lineMargin).toFloat(), top, (child.right - lineMargin).toFloat(), top + height, paint)
        }
    }

    class Builder(private val context: Context?) {
        private var color = 0
        private var height = 0
        private var edge = 0
        private var topEdge = false
        private var bottom = -1
        private var includeLast = false
        private var edgeFromSpace = false
        private var sides = false
        private var sizeProvider: ((position: Int, parent: RecyclerView) -> Int)? = null
        private var lineMargin = 0

        /** The gap below each item (the last one too) as [provider] gives it for its position. */
        fun sizeProvider(provider: (position: Int, parent: RecyclerView) -> Int) = apply { sizeProvider = provider }

        fun spaceProvider(provider: (position: Int, parent: RecyclerView) -> Int) = sizeProvider(provider)

        fun spaceSizeProvider(provider: (position: Int, parent: RecyclerView) -> Int) = sizeProvider(provider)

        /** No line colour (the default): the gaps show the list's background. */
        fun transparent() = apply { color = 0 }

        fun showLastDivider() = includeLast()

        fun applyDefaultSpace() = applyDefaults()

        fun applyDefaultEdges() = applyDefaults()

        fun setColor(color: Int) = apply { this.color = color }

        /** The line colour from a colour resource. */
        fun setColorRes(colorRes: Int) = apply { color = context?.let { androidx.core.content.ContextCompat.getColor(it, colorRes) } ?: 0 }

        fun color(color: Int) = setColor(color)

        fun setHeight(height: Int) = apply { this.height = height }

        fun height(height: Int) = setHeight(height)

        fun setSpace(space: Int) = apply { height = space }

        /** Insets the drawn line by [margin] px at both ends. */
        fun margin(margin: Int) = apply { lineMargin = margin }

        fun setMargin(margin: Int) = margin(margin)

        /** No gap or line after the last item (the default). */
        fun ignoreLastItem() = apply { includeLast = false }

        fun itemSpace(space: Int) = apply { height = space }

        fun space(space: Int) = apply { height = space }

        fun size(size: Int) = space(size)

        fun showFirstDivider() = showTopEdge()

        /** Keeps the defaults (no colour, no edge gaps, none after the last item). */
        fun applyDefaults() = this

        fun setEdgeSpace(space: Int) = apply { edge = space }

        fun showTopEdge() = apply { topEdge = true }

        fun bottomSpace(space: Int) = apply { bottom = space }

        fun includeLast() = apply { includeLast = true }

        /** No gap below the last item (the default). */
        fun ignoreLast() = apply { includeLast = false }

        /** The party lists' forms: the item gap also as edge gap (top/bottom/sides). */
        fun spacing(space: Int) = space(space)

        fun includeEdge() = apply { edgeFromSpace = true }

        fun showFirstSpace() = showTopEdge()

        fun showLastSpace() = includeLast()

        /** The dragon panel's name for [includeLast]: the gap below the last item too. */
        fun setOffBottomDrawableEnabled() = includeLast()

        fun enableBottomSpace() = includeLast()

        fun enableLeftSpace() = apply { sides = true }

        fun enableRightSpace() = apply { sides = true }

        fun create() = build()

        fun spaceSize(space: Int) = space(space)

        fun edgeSize(space: Int) = setEdgeSpace(space)

        /** Spaces above the first row too (the edge size). */
        fun enableEdge() = showTopEdge()

        /** A vertical list (the only kind this decoration spaces). */
        fun vertical() = this

        fun showFirst() = showTopEdge()

        fun showLast() = includeLast()

        fun build(): VerticalSpaceItemDecoration {
            val edgeSpace = if (edge == 0 && (edgeFromSpace || sides)) height else edge
            return VerticalSpaceItemDecoration(
                height, color, edgeSpace, topEdge,
                if (!includeLast) 0 else if (bottom >= 0) bottom else if (edgeSpace > 0) edgeSpace else height,
                if (sides) height else 0,
                sizeProvider,
                lineMargin
            )
        }
    }
}
