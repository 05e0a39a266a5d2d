/*
 * Pages the room's members into a recycler through PagingRecyclerViewHelper2, asking the
 * repository for each page of the current room. Each row's click code goes to onItemClick, which
 * opens the user card or calls a member or admin action on the activity's shared
 * ChatRoomViewModel. After a change, the list reloads with adapter.refresh(). An admin change also
 * posts EventRefreshAdminListBean so other admin lists can reload.
 */
package com.pridatra.chatroom.ui.room.dialog.online

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomMemberBean
import com.pridatra.chatroom.databinding.ChatroomFragmentMemberListLayoutBinding
import com.pridatra.chatroom.event.EventRefreshAdminListBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomMemberViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.xrequest.launchIO
import hb.xstatic.tools.XEventBus

/**
 * The member tab of the room's online-users sheet: the room's members, page by page. A row's
 * avatar opens the user's card; the owner's admin button makes a member an admin (or takes an
 * admin's role back), and the more button takes the user off the member list.
 */
class MemberListFragment : BaseMVVMFragment<EmptyViewModel>() {

    companion object {
        fun newInstance() = MemberListFragment()
    }

    private val repository by lazy { ChatRoomRepository() }
    private val viewModel by activityViewModels<ChatRoomViewModel>()
    /**
     * Set by inflateView, which must run before initViews reads it.
     */
    private lateinit var mBinding: ChatroomFragmentMemberListLayoutBinding

    private val adapter: MultiTypePagingDataAdapter2<ChatRoomMemberBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomMemberBean>().apply {
            // The safe cast wires any ChatRoomMemberViewHolder it receives to onItemClick and
            // skips any other holder type.
            registerViewHolder(ChatRoomMemberBean::class.java, ChatRoomMemberViewHolder::class.java) { holder ->
                (holder as? ChatRoomMemberViewHolder)?.setItemClickListener { bean, code -> onItemClick(bean, code) }
            }
        }
    }

    override fun inflateView(): Any {
        mBinding = ChatroomFragmentMemberListLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initViews() {
        super.initViews()
        // The helper is not kept in a field. It ties the container, the adapter and loadPage
        // together as the page source, with pull-to-refresh and load-more both on.
        PagingRecyclerViewHelper2(
            mBinding.mContainer,
            adapter,
            { pageNum, loadCallback -> loadPage(pageNum, loadCallback) },
            enableRefresh = true,
            enableLoadMore = true
        )
        adapter.refresh()
    }

    /** Page 1 is a refresh; an empty page keeps the next page where it is. */
    private fun loadPage(pageNum: Int, loadCallback: HbPagingLoadCallback<ChatRoomMemberBean>) {
        lifecycleScope.launchIO({
            val list = repository.getMemberList(ChatRoomHelper.getInstance().getRoomId(), pageNum)
            // For example, page 3 with 20 members reports 4 as the next page. An empty or null
            // page 3 reports 3 again, with an empty list, so a later load asks for the same page.
            loadCallback.onLoadSuccess(pageNum == 1, list ?: emptyList(), pageNum,
                if (list.isNullOrEmpty()) pageNum else pageNum + 1)
        }, {
            // A failure on page 1 is reported as a failed refresh and a failure on any later page
            // as a failed load. Either way the helper gets the error's code and message.
            loadCallback.onLoadFailed(pageNum == 1, it.code, it.responseMsg)
            true
        })
    }

    /** [code] as the row reports it: 0 avatar, 1 more, 2 admin. */
    private fun onItemClick(bean: ChatRoomMemberBean, code: Int) {
        // A row without a userUuid ignores every click code.
        val uuid = bean.userUuid ?: return
        when (code) {
            0 -> {
                // The tracking source is set before showUserCard, so the card opened next carries
                // it.
                ThinkingDataGlobalValue.setUserCardSource(11)
                ChatRoomHelper.getInstance().showUserCard(uuid)
            }
            // The refresh is passed as removeMember's callback, so the list reloads when the view
            // model calls it, not at once.
            1 -> viewModel.removeMember(uuid) { adapter.refresh() }
            // Role 2 is treated as an existing admin, so the button removes the role. Any other
            // role has the admin role added.
            2 -> if (bean.role == 2) {
                viewModel.removePartyAdmin(uuid) {
                    TimoToast.show(R.string.chatroom_remove_admin_success)
                    adapter.refresh()
                    XEventBus.post(EventRefreshAdminListBean())
                }
            } else {
                viewModel.addPartyAdmin(uuid) {
                    TimoToast.show(R.string.chatroom_set_admin_success)
                    adapter.refresh()
                    XEventBus.post(EventRefreshAdminListBean())
                }
            }
        }
    }
}
