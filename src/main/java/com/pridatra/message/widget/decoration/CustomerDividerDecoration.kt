/*
 * Reserves and paints a gap under every row of a vertical list but the last: getItemOffsets makes
 * room for it and onDraw fills it, sharing the same height and position test; with no drawable
 * set, the gap stays empty.
 */
package com.pridatra.message.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A divider of a vertical list: [setDividerHeight] pixels below each row but the last, drawn with [setDrawable]. */
class CustomerDividerDecoration : RecyclerView.ItemDecoration() {

    private var drawable: Drawable? = null
    private var dividerHeight = 0

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    fun setDividerHeight(height: Int) {
        dividerHeight = height
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Example: with 5 items, last is 4, so positions 0 to 3 get the gap; the last row and
        // NO_POSITION (-1) get none.
        outRect.set(0, 0, 0, if (position in 0 until last) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= (parent.adapter?.itemCount ?: 0) - 1) continue
            // The divider starts below the row's bottom margin, inside the gap getItemOffsets
            // added.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + dividerHeight)
            divider.draw(c)
        }
    }
}
