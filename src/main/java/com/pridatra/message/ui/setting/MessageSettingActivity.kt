/*
 * Shows and edits the settings for a one-to-one chat with the account and conversation named in
 * the intent extras. initData loads the conversation from the local database, or builds an empty
 * private one, and sets the pin switch from its priority. onResume fills in the name, avatar and
 * relation; the view model keeps that relation in userRelation, and the follow and blacklist
 * clicks read and change it there. Pin, delete, block and unblock each run a server request or a
 * local database call, then update the matching views, and delete also posts events and sets a
 * shared flag in the companion object.
 */
package com.pridatra.message.ui.setting

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.event.EventMessageUnReadChange
import com.hb.lib.base.event.EventRefreshCall
import com.hb.lib.base.extension.launch
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.common.api.track.CommonShuTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageActivitySettingBinding
import com.pridatra.message.event.CloseChatPageEvent
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.helper.pm.ChatDialogHelper
import com.pridatra.message.ui.setting.vm.MessageSettingViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.helper.ServerTime
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBMessageConversationDO
import hb.utils.EventBusUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import hb.hwsj.module_str.R as StrR
import hb.xstyle.R as StyleR

/**
 * 私聊 设置 页面
 */
class MessageSettingActivity : ChatMVVMActivity<MessageSettingViewModel>() {

    override fun useEventBus() = true

    /**
     * Bound lazily from rootView on first access, so it is only usable once the layout from
     * getLayoutRes has been set as rootView.
     */
    val binding: MessageActivitySettingBinding by lazy {
        MessageActivitySettingBinding.bind(rootView)
    }

    /**
     * Falls back to an empty string when the extra is missing; only the report click checks for
     * emptiness, and other calls pass the empty value on.
     */
    private val accountUuid: String by lazy {
        intent.getStringExtra("intent_extra_account_uuid") ?: ""
    }
    private val conversationId: String by lazy {
        intent.getStringExtra("intent_extra_conversation_id") ?: ""
    }
    /**
     * Stays null until the coroutine in initData finishes; pin clicks and the pin helpers do
     * nothing while it is null.
     */
    private var conversation: HBMessageConversationDO? = null

    override fun getLayoutRes(): Any = R.layout.message_activity_setting

    override fun isSwipeBackEnabled(): Boolean = true

    val dialogHelper by lazy { ChatDialogHelper(this) }

    override fun initView() {
        super.initView()
        setupToolbarRes(StrR.string.chat_setting).showBack(true)
        // Shows the "add to blacklist" text until the relation request in onResume reports the
        // real state.
        updateBlackListText(false)
        initListeners()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        lifecycleScope.launch(
            {
                // The second lambda given to launch is the error handler, which only prints the
                // stack trace.
                conversation = MessageImDbUtil.getConversationById(conversationId)
                // 本地没有该会话时，构造一个空的私聊会话
                if (conversation == null) {
                    conversation = HBMessageConversationDO().apply {
                        conversationId = this@MessageSettingActivity.conversationId
                        targetId = accountUuid
                        lastMsgId = ""
                        lastTime = ServerTime.currentTime()
                        msgType = "private_msg"
                        msgContentType = ""
                        msgContent = ""
                        draft = ""
                        extra = null
                        conversationExpireTime = 0L
                        conversationTag = "0"
                        unreadNum = 0
                    }
                }
                // A priority above zero counts as pinned, and a missing conversation counts as 0,
                // so a built conversation starts unpinned.
                updatePinState((conversation?.priority ?: 0) > 0)
            },
            { it.printStackTrace() }
        )
    }

    /**
     * Used only by removeBlockedUser for the unblock call.
     */
    private val repository by lazy { BaseRepository() }

    override fun onResume() {
        super.onResume()
        val accountInfo =
            HBMessageAccountHelper.getInstance()?.getAccountInfo(accountUuid)
        // Runs on every resume, so changes made on pages opened from here show up on return; the
        // remark wins over the nickname, then an empty string.
        binding.nicknameText.text = RemarkNameCacheHelper.getRemark(accountUuid) ?: accountInfo?.nickName ?: ""
        binding.avatarView.setAvatar(ChatWebpUtil.getWebpUrl(accountInfo?.avatar ?: "", "USER_ALBUM"))
        //根据用户之间的关系更新按钮文案
        viewModel.requestTargetUserRelation(accountUuid) {
            // updateFollowButton(true) draws the "follow" prompt, so it is passed only when a
            // relation came back and isFollow() is false; a null relation draws the "followed"
            // state.
            updateFollowButton(it?.isFollow() == false)
            updateBlackListText(it?.isBlackList ?: false)
        }
    }

