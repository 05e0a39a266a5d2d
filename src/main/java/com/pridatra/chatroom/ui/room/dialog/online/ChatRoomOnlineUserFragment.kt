/*
 * Shows the current room's online users as a paged, pull-to-refresh bottom-sheet list and lets the
 * viewer act on any listed user. Pages come from ChatRoomRepository, keyed by ChatRoomHelper's
 * room id. Each row holder gets callbacks that open a profile card, post a navigation event, or
 * fetch the user's mute status from the activity-scoped ChatRoomViewModel. That status decides
 * what the SheetDialog action sheet offers: unmute or mute durations, plus adding or removing an
 * admin when getMicState returns 1. Mute and admin-removal choices pass through a
 * ChatRoomTipDialog confirmation, and successful admin changes post EventRefreshAdminListBean. The
 * one open sheet is kept in dialog so a newer one replaces it and view teardown closes it.
 */
package com.pridatra.chatroom.ui.room.dialog.online

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomProhibitBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomFragmentOnlineUserBinding
import com.pridatra.chatroom.event.EventRefreshAdminListBean
import com.pridatra.chatroom.event.EventRefreshUserOnlineListBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomUserViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 *    desc    : 房间在线用户列表
 */
class ChatRoomOnlineUserFragment : BaseMVVMFragment<EmptyViewModel>() {

    /**
     * Opts the fragment into event bus delivery, which onEventMainThread relies on to hear refresh
     * requests.
     */
    override fun useEventBus() = true

    val repository: ChatRoomRepository by lazy { ChatRoomRepository() }
    /**
     * activityViewModels shares one ChatRoomViewModel with the host activity and its other
     * fragments, so mute and admin calls made here act on the same room state.
     */
    private val viewModel: ChatRoomViewModel by activityViewModels()
    /**
     * Binds to the base class's already-created rootView rather than inflating a new layout; it is
     * first read in initXListPage, which runs from onViewReady.
     */
    val binding: ChatroomFragmentOnlineUserBinding by lazy {
        inflateBinding(
            this@ChatRoomOnlineUserFragment
        )
    }

