/*
 * Gives both task fragments the same list setup: one adapter with the task row registered, on a
 * vertical linear layout.
 */
package com.pridatra.tribe.ui.home.task

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.tribe.bean.TribeTaskItemBean
import hb.xadapter.XBaseAdapter

/** The list of a task page: task rows whose claim button calls [onClaim]. */
internal fun RecyclerView.setupTaskList(onClaim: (taskCode: String) -> Unit): XBaseAdapter {
    val adapter = XBaseAdapter(context)
    adapter.register(TribeTaskItemBean::class.java, TribeTaskItemViewHolder::class.java)
    // Every created row gets the same claim callback, so each claim reaches the page that built
    // the list.
    adapter.setOnViewHolderCreatedListener { holder -> (holder as? TribeTaskItemViewHolder)?.onClaim = onClaim }
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}
