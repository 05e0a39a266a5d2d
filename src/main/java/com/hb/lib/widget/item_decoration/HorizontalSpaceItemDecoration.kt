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
    private val edge: Int,
    private val provider: ProvidedSpaces? = null,
    private val color: Int = 0
) : AbsSpaceItemDecoration() {

    private val paint by lazy { android.graphics.Paint().apply { color = this@HorizontalSpaceItemDecoration.color } }

    /** With a colour set, the gaps between the items are filled with it. */
    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (color == 0) return
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + space).toFloat(), child.bottom.toFloat(), paint)
        }
    }

    /** Gaps sized per position by [size]: before the first item, after the last, between items. */
    class ProvidedSpaces(
        val first: Boolean,
        val last: Boolean,
        val inner: Boolean,
        val size: (position: Int, parent: RecyclerView) -> Int
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (!isDecorated(parent, position)) return
        if (provider != null) {
            val isLast = position == count - 1
            val start = if (position == 0 && provider.first) provider.size(position, parent) else 0
            val end = if ((isLast && provider.last) || (!isLast && provider.inner)) provider.size(position, parent) else 0
            return outRect.set(start, 0, end, 0)
        }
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

        fun hideEdge() = ignoreEdge()

        private var color = 0

        /** The colour the gaps between the items are filled with. */
        fun color(color: Int) = apply { this.color = color }

        fun space(px: Int) = setSpace(px)

        fun spacing(px: Int) = setSpace(px)

        /** Starts from the defaults (no gaps, no colour); the caller sets what it needs after. */
        fun withDefaults() = apply {
            space = 0
            edge = 0
            color = 0
        }

        /** The edge gap as wide as the gap between items. */
        fun enableEdge() = apply { edge = space }

        /** No gap after the last item (nor before the first). */
        fun hideLastSpace() = ignoreEdge()

        private var first = false
        private var last = false
        private var inner = false
        private var sizeProvider: ((position: Int, parent: RecyclerView) -> Int)? = null

        /** A gap before the first item (sized by [spaceProvider]). */
        fun showFirstSpace() = apply { first = true }

        /** A gap after the last item (sized by [spaceProvider]). */
        fun showLastSpace() = apply { last = true }

        /** Gaps between the items (sized by [spaceProvider]). */
        fun showInnerSpace() = apply { inner = true }

        /** The size of the gap at each position, px. */
        fun spaceProvider(provider: (position: Int, parent: RecyclerView) -> Int) = apply { sizeProvider = provider }

        fun build() = HorizontalSpaceItemDecoration(space, edge, sizeProvider?.let { ProvidedSpaces(first, last, inner, it) }, color)
    }
}
