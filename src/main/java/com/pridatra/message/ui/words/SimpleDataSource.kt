package com.pridatra.message.ui.words

import hb.xstatic.list4page.IListHttpDataSource

/**
 * The list source of a greeting page that loads its rows itself: the page's list is [items] (the
 * list the XListPage's adapter shows), and [setData] replaces its rows; nothing is requested.
 */
class SimpleDataSource(private val items: List<*>) : IListHttpDataSource<List<*>>() {

    override fun load(page: Int, callback: PageCallback) {
        this.page = page
        callback.onPage(true, items, false)
    }

    /** The rows become [list] (the page then redraws the adapter). */
    @Suppress("UNCHECKED_CAST")
    fun setData(list: List<*>) {
        val rows = items as MutableList<Any?>
        rows.clear()
        rows.addAll(list)
    }
}
