/*
 * Shows a chat room's business dialogs by sending every request through
 * ChatRoomBusinessQueueHelper, tagged with a fixed number for each dialog kind. Each public queue
 * method wraps a show call in a lambda. When the helper runs that lambda, a companion function
 * builds the dialog or fragment and passes it to showBusinessDialog. Relation invites first wait
 * in a local FIFO list, which the paused flag can hold back; ChatRoomRelationInviteState events
 * set that flag. Theme-end results first go through the activity's ChatRoomViewModel and are
 * queued only when its callback returns.
 */
package com.pridatra.chatroom.ui.room.level

import androidx.fragment.app.activityViewModels
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.ext.showBusinessDialog
import com.pridatra.chatroom.api.helper.ChatRoomBusinessQueueHelper
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.event.ChatRoomRelationInviteState
import com.pridatra.chatroom.ui.room.dialog.ChatRoomThemeResultDialog
import com.pridatra.chatroom.ui.room.dialog.firstcost.ChatRoomFirstCostPackDialog
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationInviteDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.api.dialog.MultiGameTipsDialog
import com.pridatra.game.api.router.GamePinsRouter
import com.protocol.core.ProtocolFactory
import hb.kotlin_extension.hbFragmentArgs
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import java.util.LinkedList

/**
 * 更多弹框集合
 */
class ChatRoomBusinessFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * Enabled so that onEventMainThread below can receive ChatRoomRelationInviteState events.
     */
    override fun useEventBus() = true

    override fun isTransparentStatusBar(): Boolean = true
    /**
     * While true, enqueueRelationInvite only stores invites. onEventMainThread writes this flag,
     * and since it is public, other code can write it too.
     */
    var paused = false
    /**
     * Stays 0L unless newInstance set it; showMicInviteDialog is the only reader here.
     */
    private var mPartyId by hbFragmentArgs(0L)
    /**
     * Built on first use, which here is the first bless bag or hat result dialog.
     */
    private val subProtocol by lazy { createSubProtocol() }
    /**
     * Scoped to the host activity, so this is the same ChatRoomViewModel instance the activity
     * uses.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()
    override fun getLayoutId(): Any = com.hb.base.R.layout.B

    private fun createSubProtocol(): ChatRoomSubProtocol {
        return ProtocolFactory.getInstance().getProtocol(ChatRoomSubProtocol::class.java)
    }

    /** 存储需要弹的关系邀请dialog */
    private val pendingInvites = LinkedList<com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean>()

    /**
     * Takes only the oldest waiting invite and queues it; does nothing when the list is empty.
     */
    fun showNextPendingInvite() {
        pendingInvites.pollFirst()?.let { bean ->
            queueRelationInviteDialog(bean)
        }
    }

    /**
     * 添加对比邀请对象
     */
    fun enqueueRelationInvite(bean: com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean?) {
        if (bean == null) return
        pendingInvites.offer(bean)
        // When not paused, the oldest stored invite is sent, which may not be bean. Example: A and
        // B are stored while paused. A state-0 event sends A. Invite C then arrives, C is offered
        // and B is sent, and C stays stored.
        if (!paused) {
            pendingInvites.pollFirst()?.let { queueRelationInviteDialog(it) }
        }
    }

    /**
     * 聊天室，发红包弹框
     */
    fun queueBlessBagDialog(bean: com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean?) {
        // A null bean is dropped without queuing anything.
        if (bean == null) return
        // The lambda holds this fragment, and the dialog is built only when the helper runs it.
        ChatRoomBusinessQueueHelper.enqueue(14) {
            showBlessBagDialog(this, bean)
        }
    }

    /**
     * 首充礼包弹框
     */
    fun queueFirstCostDialog(bean: com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean) {
        ChatRoomBusinessQueueHelper.enqueue(10) {
            showFirstCostDialog(this, bean)
        }
    }

    /**
     * 帽子结果弹窗
     */
    fun queueHatResultDialog(bean: com.pridatra.chatroom.api.bean.ChatRoomHatResultBean) {
        ChatRoomBusinessQueueHelper.enqueue(9) {
            showHatResultDialog(this, bean)
        }
    }

    /** The hat round's result as the room hands it on (onHatResult). */
    fun showHatResult(bean: com.pridatra.chatroom.api.bean.ChatRoomHatResultBean) = queueHatResultDialog(bean)

    /**
     * 幸运礼物的神秘大奖弹窗
     */
    fun queueLuckyBonusDialog(url: String, awardList: List<GameLotteryAwardBean>) {
        ChatRoomBusinessQueueHelper.enqueue(40) {
            showLuckyBonusDialog(this, url, awardList)
        }
    }

    /**
     * 聊天室邀请上麦弹框
     */
    fun queueMicInviteDialog(content: String) {
        ChatRoomBusinessQueueHelper.enqueue(8) {
            showMicInviteDialog(this, content)
        }
    }

    /**
     * 多人玩法弹框
     */
    fun queueGameTipsDialog(relationUuid: Long, relationType: Int, gameId: String) {
        ChatRoomBusinessQueueHelper.enqueue(0) {
            showGameTipsDialog(this, relationUuid, relationType, gameId)
        }
    }

    /** 关系邀请 */
    fun queueRelationInviteDialog(bean: com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean?) {
        // Null beans are dropped here as well as in enqueueRelationInvite, so either caller may
        // pass null.
        if (bean == null) return
        ChatRoomBusinessQueueHelper.enqueue(13) {
            showRelationInviteDialog(this, bean)
        }
    }

    fun requestThemeEndInfo(bean: com.pridatra.chatroom.api.bean.ChatRoomThemeEndResultBean) {
        // A null actUuid is sent as an empty string. The reply is not shown at once;
        // queueThemeEndDialog queues it under 12.
        viewModel.requestThemeEndInfo(bean.actUuid ?: "") { info ->
            queueThemeEndDialog(this, info)
        }
    }

    companion object {

        /**
         * The only setup path shown; any other construction leaves mPartyId at its default.
         */
        fun newInstance(partyId: Long) = ChatRoomBusinessFragment().apply {
            this.mPartyId = partyId
        }

        /**
         * The companion functions take the fragment as a parameter so the queued lambdas can reach
         * its private subProtocol and mPartyId.
         */
        private fun showBlessBagDialog(
            fragment: ChatRoomBusinessFragment,
            bean: com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
        ) {
            // Every show function here uses R.id.b1 as the container passed to showBusinessDialog.
            fragment.showBusinessDialog(
                R.id.b1,
                fragment.subProtocol.getChatRoomBlessBagProceedDialog(bean)
            )
        }

        private fun showFirstCostDialog(
            fragment: ChatRoomBusinessFragment,
            bean: com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
        ) {
            fragment.showBusinessDialog(
                R.id.b1,
                ChatRoomFirstCostPackDialog.newInstance(bean)
            )
        }

        private fun showHatResultDialog(
            fragment: ChatRoomBusinessFragment,
            bean: com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
        ) {
            fragment.showBusinessDialog(
                R.id.b1,
                fragment.subProtocol.getChatRoomHatResultDialog(bean)
            )
        }

        private fun showLuckyBonusDialog(
            fragment: ChatRoomBusinessFragment,
            url: String,
            awardList: List<GameLotteryAwardBean>
        ) {
            // The fragment is created by the game pins service, not by this module.
            fragment.showBusinessDialog(
                R.id.b1,
                GamePinsRouter.getGamePinsService()
                    .createLuckyBonusMustWinFragment(url, awardList)
            )
        }

        private fun showMicInviteDialog(fragment: ChatRoomBusinessFragment, content: String) {
            // Passes the stored party id so the invite fragment knows which party it belongs to.
            fragment.showBusinessDialog(
                R.id.b1,
                ChatRoomMicInviteFragment.newInstance(content, fragment.mPartyId))
        }

        private fun showGameTipsDialog(fragment: ChatRoomBusinessFragment, relationUuid: Long, relationType: Int, gameId: String) {
            fragment.showBusinessDialog(
                R.id.b1,
                MultiGameTipsDialog.newInstance(relationUuid, relationType, gameId)
            )
        }

        private fun showRelationInviteDialog(
            fragment: ChatRoomBusinessFragment,
            bean: com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
        ) {
            fragment.showBusinessDialog(
                R.id.b1,
                ChatRoomRelationInviteDialog.newInstance(bean)
            )
        }

        /**
         * Runs from the view model's callback, so the theme result is queued only after its info
         * has arrived.
         */
        private fun queueThemeEndDialog(
            fragment: ChatRoomBusinessFragment,
            info: com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
        ) {
            ChatRoomBusinessQueueHelper.enqueue(12) {
                showThemeResultDialog(fragment, info)
            }
        }

        private fun showThemeResultDialog(
            fragment: ChatRoomBusinessFragment,
            bean: com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
        ) {
            fragment.showBusinessDialog(
                R.id.b1,
                ChatRoomThemeResultDialog.newInstance(bean)
            )
        }
    }

    fun onEventMainThread(event: ChatRoomRelationInviteState){
        // Example: a value of 1 pauses invites. A value of 0 unpauses and sends one stored invite.
        // Any other value unpauses without sending anything.
        paused = event.stateValue == 1
        if(event.stateValue == 0){
            showNextPendingInvite()
        }
    }
}
