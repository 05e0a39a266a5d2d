/*
 * Shows one grouped slice of the conversation list, chosen by the type argument, and falls back to
 * an empty view when that slice has nothing. The view model comes from the parent fragment, so
 * sibling grouping tabs read the same data store. newInstance stores the type in the arguments.
 * initView then builds the RecyclerView, picks the matching LiveData and pushes each non-empty
 * list into the adapter.
 */
package com.pridatra.message.ui.conversation.full

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.pridatra.message.ui.holder.MessageConversationViewHolder
import com.pridatra.message.ui.main.message.MessageConversationViewModel

import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.message.db.entity.HBMessageConversationDO

class ConversationListWithGroupingFragment : BaseMVVMFragment<EmptyViewModel>() {
    /**
     * Bound lazily to rootView, so it must first be read only after the root view exists, as in
     * initView.
     */
    private val binding by lazy { BaseFragmentLayoutBinding.bind(rootView) }

    /**
     * Scoped to parentFragment so all grouping tabs share one instance; it may be null, hence the
     * safe calls in initView.
     */
    private val viewModel by lazy { obtainViewModel(parentFragment, MessageConversationViewModel::class.java) }

    val adapter by lazy { createAdapter() }

    /**
     * Missing arguments or a missing key fall back to GROUP_ONLINE; newInstance("GROUP_UNREAD")
     * selects the unread group.
     */
    val type by lazy { arguments?.getString(TYPE) ?: GROUP_ONLINE }

    override fun getLayoutId(): Any {
        return R.layout.base_fragment_layout
    }

    companion object {
        private const val TYPE = "type"
        private const val GROUP_ONLINE = "GROUP_ONLINE"
        private const val GROUP_UNREAD = "GROUP_UNREAD"
        private const val GROUP_INTIMACY = "GROUP_INTIMACY"

        fun newInstance(type: String) = ConversationListWithGroupingFragment().apply {
            arguments = Bundle().apply {
                putString(TYPE, type)
            }
        }
    }

    override fun initView() {
        super.initView()
        val recyclerView = RecyclerView(binding.container.context)
        recyclerView.layoutManager = CatchLinearLayoutManager(binding.container.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        binding.container.addView(recyclerView)
        setEmptyView(
            R.drawable.ic_empty_data,
            binding.root.resources.getString(hb.hwsj.module_str.R.string.no_data)
        )
        // Any type other than the three constants yields null, so nothing is observed and the list
        // stays empty.
        val liveData = when (type) {
            GROUP_UNREAD -> viewModel?.conversationListDataStore?.unreadGroupLiveData
            GROUP_ONLINE -> viewModel?.conversationListDataStore?.onlineGroupLiveData
            GROUP_INTIMACY -> viewModel?.conversationListDataStore?.intimacyGroupLiveData
            else -> null
        }
        // A null or empty list shows the empty view; a list of three conversations shows content
        // and replaces the items without jumping to the first position.
        liveData?.observe(this@ConversationListWithGroupingFragment) { list ->
            if (list?.isEmpty() == false) {
                showContent()
                adapter.setList(list, isScrolling = false, toFirstPosition = false)
            } else {
                showEmpty()
            }
        }
    }

    private fun createAdapter() = GroupingConversationAdapter().apply {
        register(
            HBMessageConversationDO::class.java,
            MessageConversationViewHolder::class.java
        ) {
            onHolderClick(it)
        }
    }

    private fun onHolderClick(holder: RecyclerView.ViewHolder) {

    }
}
