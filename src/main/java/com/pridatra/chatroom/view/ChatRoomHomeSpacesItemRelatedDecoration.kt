package com.pridatra.chatroom.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp2px

/** Spacing of the related lists' rows (dp): [edge] at the sides, [between] rows, [top] above the first. */
class ChatRoomHomeSpacesItemRelatedDecoration(
    private val edge: Int,
    private val between: Int,
    private val top: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.set(dp2px(edge), if (position == 0) dp2px(top) else 0, dp2px(edge), dp2px(between))
    }
}
