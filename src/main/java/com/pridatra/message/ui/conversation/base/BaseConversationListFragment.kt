/*
 * Binds a paged conversation list to the view model's conversation list data store, but only once
 * the messaging client reports it is initialized. Subclasses supply the layout, the list container
 * and an optional header view. The shared adapter is built lazily, matches items by conversationId
 * and shows a header holder for items marked as the header type. Binding runs on lazy load, and
 * again on resume if the data store holds no adapter. Loading callbacks show or hide the spinner
 * on the main dispatcher. Once data loads, an official chat entry request follows only when
 * shouldRefreshOnLoad is true.
 */
package com.pridatra.message.ui.conversation.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import com.pridatra.message.ui.holder.HeaderViewHolder
import com.pridatra.message.ui.holder.MessageConversationViewHolder
import com.pridatra.message.ui.main.message.MessageConversationFragment
import com.pridatra.message.ui.main.message.MessageConversationViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.message.db.entity.HBMessageConversationDO
import hb.qim.base.QimClient
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseConversationListFragment : BaseMVVMFragment<MessageConversationViewModel>() {
    companion object {
        /**
         * Returns true for every RequestException, whatever its content.
         */
        private fun onRequestError( e: RequestException): Boolean {
            return true
        }

        /**
         * Only acts when a subclass opts in through shouldRefreshOnLoad; the loaded list and its
         * empty flag are not read here.
         */
        private fun onDataLoaded(self: BaseConversationListFragment, list: List<HBMessageConversationDO>, isEmpty: Boolean) {
            if (self.shouldRefreshOnLoad()) {
                self.getViewModel().requestOfficialChatEnter()
            }
        }

        private fun createAdapter(self: BaseConversationListFragment): MultiTypePagingDataSyncAdapter<HBMessageConversationDO> {
            return object : MultiTypePagingDataSyncAdapter<HBMessageConversationDO>() {
                override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageConversationDO> {
                    return object : DiffUtil.ItemCallback<HBMessageConversationDO>() {
                        override fun areContentsTheSame(oldItem: HBMessageConversationDO, newItem: HBMessageConversationDO): Boolean {
                            // Contents are never treated as equal, so every item that keeps its
                            // conversationId is rebound on each diff.
                            return false
                        }

                        override fun areItemsTheSame(oldItem: HBMessageConversationDO, newItem: HBMessageConversationDO): Boolean {
                            // Item identity rests only on conversationId.
                            return oldItem.conversationId == newItem.conversationId
                        }
                    }
                }
            }.apply {
                registerTypes(
                    HBMessageConversationDO::class.java,
                    { _, item ->
                        if (item.msgType == "HEADER_TYPE") {
                            1
                        } else {
                            0
                        }
                    },
                    arrayOf(MessageConversationViewHolder::class.java, HeaderViewHolder::class.java)
                ) { holder ->
                    if (self.getHeaderView() != null && holder is HeaderViewHolder) {
                        holder.bind(self.getHeaderView())
                    }
                }
            }
        }

        private suspend fun handleLoadState(self: BaseConversationListFragment, showLoading: Boolean) {
            // showLoading and hideLoading touch views, so they run on the main dispatcher even
            // when the loading callback fires elsewhere.
            withContext(Dispatchers.Main) {
                if (showLoading) {
                    self.showLoading()
                } else {
                    self.hideLoading()
                }
            }
        }
    }
    abstract fun getListLayoutId(): Int

    abstract fun getListContainer(): ViewGroup

    open fun getHeaderView(): View? {
        return null
    }

    open fun isHeaderEnabled(): Boolean {
        return false
    }


    open fun shouldRefreshOnLoad(): Boolean {
        return false
    }

    /**
     * Built once per fragment instance, on its first use in bindAdapter.
     */
    val multiTypePagingDataAdapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO> by lazy { createAdapter(this@BaseConversationListFragment) }

    /** The same adapter under the name the list pages use. */
    val adapter: MultiTypePagingDataSyncAdapter<HBMessageConversationDO> get() = multiTypePagingDataAdapter

    override fun onLazyLoad() {
        super.onLazyLoad()
        if(QimClient.isInited()) {
            bindAdapter()
        }
    }

    /**
     * Final, so subclasses give their layout through getListLayoutId instead.
     */
    final override fun getContentLayout(): Any {
        return getListLayoutId()
    }


    override fun onResume() {
        super.onResume()
        // Rebinds only when the view exists and the data store has no adapter, so a bind already
        // made in onLazyLoad is not repeated.
        if (getRootView() != null && QimClient.isInited() && getViewModel().conversationListDataStore.getAdapter() == null) {
            bindAdapter()
        }
    }

    private fun bindAdapter() {
        MessageConversationFragment.setInMessageTabFlag(true)
        // Passing lifecycleScope ties the loading work to this fragment's lifecycle.
        getViewModel().conversationListDataStore.loadData(
            lifecycleScope,
            getListContainer(),
            multiTypePagingDataAdapter,
            refreshOnLoad = shouldRefreshOnLoad(),
            headerView = getHeaderView(),
            onLoading = { showLoading ->
                lifecycleScope.launchRequest(
                    block = { handleLoadState(this@BaseConversationListFragment, showLoading) },
                    onRequestError = { error -> onRequestError( error) }
                )
            },
            onLoaded = { list, isEmpty ->
                onDataLoaded(this, list, isEmpty)
            }
        )
    }
}
