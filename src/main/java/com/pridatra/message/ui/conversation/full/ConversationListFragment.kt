package com.pridatra.message.ui.conversation.full

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.launchWithCatch
import com.pridatra.message.helper.ChatUserExtraInfoHelper
import com.pridatra.message.ui.conversation.base.BaseConversationListFragment
import com.pridatra.message.ui.main.message.MessageConversationFragment
import com.pridatra.message.ui.main.message.MessageConversationViewModel
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.message.widget.conversation.ConversationListHeaderView
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XViewModelProviders
import kotlinx.coroutines.flow.collectLatest

/**
 * The "all" page of the messages list (MessageConversationFragment's first tab): every
 * conversation, loaded by the view model it shares with its parent page, so the other tabs
 * (ConversationListWithGroupingFragment) group the same rows. Above them a header holds the tribe
 * entrance and the account's own tribe, and the user's KOC group with its newest message; the users' extra info (online, status) is asked for the
 * rows in view whenever the list comes to rest.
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

    /** The list's header: the tribe entrance and the account's own tribe. */
    val headerViewOf by lazy { ConversationListHeaderView(requireContext()) }

    /** The list the scroll listener is on (the data store makes a new one on each bind). */
    private var scrolledList: RecyclerView? = null

    fun headerViewOf(): ConversationListHeaderView = headerViewOf

    fun viewModelOf(): MessageConversationViewModel? = getViewModel()

    override fun getListLayoutId(): Int = R.layout.base_fragment_layout

    override fun getListContainer(): ViewGroup = binding.fgContainer

    override fun getHeaderView(): View = headerViewOf

    /** Each load also asks for the official group's entry. */
    override fun shouldRefreshOnLoad(): Boolean = true

    override fun createViewModel(): MessageConversationViewModel =
        XViewModelProviders.getViewModel(parentFragment ?: this, MessageConversationViewModel::class.java)

    /** Rows coming in (the list loaded, a new chat): their partners' info is asked, which names them; then they and the grouped pages are drawn again. */
    private val newRowsObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val uuids = adapter.getItemList().drop(positionStart).take(itemCount)
                .filter { it.msgType == "private_msg" && !it.targetId.isNullOrEmpty() }.map { it.targetId }
            if (uuids.isNotEmpty()) ChatUserExtraInfoHelper.requestDataAtTime(uuids.joinToString(",")) {
                adapter.notifyDataSetChanged()
                getViewModel().conversationListDataStore.refreshGroupLists()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.registerAdapterDataObserver(newRowsObserver)
    }

    override fun initView() {
        super.initView()
        ChatUserExtraInfoHelper.bindDataStore(getViewModel().conversationListDataStore)
        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            getViewModel().familyEnterState.collectLatest { handleFamilyEnter(this@ConversationListFragment, it) }
        }
        TribeMsgHelper.lastMessageLiveData().observe(viewLifecycleOwner) { message ->
            if (message != null) handleTribeMessage(this, message)
        }
        TribeMsgHelper.familyApplyUnreadState().observe(viewLifecycleOwner) { refreshMyTribeByCount() }
        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            getViewModel().kocGroupReadonlyState.collectLatest { showOfficialGroupEnter(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWithCatch {
            OfficialGroupMsgHelper.getLastMessageFlow().collectLatest { message ->
                val koc = getViewModel().kocGroupReadonlyState.value
                if (message != null && koc != null && message.conversationId == koc.groupUuid) showKocEnterMessage(message)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val list = getViewModel().conversationListDataStore.recyclerView
        if (list != null && list !== scrolledList) {
            list.addOnScrollListener(ConversationScrollListener(getViewModel(), this))
            scrolledList = list
        }
        getViewModel().requestTribeEnterData(this)
        if (MessageConversationFragment.isInMessageTab()) refreshMyTribeByFlag()
        ChatUserExtraInfoHelper.requestData(getViewModel()) {
            lifecycleScope.launchRequest({
                if (AppConfigHelper.getConfig().isUseConversationListUserInfoOpt == true) {
                    refreshFragmentUsersOpt(this@ConversationListFragment)
                } else {
                    refreshFragmentUsers(this@ConversationListFragment)
                }
            }) { true }
        }
    }
}
