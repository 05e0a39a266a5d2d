package com.hb.lib.base.helper

import android.content.Context
import com.hb.lib.base.view.ChatDefaultEmptyLayout
import com.hb.lib.base.view.ChatLoadMoreView
import hb.xadapter.ILoadMore
import hb.xadapter.IRecyclerViewEmpty
import hb.xadapter.XAdapterStrategy

/** The app's list defaults (AppMainTask2): its load-more footer and its empty view. */
class ChatAdpaterStrategy : XAdapterStrategy {

    override fun createLoadMoreView(context: Context): ILoadMore = ChatLoadMoreView(context)

    override fun createEmptyView(context: Context): IRecyclerViewEmpty = ChatDefaultEmptyLayout(context)
}
