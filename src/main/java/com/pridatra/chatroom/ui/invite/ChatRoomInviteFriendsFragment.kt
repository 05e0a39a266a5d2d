/*
 * Shows a paged list of users to invite into a party room and sends the invite message when a
 * row's invite button is tapped. The arguments set by newInstance are read lazily into the type,
 * room id, message and dragon flag. setupList hands the adapter to a paging helper that calls
 * loadPage, and a refresh runs both on view setup and on every resume. On a successful send, the
 * parent dialog is dismissed and a minimize event carries a private-chat route for the invited
 * user.
 */
package com.pridatra.chatroom.ui.invite

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatPMUserInfoBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentInviteFriendsBinding
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.invite.holder.ChatRoomInviteFriendsViewHolder
import com.pridatra.chatroom.ui.invite.vm.ChatRoomInviteFriendsChildPageViewModel
import com.pridatra.message.api.router.MessagePinsRouter
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.newRepositoryLazy
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 * @description 邀请好友Fragment
 */
class ChatRoomInviteFriendsFragment : BaseMVVMFragment<ChatRoomInviteFriendsChildPageViewModel>() {

    /**
     * The type constants decide which repository call loadPage makes and which page size and
     * behavior type it passes.
     */
    companion object {
        const val KEY_TYPE = "type"
        const val TYPE_1 = 1            //最近上麦好友
        const val TYPE_2 = 2            //关注的用户
        const val TYPE_3 = 3            //所有在聊天的观众
        const val TYPE_4 = 4            //所有在聊天的管理员和群主
        const val TYPE_5 = 5

        const val KEY_ROOM_ID = "roomID"
        const val KEY_MSG_CONTENT = "msgContent"

        /**
         * The dragon flag is stored under a literal key that only isDragonActive reads, so the two
         * must change together.
         */
        fun newInstance(partyId: String, type: Int, msgData: String, isPartyDragonTypeActive: Boolean) =
            ChatRoomInviteFriendsFragment().apply {
                arguments = bundleOf(
                    KEY_TYPE to type,
                    KEY_ROOM_ID to partyId,
                    KEY_MSG_CONTENT to msgData,
                    "KEY_IS_DRAGON_ACTIVE" to isPartyDragonTypeActive
                )
            }
    }

    /**
     * The binding is created from rootView on first access, so it must not be touched before the
     * view exists.
     */
    val binding by lazy { ChatroomFragmentInviteFriendsBinding.bind(rootView) }

    /**
     * A missing argument falls back to TYPE_1, so the list shows recent mic users.
     */
    private val type by lazy { arguments?.getInt(KEY_TYPE, TYPE_1) ?: TYPE_1 }
    /**
     * If the message is empty, sendPartyInvite does nothing for any row.
     */
    private val msgContent by lazy { arguments?.getString(KEY_MSG_CONTENT) ?: "" }
    private val roomId by lazy { arguments?.getString(KEY_ROOM_ID, "") ?: "" }
    val isDragonActive by lazy { arguments?.getBoolean("KEY_IS_DRAGON_ACTIVE") ?: false }

    private val repository by newRepositoryLazy {
        ChatRoomRepository()
    }
    /**
     * Each bound ChatRoomInviteFriendsViewHolder routes its uuid to sendPartyInvite, but only
     * while the host activity is active.
     */
    private val adapter by lazy {
        MultiTypePagingDataAdapter2<ChatPMUserInfoBean>()
            .apply {
                registerViewHolder(
                    ChatPMUserInfoBean::class.java,
                    ChatRoomInviteFriendsViewHolder::class.java
                ) { holder ->
                    if (holder is ChatRoomInviteFriendsViewHolder) {
                        holder.setOnInviteClickListener { uuid ->
                            activity?.runIfActivityActive {
                                sendPartyInvite(uuid)
                            }
                        }
                    }
                }
            }
    }

    override fun layoutId(): Any = com.pridatra.chatroom.R.layout.chatroom_fragment_invite_friends

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun initView() {
        super.initView()
        setupList()
    }

