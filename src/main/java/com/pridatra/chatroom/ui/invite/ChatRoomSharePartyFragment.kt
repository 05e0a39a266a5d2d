/*
 * Shows a paged, refreshable list of chat parties and lets the user share a message into one of
 * them. PagingRecyclerViewHelper2 drives loading by calling loadPage, which fetches each page from
 * ChatRoomRepository and reports it to the paging callback. Each row's share click goes through
 * bindHolder and onBeanClicked to shareParty. shareParty runs a share-scene check, then joins the
 * party with the message content and finishes the host activity. The list type, message and share
 * type come from the arguments set in newInstance and are read lazily on first use.
 */
package com.pridatra.chatroom.ui.invite

import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomFragmentInviteFriendsBinding
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.invite.holder.ChatRoomShareInviteViewHolder
import com.pridatra.chatroom.ui.invite.vm.ChatRoomInviteFriendsChildPageViewModel
import com.pridatra.forum.api.router.ForumPinsRouter
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.xrequest.launch

class ChatRoomSharePartyFragment : BaseMVVMFragment<ChatRoomInviteFriendsChildPageViewModel>() {
    /**
     * Binds to rootView on first access, so it must not be touched before the root view exists;
     * setupList in onInitViews is its first use.
     */
    private val binding by lazy { createBinding() }

    private val type by lazy { readType() }

    private val msgContent by lazy { readMsgContent() }

    private val shareType by lazy { readShareType() }

    private val baseRepository by lazy { createBaseRepository() }

    private val chatRoomRepository by lazy { createChatRoomRepository() }

    private val adapter by lazy { createAdapter() }

    override fun getLayoutId(): Any = R.layout.chatroom_fragment_invite_friends

    override fun onInitViews() {
        super.onInitViews()
        setupList()
    }

    /**
     * The helper is attached before refresh() so that the initial load runs through loadPage.
     */
    private fun setupList() {
        PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            this::loadPage,
            enableRefresh = true,
            enableLoadMore = true
        )
        adapter.refresh()
    }

    /**
     * pageNum == 1 tells the callback that this load replaces the list rather than appending to
     * it. For example, an empty page 3 reports next page 3, while a null result reports 4.
     */
    private fun loadPage(pageNum: Int, callback: HbPagingLoadCallback<ChatRoomListBean>) {
        lifecycleScope.launch(success = {
            val result = chatRoomRepository.getSharePartyList(pageNum, type)
            // Only an empty page keeps the page index; a missing result still advances it
            val nextPage = if (result != null && result.isEmpty()) pageNum else pageNum + 1
            callback.onLoadSuccess(pageNum == 1, result, pageNum, nextPage)
        }, fail = {
            callback.onLoadFail(pageNum == 1, it.code, it.responseMsg)
            true
        })
    }

    fun shareParty(listBean: ChatRoomListBean) {
        // A party id of zero or less, or an empty message, makes the click do nothing, with no
        // feedback.
        if (listBean.chatPartyId > 0 && !TextUtils.isEmpty(msgContent)) {
            val serverType: String = ShareTypeScene.getServerType(shareType)
            // The post uuid is fetched synchronously before the coroutine starts; other share
            // types send an empty relation id.
            val relationId: String = if (shareType == "POST_TYPE") {
                ForumPinsRouter.getPinsServices().requestSharePostUuid()
            } else {
                ""
            }
            // checkShareScene must finish before joining the party; if the request fails, the fail
            // branch dismisses the waiting dialog shown here.
            lifecycleScope.launch(success = {
                showWaitingDialog()
                baseRepository.checkShareScene(serverType, "3", relationId, "")
                dismissWaitingDialog()
                val chatRoomExtraBean = ChatRoomExtraBean(0, 0, "")
                ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithShare(
                    listBean.chatPartyId,
                    msgContent,
                    shareType,
                    chatRoomExtraBean
                ) {
                    // Finishes only from the join callback, so a failed check keeps the screen
                    // open.
                    activity?.finish()
                }
            }, fail = {
                if (shareType == "POST_TYPE") {
                    // Reports the post share state only for post shares and only on failure.
                    ForumPinsRouter.getPinsServices().sharePostState("4", "2")
                }
                dismissWaitingDialog()
                false
            })
        }
    }

    companion object {
        const val typeKey = "type"
        const val msgContentKey = "msgContent"

        /**
         * The "shareType" literal must match the key read in readShareType.
         */
        fun newInstance(type: String, msgData: String, shareType: String): ChatRoomSharePartyFragment {
            return ChatRoomSharePartyFragment().apply {
                arguments = bundleOf(
                    typeKey to type,
                    msgContentKey to msgData,
                    "shareType" to shareType
                )
            }
        }
    }

    private fun createBinding(): ChatroomFragmentInviteFriendsBinding {
        return ChatroomFragmentInviteFriendsBinding.bind(rootView)
    }

    private fun readMsgContent(): String {
        return arguments?.getString(msgContentKey).orEmpty()
    }

    /**
     * The same default applies whether the arguments bundle or the key is missing.
     */
    private fun readType(): String {
        return arguments?.getString(typeKey, "61") ?: "61"
    }

    private fun readShareType(): String {
        return arguments?.getString("shareType", "INVITE_TYPE") ?: "INVITE_TYPE"
    }

    private fun createBaseRepository() = BaseRepository()

    private fun createChatRoomRepository() = ChatRoomRepository()

    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomListBean> {
        return MultiTypePagingDataAdapter2<ChatRoomListBean>().apply {
            registerViewHolder(ChatRoomListBean::class.java, ChatRoomShareInviteViewHolder::class.java) {
                bindHolder(it)
            }
        }
    }

    private fun bindHolder(holder: RecyclerView.ViewHolder) {
        // Other holder types get no share handler.
        if (holder !is ChatRoomShareInviteViewHolder) return
        holder.setOnShareClick(::onBeanClicked)
    }

    private fun onBeanClicked(bean: ChatRoomListBean) {
        shareParty(bean)
    }
}
