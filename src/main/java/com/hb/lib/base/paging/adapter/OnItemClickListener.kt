package com.hb.lib.base.paging.adapter

import android.view.View

/** A click on the row at [position] of a paging list. */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