    /**
     * The currently open action sheet. showProhibitDialog closes it before opening another, and
     * onDestroyView dismisses it.
     */
    var dialog: SheetDialog? = null
    /**
     * Lazy, so the adapter and its row holder registration are built once per fragment instance.
     */
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomOnlineBean> by lazy {
        createAdapter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun onViewReady() {
        super.onViewReady()
        initXListPage()
    }


    override fun isBottomSheet(): Boolean = true

    override fun getLayoutId(): Any = com.pridatra.chatroom.R.layout.chatroom_fragment_online_user
    override fun needsStatusBarPadding(): Boolean {
        return false
    }

    // Attaches the paged online user list to its container and loads the first page
    private fun initXListPage() {
        // Every page load goes through requestPage with the helper's page index and callback;
        // refresh, load-more and the empty view are all enabled.
        PagingRecyclerViewHelper2(
            parentLayout = binding.listContainer,
            pagingAdapter = adapter,
            loadDataFunction = { pageIndex, loadCallback ->
                requestPage(this, pageIndex, loadCallback)
            },
            enableRefresh = true,
            enableLoadMore = true,
            showEmptyView = true,
            autoLoad = true
        )
        adapter.refresh()
    }

    fun refreshList() {
        adapter.refresh()
    }

    /**
     * Closes the action sheet and drops the reference before the view is torn down, so the sheet
     * does not outlive it.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    /**
     * Any EventRefreshUserOnlineListBean posted on the bus reloads the list through the adapter.
     */
    fun onEventMainThread(event: EventRefreshUserOnlineListBean) {
        refreshList()
    }

    companion object {
        fun newInstance(): ChatRoomOnlineUserFragment {
            val args = Bundle()
            val fragment = ChatRoomOnlineUserFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Every ChatRoomOnlineBean row uses ChatRoomUserViewHolder, and the registration lambda
         * hands each holder to bindUserHolder to attach callbacks.
         */
        fun createAdapter(fragment: ChatRoomOnlineUserFragment):
                MultiTypePagingDataAdapter2<ChatRoomOnlineBean> {
            val adapter = MultiTypePagingDataAdapter2<ChatRoomOnlineBean>()
            adapter.registerViewHolder(
                ChatRoomOnlineBean::class.java,
                ChatRoomUserViewHolder::class.java
            ) { holder ->
                bindUserHolder(fragment, holder)
            }
            return adapter
        }

        fun requestPage(
            fragment: ChatRoomOnlineUserFragment,
            pageIndex: Int,
            loadCallback: HbPagingLoadCallback<ChatRoomOnlineBean>
        ) {
            // Runs in the fragment's lifecycleScope. pageIndex == 1 marks a first-page load for
            // both success and error. The next page advances only when data is non-empty: page 2
            // with 20 users reports next page 3, while a null or empty page 2 reports next page 2
            // with an empty list.
            fragment.lifecycleScope.launchRequest(
                block = {
                    val data = fragment.repository.getOnlineUserList(
                        ChatRoomHelper.instance.roomId.toString(),
                        pageIndex
                    )
                    val nextPage = if (!data.isNullOrEmpty()) pageIndex + 1 else pageIndex
                    loadCallback.onLoadSuccess(
                        pageIndex == 1,
                        data ?: emptyList(),
                        pageIndex,
                        nextPage
                    )
                },
                errorBlock = {
                    loadCallback.onLoadError(pageIndex == 1, it.code, it.responseMsg)
                    true
                }
            )
        }

        fun bindUserHolder(
            fragment: ChatRoomOnlineUserFragment,
            holder: RecyclerView.ViewHolder
        ) {
            // Other holder types are left unbound. A matching holder gets the three click
            // callbacks and the shared viewModel.
            if (holder is ChatRoomUserViewHolder) {
                holder.setListeners(
                    onAvatarClick = { bean ->
                        // 点击详情
                        openUserProfile(bean)
                    },
                    onMoreClick = { bean ->
                        requestProhibitInfo(fragment, bean)
                    },
                    onUserIdSelected = { leaderUid ->
                        openTribeHome(leaderUid)
                    }
                )
                holder.setViewModel(fragment.viewModel)
            }
        }

        fun openUserProfile(bean: ChatRoomOnlineBean) {
            // Users without a uuid open nothing. The info-source value is set before the card is
            // shown.
            bean.uuid?.let {
                ThinkingDataGlobalValue.setUserInfoSource(4)
                ChatRoomHelper.instance.showUserInfoCard(it)
            }
        }

        /**
         * Asks the view model for the user's mute and admin status; the action sheet is built only
         * once that result arrives.
         */
        fun requestProhibitInfo(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            fragment.viewModel.getProhibitChatStatus(bean.uuid ?: "") { result ->
                showProhibitDialog(fragment, bean, result)
            }
        }

        fun showProhibitDialog(
            fragment: ChatRoomOnlineUserFragment,
            bean: ChatRoomOnlineBean,
            result: ChatRoomProhibitBean
        ) {
            // Hides a still-visible sheet first so at most one action sheet shows at a time.
            fragment.dialog?.let {
                if (it.isShowing) fragment.dialog?.dismiss()
            }
            // The new sheet is built only when runIfActivityActive accepts the activity; otherwise
            // the tap has no visible effect.
            fragment.activity?.runIfActivityActive { act ->
                showUserActionSheet(fragment, result, bean, act)
            }
        }

        /**
         * bean is the fetched status and bean1 the row's user. Null isProhibitChat or isAdmin
         * flags count as false, so missing status shows the mute options and "set admin".
         */
        fun showUserActionSheet(
            fragment: ChatRoomOnlineUserFragment,
            bean: ChatRoomProhibitBean,
            bean1: ChatRoomOnlineBean,
            act: Activity
        ) {
            val dialog = fragment.showPermissionControllerDialog(
                act,
                bean.isProhibitChat ?: false,
                bean.isAdmin ?: false,
                bean1
            )
            fragment.dialog = dialog
            dialog?.show()
        }

        /**
         * Does not navigate directly. It posts a minimize event carrying a route string that
         * includes the leader uid.
         */
        fun openTribeHome(leaderUid: Long) {
            ThinkingDataGlobalValue.setTribeHomeSource(109)
            XEventBus.post(
                EventChatRoomMinimize(
                    "m=tribe&a=tribeHome&id=$leaderUid&source="
                )
            )
        }

        fun inflateBinding(fragment: ChatRoomOnlineUserFragment):
                ChatroomFragmentOnlineUserBinding {
            return ChatroomFragmentOnlineUserBinding.bind(fragment.rootView)
        }

        fun cancelProhibit(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            // The completion callback is empty, so the list is not reloaded after unmuting.
            fragment.viewModel.cancelProhibitChat(bean.uuid ?: "") { }
        }

        /**
         * The 1, 3 and 24 variants back the matching hour items in the action sheet, and option 0
         * backs the permanent item; the number goes unchanged to prohibitChat.
         */
        fun prohibitForOption1(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            fragment.showConfirmTipDialog(bean, 1)
        }

        fun prohibitForOption3(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            fragment.showConfirmTipDialog(bean, 3)
        }

        fun prohibitForOption24(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            fragment.showConfirmTipDialog(bean, 24)
        }

        fun prohibitForOption0(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            fragment.showConfirmTipDialog(bean, 0)
        }

        fun showRemoveAdminDialog(
            fragment: ChatRoomOnlineUserFragment,
            bean: ChatRoomOnlineBean
        ) {
            // Confirmation step before removal. On success it shows a toast, reloads this list and
            // posts EventRefreshAdminListBean for the admin list.
            val sureTipDialog = ChatRoomTipDialog.newInstance(
                TipDialogConfig(
                    title = "",
                    tipMsg = fragment.getString(R.string.chatroom_remove_admin_tip),
                    sure = fragment.getString(R.string.confirm),
                    cancel = fragment.getString(R.string.cancel)
                ),
                object : OnChatTipListener {
                    override fun onConfirm() {
                        fragment.viewModel.removePartyAdmin(bean.uuid ?: "") {
                            TimoToast.show(R.string.chatroom_remove_admin_success)
                            fragment.refreshList()
                            XEventBus.post(EventRefreshAdminListBean())
                        }
                    }

                    override fun onCancel() {

                    }
                }
            )
            // Shown through childFragmentManager so the dialog is tied to this fragment.
            sureTipDialog.showDialog(fragment.childFragmentManager.beginTransaction())
        }

        fun addAdmin(fragment: ChatRoomOnlineUserFragment, bean: ChatRoomOnlineBean) {
            // Unlike removal, adding an admin has no confirmation and does not reload this list;
            // it only shows a toast and posts the admin-list event.
            fragment.viewModel.addPartyAdmin(bean.uuid ?: "") {
                TimoToast.show(R.string.chatroom_set_admin_success)
                XEventBus.post(EventRefreshAdminListBean())
            }
        }
    }

    /**
     * Shared confirmation for every mute duration. Confirming passes option straight to
     * viewModel.prohibitChat, whose success and error callbacks are empty.
     */
    private fun showConfirmTipDialog(bean: ChatRoomOnlineBean, option: Int) {
        val sureTipDialog = ChatRoomTipDialog.newInstance(
            TipDialogConfig(
                title = "",
                tipMsg = getString(R.string.chatroom_prohibit_chat_tip),
                sure = getString(R.string.confirm),
                cancel = getString(R.string.cancel)
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    viewModel.prohibitChat(bean.uuid ?: "", option, {
                    }, {
                    })
                }

                override fun onCancel() {
                }
            }
        )
        sureTipDialog.showDialog(childFragmentManager.beginTransaction())
    }

    private fun showPermissionControllerDialog(
        activity: Activity,
        isProhibitChat: Boolean,
        isSetAdmin: Boolean,
        bean: ChatRoomOnlineBean
    ): SheetDialog? {
        val builder = SheetDialog.Builder(activity)
        // A muted user gets a single unmute item; otherwise four duration items follow in the
        // order 1h, 3h, 24h, permanent.
        if (isProhibitChat) {
            builder.addItem(getString(R.string.chatroom_cancel_prohibit_chat)) {
                cancelProhibit(this@ChatRoomOnlineUserFragment, bean)
            }
        } else {
            builder.addItem(formatString(R.string.chatroom_prohibit_chat_hours, context, "1")) {
                prohibitForOption1(this@ChatRoomOnlineUserFragment, bean)
            }
            builder.addItem(formatString(R.string.chatroom_prohibit_chat_hours, context, "3")) {
                prohibitForOption3(this@ChatRoomOnlineUserFragment, bean)
            }
            builder.addItem(formatString(R.string.chatroom_prohibit_chat_hours, context, "24")) {
                prohibitForOption24(this@ChatRoomOnlineUserFragment, bean)
            }
            builder.addItem(getString(R.string.chatroom_prohibit_chat_permanent)) {
                prohibitForOption0(this@ChatRoomOnlineUserFragment, bean)
            }
        }
        // Admin items appear only when getMicState returns 1, and isSetAdmin picks remove or set.
        // For example, a muted admin with state 1 gets two items (unmute, remove admin), while an
        // unmuted non-admin with state 0 gets only the four mute items.
        if (ChatRoomPinsRouter.getMicState() == 1) {
            if (isSetAdmin) {
                builder.addItem(getString(R.string.chatroom_remove_admin)) {
                    showRemoveAdminDialog(this@ChatRoomOnlineUserFragment, bean)
                }
            } else {
                builder.addItem(getString(R.string.chatroom_set_admin)) {
                    addAdmin(this@ChatRoomOnlineUserFragment, bean)
                }
            }
        }

        builder.setDarkTheme(true)
        // May return null; showUserActionSheet stores the result and calls show only through a
        // safe call.
        return builder.create()
    }
}