    private fun initListeners() {
        binding.userInfoLayout.setOnClickListener {
            MinePinsRouter.openUserHomeByAccount(
                accountUuid,
                10000
            )
        }
        binding.searchMessageLayout.setOnClickListener {
            MessagePinsRouter.openSearchMessage(accountUuid)
        }
        //亲密度
        binding.intimacyLayout.setOnClickListener {
            viewModel.requestUserIntimacyInfo(accountUuid) {
                // Missing intimacy info counts as 0.0; for example, experience 5.0 against a
                // threshold of 10.0 shows the toast instead of opening the page.
                if ((it?.intimacyExperience ?: 0.0) >= MessageAppConfigInfo.getAppConfig().intimacyShowConditionsF) {
                    MessagePinsRouter.openIntimacy(accountUuid,it?.intimacyExperience ?: 0.0)
                } else {
                    TimoToast.show(StrR.string.intimacy_not_enough)
                }
            }
        }
        binding.pinSwitch.setOnClickListener {
            // Chooses the action from the cached priority, so it relies on the pin helpers having
            // changed that priority, since neither reloads the conversation.
            conversation?.let {
                if (it.priority > 0) {
                    cancelPinChat()
                } else {
                    moveConversationToTop()
                }
            }
        }
        binding.deleteConversationLayout.setOnClickListener {
            // The cancel button has an empty handler; only the confirm button starts deletion.
            XDialogUtils.createAlertDialog(
                this,
                getString(StrR.string.delete_conversation_title),
                getString(StrR.string.delete_conversation_content),
                { dialog, _ ->
                    deleteConversation(conversationId)
                },
                getString(StrR.string.cancel),
                { _, _ -> }
            ).show()
        }
        binding.blacklistLayout.setOnClickListener {
            // Ignored until onResume's relation request has filled userRelation; a null
            // isBlackList is treated as not blocked.
            viewModel.userRelation?.let {
                if (it.isBlackList != true) {
                    showBlockDialog()
                } else {
                    removeBlockedUser(accountUuid)
                }
            }
        }

        binding.reportLayout.setOnClickListener {
            // Reporting opens only for a non-empty uuid that checkUserStatus reports as a user.
            if (!TextUtils.isEmpty(accountUuid)) {
                ShareAppViewModel.getInstance()
                    .checkUserStatus(accountUuid, callback = { isUser ->
                        if (isUser) {
                            MinePinsRouter.openReportTypeTwo(accountUuid)
                        }
                    })
            }
        }
        binding.followButton.setOnClickListener {
            // Code 2 unfollows and 1 follows; the cached bean is flipped only in the success
            // callback, so the next click takes the other branch.
            viewModel.userRelation?.let { bean ->
                if (bean.isFollow()) {
                    viewModel.requestOperatorUserRelation(accountUuid, 2) {
                        bean.follow = false
                        updateFollowButton(true)
                        TimoToast.show(StrR.string.unfollow_success)
                    }
                } else {
                    viewModel.requestOperatorUserRelation(accountUuid, 1) {
                        bean.follow = true
                        updateFollowButton(false)
                        TimoToast.show(StrR.string.follow_success)
                        CommonTrackUtils.trackSocialFollow(
                            9,
                            accountUuid
                        )
                        CommonShuTrackUtils.trackSocialFollow(
                            9,
                            accountUuid
                        );
                    }
                }
            }
        }


    }

    /**
     * 取消顶置
     */
    fun cancelPinChat() {
        // The database write runs in the background while the switch is cleared at once, without
        // waiting for the write to finish.
        conversation?.let {
            lifecycleScope.launch({
                MessageImDbUtil.changeConversationPinTopState(it, false)
            })
            updatePinState(false)
        }
    }

