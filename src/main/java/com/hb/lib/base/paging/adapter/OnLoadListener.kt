package com.hb.lib.base.paging.adapter

/** Asked for data: [refresh] true for the first page, false for the next one. */
fun interface OnLoadListener {
    fun onLoad(refresh: Boolean)
}
