/*
 * Shows the recently opened chat rooms on a search page, with a header row for search history
 * above them. The adapter holds a mixed list: a ChatRoomSearchTopBean header comes first and
 * ChatRoomSearchResultBean rows follow. setupList loads this list once through the paging helper.
 * About half a second later it asks the activity-scoped view model to load history, and
 * observeHistory writes that history into the header. Header callbacks clear history or records
 * through the view model, and a tap on a result joins the room only when the item reports inParty.
 */
package com.pridatra.chatroom.ui.search

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomSearchResultBean
import com.pridatra.chatroom.api.bean.ChatRoomSearchTopBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.helper.ChatRoomJoinHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.search.holder.ChatRoomSearchHeaderViewHolder
import com.pridatra.chatroom.ui.search.holder.ChatRoomSearchResultViewHolder
import com.pridatra.chatroom.ui.search.vm.ChatRoomSearchViewModel
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyValue
import hb.xrequest.launchCatching
import hb.xrequest.launchSafely
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.delay

class ChatRoomSearchFragment : XBaseMVVMFragment<BaseViewModel>() {
    // ViewModels
    private val viewModel by lazy {
        // The view model is scoped to the host activity, so its state is shared with that
        // activity; the cast throws if the fragment is hosted by any other activity.
        ViewModelProvider(requireActivity() as ChatRoomSearchActivity).get(ChatRoomSearchViewModel::class.java)
    }
    // Models
    private val repository by lazy { ChatRoomRepository() }
    // Helpers
    private val joinHelper by lazyValue { ChatRoomJoinHelper() }
    // Views
    private val binding by lazy { BaseFragmentLayoutBinding.bind(rootView) }
    /**
     * Set from the paging helper in setupList; until then it is null and every notify call made
     * through it is skipped.
     */
    private var recyclerView: RecyclerView? = null
    // Adapters
    private val adapter by lazy {
        // One view holder class is registered per bean class, and each lambda receives a holder
        // and wires its listeners.
        MultiTypePagingDataAdapter2<Any>().apply {
            registerViewHolder(ChatRoomSearchTopBean::class.java, ChatRoomSearchHeaderViewHolder::class.java,
                { holder ->
                    if (holder is ChatRoomSearchHeaderViewHolder) {
                        holder.setHistoryClickListener(object : ChatRoomSearchHeaderViewHolder.IHistoryClickListener {
                            override fun onClearHistory() {
                                viewModel.clearHistory()
                            }

                            override fun onViewHistory() {
                                // Once the view model clears records, every row after the first is
                                // removed. For example, a header plus 4 results gives size 5, so
                                // removedCount is 4 and notifyItemRangeRemoved(1, 4) is sent; a
                                // list with only the header gives 0 and sends no removal notice.
                                viewModel.clearRecords {
                                    val removedCount = dataList().size - 1
                                    dataList().removeRange(1, dataList().size)
                                    if (removedCount > 0) {
                                        recyclerView?.adapter?.notifyItemRangeRemoved(1, removedCount)
                                    }
                                    // The header is looked up by type rather than assumed to be at
                                    // a fixed index; hasItem is switched off in place before the
                                    // row is redrawn.
                                    val index = dataList().indexOfFirst { it is ChatRoomSearchTopBean }
                                    if (index >= 0) {
                                        val topBean = dataList()[index]
                                        (topBean as? ChatRoomSearchTopBean)?.let {
                                            it.hasItem = false
                                        }
                                        recyclerView?.adapter?.notifyItemChanged(index)
                                    }
                                }
                            }
                        })
                    }
                }
            )
            registerViewHolder(ChatRoomSearchResultBean::class.java, ChatRoomSearchResultViewHolder::class.java,
                { holder ->
                    if (holder is ChatRoomSearchResultViewHolder) {
                        holder.setOnItemClickListener { item ->
                            ChatRoomTrackHelper.trackSearchResultClick()
                            ChatRoomTrackUtils.searchResultClick()
                            // Only rooms in a party are joined, with the join source set first;
                            // any other item just shows a toast.
                            if (item.inParty()) {
                                ThinkingDataGlobalValue.setJoinSource(118)

                                // The trailing lambda is empty, so nothing runs here once the join
                                // finishes.
                                joinHelper.joinRoom(item.partyId, extraBean = ChatRoomExtraBean(0, 0, "")) {}
                            } else {
                                TimoToast.show(R.string.chat_room_not_in_party)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * The history observer is attached before setupList starts the load that later triggers
     * loadHistory.
     */
    override fun initView() {
        super.initView()
        initPage()
        observeHistory()
        setupList()
    }

    private fun observeHistory() {
        // Each history value is copied into the header row. If the list has no header yet, that
        // emission changes nothing.
        viewModel.historyLiveData().observe(viewLifecycleOwner) { history ->
            // 更新历史记录
            val index = adapter.dataList().indexOfFirst { it is ChatRoomSearchTopBean }
            if (index >= 0) {
                ((adapter.dataList()[index]) as? ChatRoomSearchTopBean)?.history = history
                recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun setupList() {
        // Recent rooms arrive as one page, with refresh and load more turned off. Each result gets
        // its full avatar URL and formatted open time before it is appended after a fresh header.
        // That header's hasItem is true only for a non-empty list.
        recyclerView = PagingRecyclerViewHelper2<Any>(binding.fgContainer, adapter,
            loadCall = { page, loadCallback ->
                lifecycleScope.launchCatching({
                    val list = repository.getRecentRooms()
                    loadCallback.onLoadSuccess(
                        page == 1,
                        ArrayList<Any>().also {
                            it.add(ChatRoomSearchTopBean(null, !list.isNullOrEmpty()))
                            list?.onEach { searchResult ->
                                searchResult.completeAvatarUrl = ChatWebpUtil.buildCompleteUrl(
                                    searchResult.userAvatar,
                                    ChatHostHelper.userAlbumUrl2
                                )
                                searchResult.lastOpenTime = NumberFormatUtil.formatTime(
                                    searchResult.openTime
                                )
                            }
                            list?.let { l -> it.addAll(l) }
                        },
                        page,
                        1
                    )

                    // History is requested 500 ms after the list has been passed to the callback,
                    // in a separate coroutine from the load.
                    lifecycleScope.launchSafely {
                        delay(500)
                        viewModel.loadHistory()
                    }
                }, catch = { exception ->
                    loadCallback.onLoadError(page == 1, exception.code, exception.responseMsg)
                    true
                })
            },
            enableRefresh = false,
            enableLoadMore = false
        ).recyclerView
        // Starts the first and only load.
        adapter.refresh()
    }

    override fun getLayoutId(): Any = com.hb.base.R.layout.base_fragment_layout

    private val trackRunnable = Runnable {
        ChatRoomTrackHelper.trackSearchPageStay()
    }

    /**
     * The stay event fires only if the page remains resumed for 2 seconds; each resume schedules
     * it again.
     */
    override fun onResume() {
        super.onResume()
        binding.root.postDelayed(trackRunnable, 2000)
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending stay event, so leaving within 2 seconds records nothing.
        binding.root.removeCallbacks(trackRunnable)
    }

    companion object {
        fun newInstance() = ChatRoomSearchFragment()
    }
}
