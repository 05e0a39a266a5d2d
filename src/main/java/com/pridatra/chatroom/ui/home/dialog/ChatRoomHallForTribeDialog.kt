/*
 * Shows, in a bottom dialog, a two-column paged grid of party rooms for one business uuid and lets
 * the user join an open one. initViews wires the container, adapter and loadPage into the paging
 * helper and calls refresh. loadPage fetches each page in lifecycleScope and reports it through
 * the callback, while each holder's click goes to onPartyClick.
 */
package com.pridatra.chatroom.ui.home.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomDialogHallForTribeBinding
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.home.holder.ChatRoomListPartyViewHolder
import com.pridatra.chatroom.view.ChatRoomHomeSpacesItemDecoration
import hb.hwsj.module_str.R
import hb.kotlin_extension.argument
import hb.xrequest.launchRequest

class ChatRoomHallForTribeDialog : ChatBottomStyleDialogFragment() {

    companion object {

        /**
         * Room type sent with every list request from loadPage.
         */
        const val TRIBE_ROOM_TYPE = "100"

        /**
         * Stores the uuid through the argument delegate. loadPage reads it for every page, so it
         * must be set before the dialog loads.
         */
        fun newInstance(businessUuid: String): ChatRoomHallForTribeDialog {
            val dialog = ChatRoomHallForTribeDialog()
            dialog.businessUuid = businessUuid
            return dialog
        }

    }

    /**
     * Inflated on first access, so createContentView and initViews share this one instance.
     */
    private val bindingLazy = lazy { inflateBinding() }
    private val binding: ChatroomDialogHallForTribeBinding by bindingLazy

    private val repositoryLazy = lazy { createRepository() }
    private val repository: ChatRoomRepository by repositoryLazy

    private val businessUuidArg = argument<String?>()
    private var businessUuid: String? by businessUuidArg

    private var recyclerView: RecyclerView? = null

    private val adapterLazy = lazy { createAdapter() }
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomListBean> by adapterLazy

    private fun inflateBinding(): ChatroomDialogHallForTribeBinding {
        return ChatroomDialogHallForTribeBinding.inflate(layoutInflater)
    }

    private fun createRepository(): ChatRoomRepository {
        return ChatRoomRepository()
    }

    /**
     * Registers a single holder type for ChatRoomListBean, so every item is laid out as a party
     * card wired to onPartyClick.
     */
    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomListBean> {
        val adapter = MultiTypePagingDataAdapter2<ChatRoomListBean>()
        adapter.register(
            ChatRoomListBean::class.java,
            ChatRoomListPartyViewHolder::class.java
        ) { holder ->
            bindPartyHolder(holder)
        }
        return adapter
    }

    private fun bindPartyHolder(holder: RecyclerView.ViewHolder) {
        if (holder is ChatRoomListPartyViewHolder) {
            holder.setOnItemClickListener(::onPartyClick)
        }
    }

    private fun onPartyClick(item: ChatRoomListBean) {
        // A closed room only gets a toast. An open room is joined by chatPartyId, and the enter
        // source is recorded only inside the join callback.
        if (item.isOpen) {
            val bean = ChatRoomExtraBean(0, 0, "")
            ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
                item.chatPartyId, 1, bean
            ) {
                trackJoin()
            }
        } else {
            TimoToast.show(R.string.Es)
        }
    }

    private fun trackJoin() {
        ThinkingDataGlobalValue.setRoomEnterSource(169);
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        getBaseBinding().root.setOnClickListener(::onRootClick)
        val flContainer = binding.flContainer
        val manager = GridLayoutManager(context, 2)
        val adapter = adapter
        // Keeps the helper's RecyclerView, which may be null, and adds the spacing decoration only
        // when it exists.
        recyclerView = PagingRecyclerViewHelper2(flContainer,
            adapter,
            ::loadPage,
            manager,
            needRetry = true,
            needLoadMore = true,
            needEmptyView = true
        ).recyclerView?.apply {
            val itemDecoration = ChatRoomHomeSpacesItemDecoration(16, 11, 11)
            addItemDecoration(itemDecoration)
        }
        // Called after the helper is set up, so the first load goes through the wired loadPage.
        adapter.refresh()
    }

    private fun onRootClick(view: View?) {
        dismissDialog()
    }

    private fun loadPage(pageIndex: Int, loadCallback: HbPagingLoadCallback<ChatRoomListBean>) {
        lifecycleScope
            .launchRequest({
                // A null businessUuid is sent as the text "null" because of toString().
                val list = repository.loadChatPartyList(TRIBE_ROOM_TYPE, businessUuid.toString(), pageIndex)
                // Only an empty list ends paging, and a null list counts as not last. For example,
                // page 3 with rooms gives next key 4, while an empty page 3 gives 3 again.
                val isLastPage = list?.isEmpty() == true
                loadCallback.onLoaded(
                    pageIndex == 1,
                    list,
                    pageIndex,
                    if (isLastPage) pageIndex else (pageIndex + 1)
                )
            }, {
                // Errors carry the same first-page flag, so a failed page 1 is reported apart from
                // a failed load-more.
                loadCallback.onError(pageIndex == 1, it.code, it.responseMsg)
                true
            })
    }

    override fun createContentView(): View = binding.root

}
