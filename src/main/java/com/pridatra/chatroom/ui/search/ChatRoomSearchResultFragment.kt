/*
 * Shows paged chat room search results for the keyword held in a view model that this fragment
 * shares with its hosting search activity. Each keyword change refreshes the adapter, which calls
 * the page loader. The loader queries the repository with the current keyword and page index,
 * fills in display fields on each result, and reports success or error back to the paging helper.
 * Tapping a result joins its party only when the result says the user is in one; otherwise a toast
 * is shown.
 */
package com.pridatra.chatroom.ui.search

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomSearchResultBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.helper.ChatRoomJoinHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.search.holder.ChatRoomSearchResultViewHolder
import com.pridatra.chatroom.ui.search.vm.ChatRoomSearchViewModel

import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.unsafeLazy
import hb.xrequest.catchToastMsg4Paging
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

class ChatRoomSearchResultFragment : XBaseMVVMFragment<BaseViewModel>() {

    /**
     * Scoped to the activity so the keyword typed there is seen here; the cast throws unless the
     * host is ChatRoomSearchActivity.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity() as ChatRoomSearchActivity)[ChatRoomSearchViewModel::class.java]
    }

    /**
     * Binds the already inflated content view, so it must first be read after the view exists, as
     * it is in initView.
     */
    private val layoutBinding by lazy {
        BaseFragmentLayoutBinding.bind(this.contentView as android.view.View)
    }

    private val joinHelper by unsafeLazy {
        ChatRoomJoinHelper()
    }

    private val repository by lazy {
        ChatRoomRepository()
    }

    private val resultAdapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomSearchResultBean>().apply {
            registerItem(ChatRoomSearchResultBean::class.java,
                ChatRoomSearchResultViewHolder::class.java) { viewHolder ->
                (viewHolder as? ChatRoomSearchResultViewHolder)?.setOnItemClickListener {
                    // 点击搜索结果
                    ChatRoomTrackUtils.trackSearchResultClick()
                    // Only results reporting inParty can be joined; any other tap just shows a
                    // toast.
                    if (it.inParty()) {
                        ThinkingDataGlobalValue.setPartyEnterSource(17)
                        // 进入当前所在的party
                        joinHelper.joinChatRoom(
                            it.partyId,
                            extraBean = ChatRoomExtraBean(0, 0, "")
                        ) {

                        }
                    } else {
                        // 不在party不允许进入
                        TimoToast.show(R.string.chat_room_not_in_party)
                    }
                }
            }
        }
    }

    companion object {

        fun newInstance(): ChatRoomSearchResultFragment {
            return ChatRoomSearchResultFragment()
        }
    }

    override fun getLayoutId(): Any {
        return com.hb.base.R.layout.base_fragment_layout
    }

    override fun initView() {
        super.initView()
        setupDefaultView()
        initXListPage()
        // Each keyword change reloads through the page loader without swapping the data source,
        // and the loader then reads the new keyword value.
        viewModel.searchKeyword().observe(viewLifecycleOwner) {
            resultAdapter.refresh(needChangeDataSource = false)
        }
    }

    /***
     * 请求搜索结果
     */
    private fun initXListPage() {
        PagingRecyclerViewHelper2<ChatRoomSearchResultBean>(
            layoutBinding.fgContainer,
            resultAdapter,
            { pageIndex, callback ->
                catchToastMsg4Paging(lifecycleScope, {
                    // A missing keyword is searched as an empty string.
                    val apiBean = repository.searchChatRoom(viewModel.searchKeyword().value ?: "", pageIndex)
                    var nextPageIndex: Int = pageIndex
                    // The page index only stays put on an empty list: a non-empty page 1 reports
                    // next index 2, while an empty page 1 keeps it at 1. A null response also
                    // advances, since null is not equal to true.
                    if (apiBean?.isEmpty() != true) {
                        ++nextPageIndex
                        apiBean?.forEach {
                            // Avatar URLs are converted to webp URLs against the image host, and
                            // open times are formatted, before the list receives the items.
                            it.completeAvatarUrl =
                                ChatWebpUtil.toWebpUrl(it.userAvatar,
                                    ChatHostHelper.getImageHost())
                            it.lastOpenTime =
                                NumberFormatUtil.formatOpenTime(openStatus = it.openTime)
                        }
                    }
                    // Page 1 is flagged as the first load.
                    callback.onLoadSuccess(
                        pageIndex == 1,
                        apiBean,
                        pageIndex,
                        nextPageIndex
                    )
                }, {
                    // Errors carry the same first-page flag plus the response code and message.
                    callback.onLoadError(pageIndex == 1, it.code, it.responseMsg)
                    true
                })
            },
            CatchLinearLayoutManager(layoutBinding.root.context),
            enableRefresh = false,
            enableLoadMore = true
        )
    }
}
