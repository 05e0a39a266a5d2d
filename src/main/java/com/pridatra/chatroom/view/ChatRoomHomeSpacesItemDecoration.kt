package com.pridatra.chatroom.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp2px

/**
 * Spacing of the hall's room grid (dp): [edge] at the list's sides, [middle] between two cards of
 * a row, [vertical] below each row. A full-width row (banner) keeps only the side edges.
 */
class ChatRoomHomeSpacesItemDecoration(
    private val edge: Int,
    private val middle: Int,
    private val vertical: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lm = parent.layoutManager as? GridLayoutManager
        val spanCount = lm?.spanCount ?: 1
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanSize = lp?.spanSize ?: spanCount
        val spanIndex = lp?.spanIndex ?: 0
        val edgePx = dp2px(edge)
        val halfMiddle = dp2px(middle) / 2
        if (spanSize >= spanCount) {
            outRect.set(edgePx, 0, edgePx, dp2px(vertical))
            return
        }
        val left = if (spanIndex == 0) edgePx else halfMiddle
        val right = if (spanIndex + spanSize >= spanCount) edgePx else halfMiddle
        outRect.set(left, 0, right, dp2px(vertical))
    }
}