    /**
     * 删除对话
     */
    fun deleteConversation(conversationId: String) {
        // Local messages are cleared only after the server read-mark request succeeds; the toast,
        // the events and the flag then run straight away, without waiting for the database
        // coroutine.
        viewModel.requestConversationReadMsg(conversationId) {
            lifecycleScope.launch({
                MessageImDbUtil.deleteMessageContentAndResetConversation(
                    conversationId,
                    conversation
                )
            },
                { })
            TimoToast.show(StrR.string.delete_success)

            EventBusUtils.post(EventMessageUnReadChange())
            hideLoading()
            XEventBus.post(CloseChatPageEvent())
            // Read elsewhere through isConversationDeleted().
            sConversationDeleted = true
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance in the process and
         * stays true until setConversationDeleted(false) is called.
         */
        private var sConversationDeleted: Boolean = false

        /**
         * 判断对话是否已被删除
         */
        fun isConversationDeleted(): Boolean = sConversationDeleted

        fun setConversationDeleted(deleted: Boolean) {
            sConversationDeleted = deleted
        }
    }

    /**
     * 将当前对话提至顶部
     */
    fun moveConversationToTop() {
        conversation?.let {
            // Same pattern as cancelPinChat: a background write plus an immediate switch update.
            lifecycleScope.launch({ MessageImDbUtil.changeConversationPinTopState(it, true) })
            updatePinState(true)
        }
    }

    fun showBlockDialog() {
        // Code 3 blocks; on success the chat is also unpinned and the cached relation is marked
        // blocked, so the next blacklist click offers unblocking.
        dialogHelper.showAlertDialog { dialog ->
            viewModel.requestOperatorUserRelation(accountUuid, 3) {
                viewModel.userRelation?.isBlackList = true
                cancelPinChat()
                TimoToast.show(StrR.string.block_success)
                dialog.dismiss()
                updateBlackListText(true)
            }
        }
    }

    fun removeBlockedUser(uuid: String) {
        // Unblocks through the repository rather than the view model; on error it shows the
        // server's message, hides the loading view and returns false from the error lambda.
        dialogHelper.showConfirmDialog { dialog ->
            showLoading()
            lifecycleScope.launchRequest(
                block = {
                    repository.unblockUser(uuid, 4)
                    viewModel.userRelation?.isBlackList = false
                    TimoToast.show(StrR.string.unblock_success)
                    dialog.dismiss()
                    hideLoading()
                    updateBlackListText(false)
                },
                error = {
                    TimoToast.showText(it.responseMsg)
                    hideLoading()
                    false
                }
            )
        }
    }

    fun updateBlackListText(isBlock: Boolean) {
        // True means the user is blocked, so the row offers removal from the blacklist.
        binding.blacklistText.text = if (isBlock) {
            getString(StrR.string.blacklist_remove)
        } else {
            getString(StrR.string.blacklist_add)
        }
    }

    /**
     * True draws the "follow" prompt for a user not yet followed. setTextAppearance applies the
     * style first, so the colour and bold typeface set after it override the style's values.
     */
    fun updateFollowButton(isFollow: Boolean) {
        binding.followButton.visibility = View.VISIBLE
        if (isFollow) {
            binding.followButton.text = getString(StrR.string.follow)
            binding.followButton.setTextAppearance(context, StyleR.style.FollowButtonText)
            binding.followButton.setTextColor(ContextCompat.getColor(getActivity2(), StyleR.color.follow_text))
            binding.followButton.typeface = Typeface.DEFAULT_BOLD
            binding.followButton.setBackgroundResource(R.drawable.bg_follow)
        } else {
            binding.followButton.text = getString(StrR.string.followed)
            binding.followButton.setTextAppearance(context, StyleR.style.FollowButtonText)
            binding.followButton.setTextColor(ContextCompat.getColor(getActivity2(), StyleR.color.followed_text))
            binding.followButton.typeface = Typeface.DEFAULT_BOLD
            binding.followButton.setBackgroundResource(R.drawable.bg_followed)
        }
    }

    fun updatePinState(isPinned: Boolean) {
        // The selected state of the switch is the only place the pin state is shown; it does not
        // read the database.
        binding.pinSwitch.isSelected = isPinned
    }

    /**
     * An EventRefreshCall from the event bus unpins the chat; this does nothing if the
     * conversation has not loaded yet.
     */
    fun onEventMainThread(event: EventRefreshCall) {
        cancelPinChat()
    }

}
