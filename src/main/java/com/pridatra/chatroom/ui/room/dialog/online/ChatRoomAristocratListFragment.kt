/*
 * Shows a paged list of chat-room members, loaded with getAristocratList for the current room, and
 * offers each row actions backed by the activity-scoped ChatRoomViewModel. A row's avatar opens
 * the user card. Its "more" button asks the view model for the member's mute and admin status,
 * then builds a bottom sheet with mute options and, when the mic state is 1, an admin option. Mute
 * choices and admin removal go through a confirm tip dialog before reaching the view model. Only
 * one sheet is held in the dialog field: it is dismissed before being replaced and when the view
 * is destroyed.
 */
package com.pridatra.chatroom.ui.room.dialog.online

import android.app.Activity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomAristocratListLayoutBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomAristocratListViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R
import hb.xrequest.doRequest

/**
 * 贵族在线列表
 */
class ChatRoomAristocratListFragment : BaseMVVMFragment<EmptyViewModel>() {
    //region====================== Field ======================
    private lateinit var mBinding: ChatroomAristocratListLayoutBinding
    /**
     * Created lazily, so the repository exists only once the first page is requested.
     */
    private val repository by lazy { ChatRoomRepository() }
    /**
     * Scoped to the host activity, so this fragment, its row holders and the activity's other
     * fragments share one ChatRoomViewModel instance.
     */
    private val viewModel: ChatRoomViewModel by activityViewModels()
    /**
     * The lambda passed to registerViewHolder configures each holder created for
     * ChatRoomOnlineBean rows. Lazy creation means the holders get the view model and click
     * listeners only after the fragment is attached.
     */
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomOnlineBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomOnlineBean>().apply {
            registerViewHolder(
                ChatRoomOnlineBean::class.java,
                ChatRoomAristocratListViewHolder::class.java
            ) {
                // The configuration callback receives a generic holder, so it is narrowed before
                // the typed setters are used.
                if (it is ChatRoomAristocratListViewHolder) {
                    it.setViewModel(viewModel)

                    // A null uuid on a row is sent to the view model as an empty string, here and
                    // in every action below.
                    it.setClickListeners(
                        onAvatarClick = { uuid ->
                            ThinkingDataGlobalValue.setUserCenterSource(10000)
                            ChatRoomHelper.getInstance().showUserInfo(uuid)
                        },
                        onMoreClick = { bean ->
                            viewModel.getProhibitChatStatus(bean.uuid ?: "") { result ->
                                if (dialog?.isShowing == true) {
                                    dialog?.dismiss()
                                }
                                // The status callback may come after the activity is finishing, so
                                // the sheet is built and shown only inside the activity-active
                                // check.
                                activity?.runIfActivityActive { act ->
                                    dialog = showPermissionControllerDialog(
                                        act,
                                        result.isProhibitChat ?: false,
                                        result.isAdmin ?: false,
                                        bean
                                    )
                                    // If no status callback has completed since the view was
                                    // recreated, the field is null and nothing is shown.
                                    dialog?.show()
                                }
                            }

                        }
                    )

                }
            }
        }
    }

    //禁言选项Dialog
    private var dialog: SheetDialog?=null

    //endregion

    //region ====================== Lifecycle ======================

    override fun createContentView(): Any {
        // mBinding is lateinit, so anything that reads it before this runs throws.
        mBinding = ChatroomAristocratListLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Runs before super so the sheet, which belongs to the activity window, does not outlive the
     * fragment's view. Clearing the field keeps a later status callback from dismissing a stale
     * dialog.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog=null
        super.onDestroyView()
    }
    //endregion

    //region ====================== Initialization ======================
    override fun initViews() {
        super.initViews()
        // Page numbers start at 1. Page 1 is reported as a refresh, so its results replace the
        // list. The next key advances only when the page had items: if page 2 returns 20 rows, the
        // next key is 3. If page 3 returns nothing, or null, which is treated as an empty list,
        // the key stays 3. Failures report the response code and message to the helper with the
        // same first-page flag.
        PagingRecyclerViewHelper2(
            mBinding.mContainer,
            adapter,
            { pageIndex, loadCallback ->
                doRequest(
                    lifecycleScope,
                    request = {
                        val list = repository.getAristocratList(
                            ChatRoomHelper.getInstance().getRoomId(),
                            pageIndex
                        )
                        loadCallback.onLoadSuccess(
                            pageIndex == 1,
                            list ?: emptyList(),
                            pageIndex,
                            if (!list.isNullOrEmpty()) pageIndex + 1 else pageIndex
                        )
                    },
                    onFailure = {
                        loadCallback.onLoadFailed(
                            pageIndex == 1,
                            it.code,
                            it.responseMsg
                        )
                        true
                    }
                )
            },
            enableRefresh = true,
            enableLoadMore = true
        )
        // Triggers the initial load of page 1 once the paging helper is attached.
        adapter.refresh()
    }
    //endregion

    //region ====================== Event Handling ======================
    private fun showPermissionControllerDialog(
        activity: Activity,
        isProhibitChat: Boolean,
        isAdmin: Boolean,
        bean: ChatRoomOnlineBean
    ): SheetDialog {
        // Options are added in a fixed order: mute or unmute entries first, then the admin entry.
        return SheetDialog.Builder(activity)
            .apply {
                // A muted member gets only the unmute entry. Its completion callback is empty, so
                // this fragment shows no feedback.
                if (isProhibitChat) {//是否被禁言
                    // 取消禁言
                    addTextAction(
                        getString(R.string.ht)
                    ) { viewModel.cancelProhibitChat(bean.uuid ?: "") {} }
                } else {
                    // The same number appears in the formatted label and is passed as the type to
                    // showPermissionTip, here 1, then 3 and 24. The fourth entry passes 0.
                    addTextAction(
                        formatResString(R.string.lt, this@ChatRoomAristocratListFragment.context, "1")
                    ) { showPermissionTip(bean, 1) }
                    addTextAction(
                        formatResString(R.string.lt, this@ChatRoomAristocratListFragment.context, "3")
                    ) { showPermissionTip(bean, 3) }
                    addTextAction(
                        formatResString(R.string.lt, this@ChatRoomAristocratListFragment.context, "24")
                    ) { showPermissionTip(bean, 24) }
                    addTextAction(
                        getString(R.string.jt)
                    ) { showPermissionTip(bean, 0) }
                }
                // The admin entry depends on ChatRoomPinsRouter.getMicState() returning exactly 1.
                // For any other value the sheet has only mute options.
                if (ChatRoomPinsRouter.getMicState() == 1) {
                    // Revoking admin asks for confirmation first. Granting admin calls the view
                    // model at once.
                    if (isAdmin) {//是否为管理员
                        // 管理员撤销
                        addTextAction(
                            getString(R.string.gt)
                        ) {
                            // Hosted by the child fragment manager, so the tip dialog is tied to
                            // this fragment's lifecycle.
                            ChatRoomTipDialog.newInstance(
                                TipDialogConfig(
                                    title = "",
                                    content = getString(R.string.eq),
                                    negativeText = getString(R.string.Bx),
                                    positiveText = getString(R.string.LE)
                                ),
                                object : OnChatTipListener {
                                    override fun onConfirm() {
                                        // The success toast is shown only from the callback handed
                                        // to removePartyAdmin.
                                        viewModel.removePartyAdmin(bean.uuid ?: "") {
                                            TimoToast.show(
                                                R.string.Os
                                            )
                                        }
                                    }

                                    // Cancelling only closes the tip; no call is made.
                                    override fun onCancel() {}
                                }
                            ).showDialog(childFragmentManager.beginTransaction())
                        }
                    } else {
                        // 管理员拉起
                        addTextAction(
                            getString(R.string.mt)
                        ) {
                            // No confirmation: the request is sent as soon as the entry is tapped.
                            viewModel.addPartyAdmin(bean.uuid ?: "") {
                                TimoToast.show(R.string.Ss)
                            }
                        }
                    }
                }
                // The theme is set last, after all actions, just before create().
                setDarkTheme(true)
            }
            .create()
    }
    //endregion

    //region ====================== Utility Methods ======================
    /**
     * 禁言确认弹窗，[type] 为禁言类型
     */
    private fun showPermissionTip(bean: ChatRoomOnlineBean, type: Int) {
        // The type is passed unchanged from the sheet entry to prohibitChat, so the entry's label
        // and the request stay paired.
        ChatRoomTipDialog.newInstance(
            TipDialogConfig(
                title = "",
                content = getString(R.string.Zp),
                negativeText = getString(R.string.Bx),
                positiveText = getString(R.string.LE)
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    // Both callbacks are empty, so this fragment gives no feedback on whether the
                    // mute succeeded.
                    viewModel.prohibitChat(bean.uuid ?: "", type, {}, {})
                }

                override fun onCancel() {}
            }
        ).showDialog(childFragmentManager.beginTransaction())
    }

    //endregion

    companion object {

        /**
         * Takes no arguments. The room comes from ChatRoomHelper when each page loads, not from
         * fragment arguments.
         */
        fun create(): ChatRoomAristocratListFragment {
            return ChatRoomAristocratListFragment()
        }
    }
}
