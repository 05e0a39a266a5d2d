package com.hb.lib.base.paging.adapter

/** Run after a list change, to keep a list that sat at its top scrolled to the top. */
interface OnDispatchTopChange {
    fun call()
}
