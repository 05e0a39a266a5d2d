/*
 * Shows the conversation list in a half-screen panel. It stores the room id from the launching
 * intent in a companion field, read through getPageSource. It reacts to
 * MessageEventClearAllConversation from the event bus: with clearAllConversation true it marks
 * everything read, and with false it opens a confirm dialog whose positive button clears
 * conversations. Both paths ask the view model first. Only when the view model reports success do
 * they update the adapter's entries, reset the shared tab index and badge, and ask the
 * conversation data store to refresh.
 */
package com.pridatra.message.ui.conversation.half

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.event.MessageEventClearAllConversation
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.message.repository.MessageImRepository
import com.pridatra.common.api.utils.KVCacheHelper
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.databinding.MessageFragmentNewSimpleConversationBinding
import com.pridatra.message.event.DelAllConversationSuccessEvent
import com.pridatra.message.ui.conversation.base.BaseConversationListFragment
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.widget.pop.ConversationMessageMorePopup
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.shapeBackground
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils

/**
 * 半屏会话列表
 */
class HalfScreenConversationListFragment : BaseConversationListFragment() {

    companion object {
        /**
         * Static, so it is shared by every instance. It is set in initData and reset to empty in
         * onDestroy.
         */
        var roomId = ""

        /** Where a chat opened from this list comes from: the room the list was opened over ("" none). */
        fun getPageSource(): String = roomId
    }

    /**
     * Bound from rootView on first access, so it must not be used before the fragment's view
     * exists.
     */
    val binding by lazy { MessageFragmentNewSimpleConversationBinding.bind(rootView) }

    override fun isHeaderEnabled() = true

    override fun getListLayoutId() = R.layout.M2

    override fun getListContainer(): ViewGroup = binding.frameLayout

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        MessageShuTrackUtil().trackPrivateMsgListExposure()
        // The KV cache is set up only for a logged-in user, and only if it is not already
        // initialized.
        if (AccountHelper.isLoggedIn()) {
            if (!KVCacheHelper.isInitialized()) {
                KVCacheHelper.initialize()
            }
        }

        // A missing activity or a missing extra both leave roomId empty.
        roomId = activity?.intent?.getStringExtra("intent_extra_room_id") ?: ""
    }

    override fun initViews() {
        super.initViews()
        binding.closeView.setOnClickListener {
            activity?.finish()
        }
        // Only the top corners are rounded (16dp). solidColor -1, read as an ARGB int, is opaque
        // white.
        binding.bodyView.shapeBackground(
            topLeftRadius = dpToPx(16),
            topRightRadius = dpToPx(16),
            bottomLeftRadius = 0f,
            bottomRightRadius = 0f,
            solidColor = -1
        )
        binding.messageMoreView.setOnClickListener {
            // The popup is created on the first tap and reused after that. It is anchored to the
            // more button and given a bar height of 56dp converted to pixels.
            activity?.runIfActivityActive { ctx ->
                if (morePopup == null) {
                    morePopup = ConversationMessageMorePopup(
                        ctx,
                        showSearch = true,
                        fromChat = true
                    )
                }
                val barHeight = SizeUtils.dpToPx(56f)
                morePopup?.showMoreMenu(binding.messageMoreView, barHeight)
            }
        }
    }

    private var dialog: Dialog? = null
    fun showClearDialog() {
        // The dialog is built once per fragment and reused, so later calls only show it again.
        // Nothing is built while the fragment has no activity.
        if (dialog == null && activity != null) {
            dialog = XDialogUtils.createConfirmDialog(
                requireActivity(),
                getString(hb.hwsj.module_str.R.string.tM),
                getString(hb.hwsj.module_str.R.string.IA)
            )
                .positiveButton(hb.hwsj.module_str.R.string.Bx) { dialogInterface, i ->
                    clearAllConversations()
                    dialogInterface?.dismiss()
                }
                .negativeButton(hb.hwsj.module_str.R.string.LE) { dialogInterface, i ->
                    dialogInterface?.dismiss()
                }
                .build()
        }
        if (ActivityUtils.Q(activity)) {
            dialog?.show()
        }
    }

    private var morePopup: ConversationMessageMorePopup? = null


    override fun useEventBus() = true

    override fun isLazyLoad() = false

    override fun onDestroy() {
        roomId = ""

        // Dismisses and drops the dialog before super, so it is not left attached to a host being
        // destroyed.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    /**
     * 全部已读、清空
     */
    fun onEventMainThread(event: MessageEventClearAllConversation) {
        if (event.clearAllConversation) {
            // Passes false, whereas clearAllConversations passes true. On success every listed
            // conversation keeps its place and gets an unread count of 0.
            getViewModel().requestAllConversationMessageRead(false) { convSuccess ->
                if (convSuccess) {
                    // toList makes a new list, but it holds the same entity objects, so the unread
                    // counts are changed on the entries the adapter already shows.
                    val replyList = adapter.getItemList().toList()
                    for (conversation in replyList) {
                        // Official group entries also send a read mark with the conversation id
                        // and latest message id, using empty strings when either is absent.
                        if (conversation.msgType == "official_group_msg") {
                            OfficialGroupMsgHelper.markConversationRead(
                                conversation.conversationId ?: "",
                                conversation.msgContentDOBean?.msgId ?: ""
                            )
                        }
                        conversation.unreadNum = 0
                    }
                    adapter.setNewList(replyList, isYoungMode = false)

                    // Shared app state goes back to tab 0 and the badge count is cleared.
                    ShareAppViewModel.getInstance().tabIndex.value = 0
                    ShareAppViewModel.getInstance().badgeCount.value = 0

                    getViewModel()?.conversationListDataStore?.refreshGroupLists()
                }
            }
        } else {
            //收到小屏显示清空全部对话框
            showClearDialog()
        }
    }

    private fun clearAllConversations() {
        // Passes true. On success DelAllConversationSuccessEvent is posted before the local list
        // is changed.
        getViewModel()?.requestAllConversationMessageRead(true) { convSuccess ->
            if (convSuccess) {
                XEventBus.post(
                    DelAllConversationSuccessEvent()
                )
                // The loop below reads the adapter's list while removing from this separate copy,
                // so removals cannot disturb the iteration. For example, [official, private,
                // folded, other] becomes [official, other].
                val newList = adapter.getItemList().toMutableList()

                for (conversation in adapter.getItemList()) {
                    if (conversation.msgType == "official_group_msg") {
                        conversation.unreadNum = 0
                        OfficialGroupMsgHelper.markConversationRead(
                            conversation.conversationId ?: "",
                            conversation.msgContentDOBean?.msgId ?: ""
                        )
                    } else if (conversation.msgType == "private_msg") {
                        // Private and folded conversations are dropped from the list; any other
                        // type stays.
                        newList.remove(conversation)
                    } else if (conversation.msgType == MessageImRepository.foldedMsgType) {
                        newList.remove(conversation)
                    }
                }
                // Every entry that is kept ends with an unread count of 0, whatever its type.
                for (conversation in newList) {
                    conversation.unreadNum = 0
                }

                adapter.setNewList(newList, isYoungMode = false)

                ShareAppViewModel.getInstance().tabIndex.value = 0
                ShareAppViewModel.getInstance().badgeCount.value = 0

                getViewModel()?.conversationListDataStore?.refreshAfterClear()
            }
        }
    }
}
