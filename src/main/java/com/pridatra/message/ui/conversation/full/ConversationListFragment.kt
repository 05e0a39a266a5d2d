package com.pridatra.message.ui.conversation.full

import android.os.Bundle
import android.view.ViewGroup
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.pridatra.message.ui.conversation.base.BaseConversationListFragment
import com.pridatra.message.ui.main.message.MessageConversationViewModel
import hb.xstatic.mvvm.XViewModelProviders

/**
 * The "all" page of the messages list (MessageConversationFragment's first tab): every
 * conversation, loaded by the view model it shares with its parent page, so the other tabs
 * (ConversationListWithGroupingFragment) group the same rows.
 */
class ConversationListFragment : BaseConversationListFragment() {

    companion object {
        fun newInstance(): ConversationListFragment {
            val fragment = ConversationListFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val binding by lazy { BaseFragmentLayoutBinding.bind(rootView) }

    override fun getListLayoutId(): Int = R.layout.base_fragment_layout

    override fun getListContainer(): ViewGroup = binding.fgContainer

    /** Each load also asks for the official group's entry. */
    override fun shouldRefreshOnLoad(): Boolean = true

    override fun createViewModel(): MessageConversationViewModel =
        XViewModelProviders.getViewModel(parentFragment ?: this, MessageConversationViewModel::class.java)
}
