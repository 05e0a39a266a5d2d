package com.pridatra.message.ui.main.call

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import com.hb.lib.base.paging.adapter.withLoadStateAdapters
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.helper.ChatUserExtraInfoHelper
import hb.message.core.helper.HBMessageAccountHelper
import hb.xadapter.XBaseViewHolder

/**
 * The call log's pages (MessageCallsFragment): a row a call, naming the other account as the IM
 * module knows it (each page's users' info is asked for).
 */
class MessageCallsListAdapter : PagingDataAdapter<MessageCallLogBean, XBaseViewHolder<MessageCallLogBean>>() {

    /** The adapter to set on the list, with its footer and page state; [load] is asked for pages. */
    fun withStateAdapters(
        footerAdapter: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        load: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = withLoadStateAdapters(footerAdapter, refreshAdapter, load)

    /** A page's users are asked for their info (ChatUserExtraInfoHelper), which names their rows. */
    override fun submitResult(result: PagingLoadResult<MessageCallLogBean>?) {
        super.submitResult(result)
        val uuids = (result as? PagingLoadResult.Success)?.data.orEmpty().mapNotNull { it.uuid?.takeIf { id -> id.isNotEmpty() } }
        if (uuids.isNotEmpty()) ChatUserExtraInfoHelper.requestDataAtTime(uuids.joinToString(",")) { notifyDataSetChanged() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<MessageCallLogBean> =
        CallLogViewHolder(parent)

    override fun onBindViewHolder(holder: XBaseViewHolder<MessageCallLogBean>, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<MessageCallLogBean> =
        object : DiffUtil.ItemCallback<MessageCallLogBean>() {
            override fun areItemsTheSame(oldItem: MessageCallLogBean, newItem: MessageCallLogBean) =
                oldItem.uuid == newItem.uuid

            override fun areContentsTheSame(oldItem: MessageCallLogBean, newItem: MessageCallLogBean) =
                oldItem.isReported == newItem.isReported
        }

    /** A call: the other account's nickname. */
    private class CallLogViewHolder(parent: ViewGroup) : XBaseViewHolder<MessageCallLogBean>(
        TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        override fun bindData(data: MessageCallLogBean?) {
            (itemView as TextView).text = HBMessageAccountHelper.getInstance().getAccountInfo(data?.uuid)?.nickName.orEmpty()
        }
    }
}