    private fun setupList() {
        // Refresh is disabled and load-more is enabled; with autoLoad off, the first load comes
        // only from the adapter.refresh call below.
        PagingRecyclerViewHelper2(
            parentLayout = binding.listContainer,
            pagingAdapter = adapter,
            loadDataFunction = { page: Int, callback: HbPagingLoadCallback<ChatPMUserInfoBean> ->
                loadPage(page, callback)
            },
            enableRefresh = false,
            enableLoadMore = true,
            showEmptyView = true,
            autoLoad = false // showLoadingView: loadPage shows the loading state; refresh() below loads
        )
        adapter.refresh()
    }

    private fun loadPage(page: Int, callback: HbPagingLoadCallback<ChatPMUserInfoBean>) {
        showLoading()
        launchRequest(
            lifecycleScope,
            {
                // 每种类型对应的拉取数量和行为类型
                val (pageSize, behaviorType) = when (type) {
                    TYPE_1 -> 50 to 0
                    TYPE_2 -> 200 to 1
                    // The behavior codes do not follow the type order: TYPE_3 sends "3" and TYPE_4
                    // sends "2", each with a page size of 100.
                    TYPE_3 -> 100 to 3
                    TYPE_4 -> 100 to 2
                    else -> 50 to 0
                }
                // TYPE_1 ignores pageSize and behaviorType and loads recent mic users instead.
                // TYPE_5 and unknown types use getInviteUsers with 50 and "0". Neither request
                // takes a page, so page 1 holds the whole list and a later page is empty.
                val list = if (page > 1) {
                    null
                } else if (type == TYPE_1) {
                    repository.getRecentMicUsers(roomId)
                } else {
                    repository.getInviteUsers(roomId, pageSize, behaviorType.toString())
                }
                // A null or empty list keeps nextPage equal to page. For example, page 2 yields
                // null and nextPage stays 2, while page 1 with 30 users yields nextPage 2.
                val nextPage = if (list.isNullOrEmpty()) page else page + 1
                // Invalid users are dropped after nextPage is computed, so a page that contains
                // only invalid entries still advances.
                val result = list?.filter { it.isValid() }.orEmpty()
                hideLoading()
                // Passing page == 1 tells the callback this is the first page, as opposed to an
                // appended one.
                callback.onSuccess(page == 1, result, page, nextPage)
            },
            { exception ->
                hideLoading()
                callback.onError(
                    page == 1,
                    exception.code,
                    exception.responseMsg
                )
                true
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1, so the list is current again after the user returns from
        // another screen.
        adapter.refresh()
    }

    fun sendPartyInvite(uuid: String) {
        // Both the uuid and the message must be non-empty; otherwise no loading is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(msgContent)) {
            showLoading()
            // The result is observed with viewLifecycleOwner, so no toast or navigation runs after
            // the fragment's view is destroyed.
            MessagePinsRouter.instance.messageProvider()
                .sendPartyInviteUMsg(uuid, msgContent, isDragonActive)
                .observe(viewLifecycleOwner) { result ->
                    hideLoading()
                    if (result.isSuccess) {
                        //邀请成功，弹出toast，关闭此页面
                        TimoToast.instance.showRes(R.string.invite_success)
                        //埋点 派对唱聊--分享房间
                        ChatRoomShuTrackUtils.instance.trackRoomShare()
                        //关闭弹窗，最小化房间并打开私聊聊天窗口
                        activity?.takeIf { it.isActivityAlive() }?.run {
                            (parentFragment as? ChatRoomInviteFriendsDialog)?.dismissAllowingStateLoss()
                            // The route opens a private chat with the invited uuid and is handed
                            // to the minimize event, not opened here.
                            val url = "m=pm&a=chat&id=${uuid}&source=10000"
                            XEventBus.post(EventChatRoomMinimize(url))
                        }
                    } else if (result.isFailure) {
                        result.exceptionOrNull()
                            //状态码B27028时不提示
                            ?.let { it as RequestException }
                            ?.takeIf { it.responseStatus != "B27028" }
                            ?.run {
                                // Any other failure status shows the server's response message as
                                // a toast.
                                TimoToast.instance.showText(responseMsg)
                            }
                    }
                }
        }
    }
}
