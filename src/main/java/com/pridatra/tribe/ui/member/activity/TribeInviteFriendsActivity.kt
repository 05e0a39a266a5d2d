/*
 * Lists the account's recent chat partners and sends one of them an invitation or shared content.
 * The list loads once from getUserChatList into an XBaseAdapter. Each row's action button calls
 * sendTo with that row's uuid. sendTo picks one of three paths from the intent: a tribe invite
 * when KEY_IS_FAMILY is set, a party invite when a party was passed, and otherwise the chat page
 * with the content to share.
 */
package com.pridatra.tribe.ui.member.activity

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.tribe.R
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.databinding.TribeActivityMemberListBinding
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.setting.holder.TribeMemberItemViewHolder
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * Friends to send something to: the users the account chatted with last
 * ([TribeRepository.getUserChatList]). [TribePinsRouter.openInviteFriends] opens it with
 * [TribePinsRouter.KEY_IS_FAMILY]: the tapped friend, once the server allows the invite into the tribe
 * "TRIBE_ID", gets the tribe's invitation [TribePinsRouter.KEY_MSG_CONTENT]. [TribePinsRouter.openShareFriends]
 * opens it without: a party ("INTENT_SHARE_PARTY_INFO") goes to the friend as its invitation, any other
 * content of kind [TribePinsRouter.KEY_SHARE_TYPE] opens the chat with the friend, which sends it.
 */
class TribeInviteFriendsActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val binding: TribeActivityMemberListBinding by lazy { TribeActivityMemberListBinding.bind(rootView) }

    private val isFamily by lazy { intent.getBooleanExtra(TribePinsRouter.KEY_IS_FAMILY, false) }

    private val content by lazy { intent.getStringExtra(TribePinsRouter.KEY_MSG_CONTENT).orEmpty() }

    private val party by lazy {
        intent.extras?.let { ParcelableCompatUtils.getParcelable(it, "INTENT_SHARE_PARTY_INFO", PartyShareInfoBean::class.java) }
    }

    private val adapter by lazy { XBaseAdapter(this) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_member_list

    override fun initViews() {
        super.initViews()
        val title = if (isFamily) StrR.string.tribe_invite_friends else StrR.string.tribe_share_friends
        setupToolbarRes(title).setBackVisible(true)
        adapter.registerViewHolder(TribeUserBean::class.java, TribeMemberItemViewHolder::class.java) { holder ->
            (holder as TribeMemberItemViewHolder).itemView.findViewById<TextView>(R.id.tvAction)?.setText(title)
            // A tap on a row whose position has no item behind it is ignored.
            holder.onActionClick = { position -> adapter.getItemOrNull<TribeUserBean>(position)?.accountUuid?.let { sendTo(it) } }
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        lifecycleScope.launchRequest({
            // A null reply becomes an empty list. A failed request leaves the list as it was.
            val friends = TribeRepository().getUserChatList().orEmpty()
            adapter.setData(friends.map { TribeUserBean(it.accountUuid, it.nickname, it.avatar) })
        }, { false })
    }

    private fun sendTo(uuid: String) {
        // Copied into a local so the lazy property can be smart-cast to non-null in the branch
        // below.
        val party = party
        when {
            isFamily -> lifecycleScope.launchRequest({
                showLoading()
                // The message is sent only after verifyTribeInvite returns. This branch does not
                // finish, so several friends can be invited in a row.
                TribePinsRepository().verifyTribeInvite(intent.getStringExtra("TRIBE_ID").orEmpty(), uuid)
                MessagePinsRouter.getMessageService().sendTribeInviteUMsgSuspend(uuid, content)
                hideLoading()
                TimoToast.show(StrR.string.invite_success)
            }, {
                hideLoading()
                false
            })

            // The page closes only on a successful send; a failed result leaves it open with no
            // message.
            party != null -> MessagePinsRouter.getMessageService()
                .sendPartyInviteUMsg(uuid, party.shareContent.orEmpty(), false)
                .observe(this) { result ->
                    if (result.isSuccess) {
                        TimoToast.show(StrR.string.invite_success)
                        finish()
                    }
                }

            else -> {
                // Here the chat page does the sending, so this page hands over the content and the
                // share type and closes at once.
                MessagePinsRouter.toMessageChatActivity(uuid, 10000, content, false, "", "", false, "",
                    intent.getStringExtra(TribePinsRouter.KEY_SHARE_TYPE).orEmpty())
                finish()
            }
        }
    }
}
