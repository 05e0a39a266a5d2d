/*
 * Shows a refreshable list of the current chat room's mic users inside a sheet-style fragment.
 * setupList builds a paging helper whose loader fetches the room's mic users from the repository,
 * tags each row with the list type from the arguments, and publishes the row count through
 * countLiveData. The two apply-handling row actions call the fragment's mic-manage view model and
 * then reloadList. Signals from the activity-wide room view model also end in reloadList, which
 * refreshes the adapter.
 */
package com.pridatra.chatroom.ui.room.dialog.mic

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.kt.setValueSafe
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomMicUserBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.databinding.ChatroomFragmentMicWaitingBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomMicWaitingUserViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 * Uses EmptyViewModel; the state it reads lives in the repository, the activity-scoped
 * ChatRoomViewModel and the fragment-scoped ChatRoomMicManageViewModel.
 */
class ChatRoomMicWaitingListFragment :
    BaseMVVMFragment<EmptyViewModel>() {

    /**
     * 所属房间：1待上麦列表， 2在麦用户列表，3全部麦位用户
     */
    private val listType by lazy { arguments?.getInt(ARG_TYPE) ?: 3 }


    /**
     * Bound lazily from rootView, so it must not be touched before the base fragment has inflated
     * layoutId.
     */
    val binding by lazy { ChatroomFragmentMicWaitingBinding.bind(rootView) }


    /**
     * Holds the size of the last successfully loaded list; a failed load leaves the previous value
     * in place.
     */
    val countLiveData by lazy { MutableLiveData<Int>() }

    private val repository by lazy { ChatRoomRepository() }

    /**
     * Shared with the host activity, so its live data can be fed from elsewhere in the room;
     * micManageViewModel below belongs to this fragment only.
     */
    private val chatRoomViewModel by activityViewModels<ChatRoomViewModel>()
    private val micManageViewModel by viewModels<ChatRoomMicManageViewModel>()


    //适配器
    private val adapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomMicUserBean>().apply {
            registerViewHolder(
                ChatRoomMicUserBean::class.java,
                ChatRoomMicWaitingUserViewHolder::class.java
            ) {
                // The factory callback can receive other holder types, so listeners are attached
                // only to the mic waiting holder.
                if (it is ChatRoomMicWaitingUserViewHolder) {
                    // In the profile and apply handlers, a null userUuid is replaced by an empty
                    // string before it reaches the helper or view model.
                    it.setListeners(openProfile = { micUsers ->
                        ThinkingDataGlobalValue.setUserProfileSource(10000)
                        ChatRoomHelper.getInstance().showUserProfile(micUsers.userUuid ?: "")
                    }, approve = { micUsers ->
                        micManageViewModel.refuseMikeApply(room_id, micUsers.userUuid?:"") {
                            // The list is reloaded inside the request callback, after the view
                            // model call completes, rather than straight away.
                            reloadList()
                        }

                    }, disapprove = { micUsers ->
                        micManageViewModel.agreeMikeApply(room_id, micUsers.userUuid?:"") {
                            reloadList()
                        }
                    }, openTribeHome = { id ->
                        ThinkingDataGlobalValue.setTribeHomeSource(144)
                        XEventBus.post(
                            EventChatRoomMinimize("m=tribe&a=tribeHome&id=$id&source=")
                        )
                    })
                }
            }
        }
    }
    /**
     * Read once on first use; a later room change in the helper is not picked up by this fragment.
     */
    private val room_id by lazy { ChatRoomHelper.getInstance().getRoomId() }


    var dialog: SheetDialog? = null

    // 列表

    private fun setupList() {
        PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            loadPageDataCall = { page, loadCallback ->
                lifecycleScope.launchRequest({
                    // The request takes no page argument, so each call returns the full list;
                    // load-more is turned off below.
                    val list = repository.getMicUserList(
                        roomId = room_id
                    )
                    if (list.isNotEmpty()) {
                        list.forEach {
                            // listType is not sent to the server and only marks each bean: a
                            // fragment made with newInstance(1) tags every row with currentType 1,
                            // and missing arguments give 3.
                            it.currentType = listType
                        }
                    }
                    // Set before the adapter gets the data: a room with 4 mic users yields 4, and
                    // an empty result yields 0.
                    countLiveData.setValueSafe(list.size)
                    // First-page status comes from page == 1, and the requested page is passed
                    // back unchanged.
                    loadCallback.onSuccess(
                        page == 1,
                        list,
                        page,
                        1
                    )
                }, {
                    loadCallback.onError(page == 1, it.code, it.responseMsg)
                    true
                })
            },
            enableRefresh = true,
            enableLoadMore = false,
            showEmptyView = true
        )
        adapter.loadFirstPage()


    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Only a true value reloads, while micChangeLiveData below reloads on any value; both
        // observers are tied to viewLifecycleOwner, so they stop when the view goes away.
        chatRoomViewModel.refreshMicListLiveData().observe(viewLifecycleOwner) {
            if (it) reloadList()
        }
        chatRoomViewModel.micChangeLiveData().observe(viewLifecycleOwner) {
            reloadList()
        }
    }

    private fun reloadList() {
        adapter.refresh(false)
    }

    override val layoutId: Any
        get() = R.layout.chatroom_fragment_mic_waiting

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()
        setupList()

    }


    companion object {
        const val ARG_TYPE = "type"
        /**
         * The type is stored under ARG_TYPE and read lazily by listType when the first rows are
         * loaded.
         */
        fun newInstance(type: Int): ChatRoomMicWaitingListFragment {
            val fragment = ChatRoomMicWaitingListFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            fragment.arguments = args
            return fragment

        }

    }


    override fun onDestroyView() {
        // Closes any sheet this fragment still holds and drops the reference before the base class
        // tears down the view.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()

    }

}
