package com.pridatra.call.ui.main.adapter

import com.hb.lib.base.paging.adapter.PagingDataAdapter

/** The loaded rows of the list (short name used by the find-people adapter). */
fun <T> PagingDataAdapter<T, *>.w(): List<T> = items
