package com.hb.lib.widget.item_decoration

import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the space decorations: gaps around the rows of a list, skipped for the rows that
 * the [OnItemDecorationListener] (if any) leaves out, such as a footer.
 */
abstract class AbsSpaceItemDecoration : RecyclerView.ItemDecoration() {

    /** Tells whether the row at [position] of [parent] gets the gaps. */
    interface OnItemDecorationListener {
        fun shouldDecorate(parent: RecyclerView, position: Int): Boolean
    }

    var listener: OnItemDecorationListener? = null

    fun isDecorated(parent: RecyclerView, position: Int): Boolean =
        position >= 0 && listener?.shouldDecorate(parent, position) != false
}
