package com.pridatra.message.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Section titles of a list: [items] holds one tag per row, in the rows' order; a row whose tag
 * differs from the row before it gets a title bar of that tag above it.
 */
class TitleItemDecoration(context: Context?, private val items: List<OnTitleAlphaListener>) :
    RecyclerView.ItemDecoration() {

    /** A row's section tag. */
    interface OnTitleAlphaListener {
        fun getTag(): String
        fun setTag(tag: String?)
    }

    private val bgPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var titleHeight = 0
    private val textBounds = Rect()

    fun setTitleBgColor(color: Int) {
        bgPaint.color = color
    }

    fun setTitleHeight(height: Int) {
        titleHeight = height
    }

    fun setTitleTextColor(color: Int) {
        textPaint.color = color
    }

    fun setTitleTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
    }

    /** Whether the row at [position] opens a section. */
    private fun startsSection(position: Int): Boolean =
        position in items.indices && (position == 0 || items[position].getTag() != items[position - 1].getTag())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (startsSection(position)) titleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!startsSection(position)) continue
            val bottom = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
            val top = bottom - titleHeight
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), bgPaint)
            val tag = items[position].getTag()
            textPaint.getTextBounds(tag, 0, tag.length, textBounds)
            c.drawText(tag, (child.paddingLeft + parent.paddingLeft).toFloat(), (bottom - (titleHeight - textBounds.height()) / 2).toFloat(), textPaint)
        }
    }
}
