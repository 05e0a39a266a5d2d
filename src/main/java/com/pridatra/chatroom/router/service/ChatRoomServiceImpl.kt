package com.pridatra.chatroom.router.service

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.api.ui.ChatRoomCheckPwdDialog
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.home.ChatRoomHomeFragment
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.theme.list.ChatRoomActivityListActivity
import com.protocol.annotation.ProtocolImpl
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.xrequest.request

/**
 * The party rooms' service ([com.pridatra.chatroom.api.router.ChatRoomService]) as the other
 * modules reach it through [ChatRoomPinsRouter.obtainChatRoomService]: the party tab, entering a
 * room and the room screen's state. ProtocolFactory forwards each interface call to the method
 * of the same name here.
 */
@ProtocolImpl("ChatRoomServiceProtocol")
class ChatRoomServiceImpl {

    private val router by lazy { ChatRoomRouter() }

    private fun context(context: Context? = null): Context =
        context ?: ActivityUtils.getTopActivity() ?: BaseOptApplication.getInstance()

    /** The party tab of the main screen. */
    fun getChatRoomMainFragmentClass(): Fragment = ChatRoomHomeFragment()

    fun go2ChatRoomActivityListActivity(): HbIntentBuilder =
        HbIntentBuilder(context(), ChatRoomActivityListActivity::class.java)

    /** Sharing some content into a party (the share sheet's party target). */
    fun go2SharePartyActivity(): HbIntentBuilder =
        HbIntentBuilder(context(), com.pridatra.chatroom.ui.invite.SharePartyActivity::class.java)

    /** Whether the party tab is the page on screen. */
    fun isHallPage(): Boolean = ChatRoomHomeFragment.isShowing

    /** The room screen; the caller puts in the room id and its flags (ChatRoomRouter.jumpToChatRoom). */
    fun go2ChatRoomActivity(context: Context?): HbIntentBuilder =
        HbIntentBuilder(context(context), ChatRoomActivity::class.java)

    /** What the "someone you follow is in a party" notification opens: the room screen entering [roomId]. */
    fun getJoinChatRoomNotifyMiddleIntent(context: Context, roomId: Long): Intent =
        Intent(context, ChatRoomActivity::class.java)
            .putExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, roomId)
            .putExtra(ChatRoomPinsRouter.IS_VIDEO_KEY, false)
            .putExtra(ChatRoomPinsRouter.EXTRA_KEY, ChatRoomExtraBean())

    /** Whether [context] is a party room's screen. */
    fun isChatRoomActivity(context: Context?): Boolean = context is ChatRoomActivity

    fun isLockRoom(): Boolean = ChatRoomHelper.getInstance().isRoomLocked()

    fun mikeModel(): Int = ChatRoomHelper.getInstance().getMicApplyModel()

    fun launchChatRoomCreateActivity() {
        ChatRoomHomeHelper.launchChatRoomCreateActivity()
    }

    fun joinPartyWithCheckRoomId(roomId: Long, extraBean: ChatRoomExtraBean, callback: () -> Unit) {
        checkRoomId(roomId, extraBean) { router.joinChatRoom(roomId, extraBean, it, callback) }
    }

    fun joinPartyWithCheckRoomId(
        roomId: Long,
        anchorLinkMicId: Int,
        extraBean: ChatRoomExtraBean,
        callback: () -> Unit
    ) {
        checkRoomId(roomId, extraBean) { router.joinChatRoom(roomId, extraBean, it, callback) }
    }

    fun joinPartyWithCheckRoomId(
        roomId: Long,
        extraBean: ChatRoomExtraBean,
        nullableCallback: (() -> Unit)?,
        callback: () -> Unit
    ) {
        checkRoomId(roomId, extraBean) {
            router.joinChatRoom(roomId, extraBean, it) {
                nullableCallback?.invoke()
                callback()
            }
        }
    }

    /**
     * The check before a room is entered ([ChatRoomExtraBean.checkUserLimit] 0 skips it: the room the
     * user just created): the room's info is asked, and a locked room of another owner asks for its
     * password (ChatRoomCheckPwdDialog), which [join] then takes into the room; a refused password
     * keeps the user out. The room the user is in, or an unanswered ask, is entered as before.
     */
    private fun checkRoomId(roomId: Long, extraBean: ChatRoomExtraBean, join: (password: String) -> Unit) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (activity == null || extraBean.checkUserLimit == 0 ||
            (ChatRoomPinsRouter.isInChatRoom() && ChatRoomHelper.getInstance().getPartyId() == roomId)
        ) {
            join("")
            return
        }
        activity.lifecycleScope.request({
            val info = ChatRoomRepository().getPartyInfo(roomId)
            if (info?.isLock == true && info.userUuid != AccountHelper.getAccountUuid()) {
                val dialog = ChatRoomCheckPwdDialog.newInstance(roomId)
                dialog.setResultListener { if (it.auth == true) join(dialog.password) }
                    .show(activity.supportFragmentManager, "ChatRoomCheckPwdDialog")
            } else {
                join("")
            }
        }, {
            join("")
            true
        })
    }

    /**
     * Enters the room and runs [operate] there (e.g. "giftPanel" opens the gift panel); a locked
     * room asks its password first, as [checkRoomId] does for every way in.
     */
    fun joinPartyWithOperate(
        roomId: Long,
        operate: String,
        operateId: String,
        extraBean: ChatRoomExtraBean,
        callback: () -> Unit
    ) {
        ChatRoomPinsRouter.setJumpData(operateId)
        checkRoomId(roomId, extraBean) {
            router.jumpToChatRoom(
                roomId, false, false, false, true, 0, false, false, operate, extraBean,
                roomPassword = it, onResult = callback
            )
        }
    }

    /**
     * Enters the room picked on the share page with the content shared ([roomPassword]: the share
     * page hands its message content here) and its share type ([from]), which the room then sends
     * as its message (ChatRoomActivity.handleShareText); [callback] closes the share page.
     */
    fun joinPartyWithShare(
        roomId: Long,
        roomPassword: String,
        from: String,
        extraBean: ChatRoomExtraBean,
        callback: () -> Unit
    ) {
        router.jumpToChatRoom(
            roomId, false, false, false, true, 0, false, false, null, extraBean,
            shareText = roomPassword, shareType = from, onResult = callback
        )
    }

    /**
     * A call may not run beside a room kept minimised: the room is left first, then [callback]
     * places the call.
     */
    fun showConfirmDialogBeforeRTC(callback: () -> Unit) {
        if (ChatRoomPinsRouter.isGiftSent()) {
            ChatRoomHelper.getInstance().exitRoom("RTC")
        }
        callback()
    }
}
