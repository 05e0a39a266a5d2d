/*
 * Shows conversations in a paged list on a screen with a toolbar and a back button. Paging is run
 * by a data store created once for the activity. In initData the store is given the lifecycle
 * scope, the root view, the adapter and the recycler view, plus a requestBlock. The store calls
 * requestBlock with a showLoading flag, and requestData uses that flag to show or hide the loading
 * view. The adapter is built lazily, registers one view-holder type and matches rows by
 * conversation id.
 */
package com.pridatra.message.ui.conversation.full

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.message.MessageConversationListDataStore
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.pridatra.message.databinding.MessageActivityFoldEntranceMessageBinding
import com.pridatra.message.ui.holder.MessageConversationViewHolder
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageConversationDO
import hb.xrequest.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoldConversationListActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Bound from rootView on first access, so it must not be read before the base class has
     * inflated the layout from getLayout.
     */
    val binding by lazy {
        MessageActivityFoldEntranceMessageBinding.bind(rootView)
    }

    private val dataStore by lazy {
        MessageConversationListDataStore(true)
    }

    private val multiTypePagingDataAdapter by lazy {
        object : MultiTypePagingDataSyncAdapter<HBMessageConversationDO>() {
            override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageConversationDO> {
                return object : DiffUtil.ItemCallback<HBMessageConversationDO>() {
                    override fun areContentsTheSame(oldItem: HBMessageConversationDO, newItem: HBMessageConversationDO): Boolean {
                        // Contents are never reported equal, so every row DiffUtil matches by id
                        // is rebound on each update instead of having its fields compared.
                        return false
                    }

                    override fun areItemsTheSame(oldItem: HBMessageConversationDO, newItem: HBMessageConversationDO): Boolean {
                        // Row identity is the conversation id alone; two entries whose ids are
                        // both null also count as the same row.
                        return oldItem.conversationId == newItem.conversationId
                    }
                }
            }
        }.apply {
            // Only this one type is registered, so every entry the multi-type adapter receives is
            // drawn by MessageConversationViewHolder.
            registerViewHolder(
                HBMessageConversationDO::class.java,
                MessageConversationViewHolder::class.java,
                null
            )
        }
    }

    override fun initView() {
        super.initView()
        setupToolbarRes(R.string.ff).setBackEnabled(true)

        binding.recyclerView.apply {
            layoutManager = CatchLinearLayoutManager(context)
            // Tells RecyclerView that adapter changes never resize the view itself, so they do not
            // trigger a relayout of the parent.
            setHasFixedSize(true)
            // No item animator, so the rebinds forced by areContentsTheSame returning false appear
            // without change animations.
            itemAnimator = null
        }
        setEmptyView(com.hb.base.R.drawable.Y4, getResString(R.string.ef, this))
    }

    override fun getLayout(): Any {
        return com.pridatra.message.R.layout.d
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Unread-action observation is off and the list-loaded callback is a no-op, so this screen
        // only reacts through requestBlock, which forwards the store's showLoading flag to
        // requestData.
        dataStore.attachToView(
            scope = lifecycleScope,
            parentView = binding.root,
            adapter = multiTypePagingDataAdapter,
            recyclerView = binding.recyclerView,
            autoRefresh = false,
            useDefaultEmptyView = true,
            observeAllUnreadActions = false,
            requestBlock = { showLoading -> requestData(showLoading) },
            onListLoadedOverride = { _, _ -> }
        )
    }

    /**
     * The start block switches to Dispatchers.Main because it touches views, and launchRequest's
     * start block is not assumed to run on the UI thread; the error block returns true.
     */
    private fun requestData(showLoading: Boolean) {
        lifecycleScope.launchRequest(
            start = {
                withContext(Dispatchers.Main) {
                    when (showLoading) {
                        true -> showLoadingView()
                        else -> hideLoadingView()
                    }
                }
            },
            error = {
                true
            }
        )
    }
}
