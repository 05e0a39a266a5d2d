/*
 * Shows a paged, refreshable list of newbie users in the current chat room and opens a user card
 * when an avatar is tapped. initViews wires the adapter and loadPage into
 * PagingRecyclerViewHelper2, then asks the adapter to refresh. loadPage fetches one page through
 * the repository, using the room id from ChatRoomHelper, and reports the result to the paging
 * callback. bindHolder gives each newbie row the activity-scoped ChatRoomViewModel and an avatar
 * listener. inflateView must run before initViews, because initViews reads mBinding.
 */
package com.pridatra.chatroom.ui.room.dialog.online

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.databinding.ChatroomFragmentMemberListLayoutBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomNewbieViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.xrequest.launchIO

class NewbieListFragment : BaseMVVMFragment<EmptyViewModel>() {

    companion object {
        fun newInstance() = NewbieListFragment()
    }

    private val repository by lazy { createRepository() }
    private val viewModel by activityViewModels<ChatRoomViewModel>() // 获取activity的vm

    /**
     * Built lazily on first use in initViews, so the row binder is registered before any data
     * arrives.
     */
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomOnlineBean> by lazy { createAdapter() }

    private fun createRepository(): ChatRoomRepository {
        return ChatRoomRepository()
    }

    private fun loadPage(pageNum: Int, loadCallback: HbPagingLoadCallback<ChatRoomOnlineBean>) {
        lifecycleScope.launchIO({
            val onlineList =
                repository.getNewbieList(roomId = ChatRoomHelper.getInstance().getRoomId(), pageNum = pageNum)
            // The first argument is true only for page 1. A null or empty result keeps the next
            // key equal to pageNum, while a non-empty result advances it: page 2 with items gives
            // 3, and an empty page 3 stays at 3.
            loadCallback.onLoadSuccess(
                pageNum == 1,
                onlineList ?: emptyList(),
                pageNum,
                if (onlineList.isNullOrEmpty()) pageNum else pageNum + 1
            )
        }, {
            // Failures pass the response code and message to the callback, with the same page-1
            // flag as on success.
            loadCallback.onError(pageNum == 1, it.code, it.responseMsg)
            true
        })
    }

    /**
     * Set in inflateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ChatroomFragmentMemberListLayoutBinding

    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomOnlineBean> {
        return MultiTypePagingDataAdapter2<ChatRoomOnlineBean>().apply {
            this.registerViewHolder(
                ChatRoomOnlineBean::class.java,
                ChatRoomNewbieViewHolder::class.java,
                { holder: RecyclerView.ViewHolder -> bindHolder(holder) }
            )
        }
    }

    private fun bindHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ChatRoomNewbieViewHolder -> {
                holder.setViewModel(viewModel = viewModel)
                holder.setOnAvatarClickListener {
                    onUuidSelected(it)
                }
            }
            else -> {
            }
        }
    }

    private fun onUuidSelected(uuid: String) {
        // The source is set before the card is shown, so it is already in place when the card
        // opens.
        ThinkingDataGlobalValue.setUserCardSource(11)

        ChatRoomHelper.getInstance().showUserCard(uuid = uuid)
    }

    override fun initViews() {
        super.initViews()

        PagingRecyclerViewHelper2(
            intercept_frame_layout = mBinding.mContainer,
            adapter = adapter,
            loadEvent = { pageNum: Int, loadCallback: HbPagingLoadCallback<ChatRoomOnlineBean> ->
                loadPage(pageNum = pageNum, loadCallback = loadCallback)
            },
            enableRefresh = true,
            useLinearLayoutManager = true
        )
        adapter.refreshData()
    }


    override fun inflateView(): Any {
        mBinding = ChatroomFragmentMemberListLayoutBinding.inflate(layoutInflater)

        return mBinding.root
    }
}
