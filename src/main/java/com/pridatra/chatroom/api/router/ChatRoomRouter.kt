package com.pridatra.chatroom.api.router

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomAuthorityBean
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import hb.utils.ActivityUtils
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * Opens the party room screen (ChatRoomActivity, through the room service) for a room id: the lists, links, the minimised
 * bubble and the share page all enter a room through here. The room screen itself joins the room
 * (IM and RTC) from the id and flags put into its intent under the [ChatRoomPinsRouter] keys.
 */
class ChatRoomRouter : UrlBase() {

    /** Enters the room ([roomPassword]: a locked room's); [callback] runs once the room screen was started. */
    fun joinChatRoom(mPartyId: Long, mComingBalanceT: ChatRoomExtraBean, roomPassword: String = "", callback: () -> Unit) {
        jumpToChatRoom(
            mPartyId, false, false, false, true, 0, false, false, null, mComingBalanceT,
            roomPassword = roomPassword, onResult = callback
        )
    }

    /** Enters the room from a link; [onForbiddenEjection] runs when the room can't be opened. */
    fun enterChatRoom(
        partyId: Long,
        chatroomSourceExtra: ChatRoomExtraBean,
        onForbiddenEjection: () -> Unit
    ) {
        if (partyId <= 0L) {
            onForbiddenEjection()
            return
        }
        joinChatRoom(partyId, chatroomSourceExtra) {}
    }

    /**
     * Starts the room screen. A room the user is already in is brought back to the front
     * ([isFromMinimize]) with its mic and mute state.
     */
    fun jumpToChatRoom(
        partyId: Long,
        isVideo: Boolean,
        isFromMinimize: Boolean,
        isOnMic: Boolean,
        isMute: Boolean,
        bossMicSwitch: Int,
        isCreate: Boolean,
        muteRoom: Boolean,
        operate: String?,
        extraBean: ChatRoomExtraBean,
        shareText: String = "",
        shareType: String = "",
        roomPassword: String = "",
        onResult: () -> Unit
    ) {
        val context: Context = (ActivityUtils.getTopActivity() as? FragmentActivity)
            ?: BaseOptApplication.getInstance()
        ChatRoomPinsRouter.obtainChatRoomService().go2ChatRoomActivity(context)
            .putLong(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, partyId)
            .putBoolean(ChatRoomPinsRouter.IS_VIDEO_KEY, isVideo)
            .putBoolean(ChatRoomPinsRouter.IS_FROM_MINIMIZE_KEY, isFromMinimize)
            .putBoolean(ChatRoomPinsRouter.IS_ON_MIC_KEY, isOnMic)
            .putBoolean(ChatRoomPinsRouter.IS_MUTE_KEY, isMute)
            .putInt(ChatRoomPinsRouter.BOSS_MIC_SWITCH_KEY, bossMicSwitch)
            .putBoolean(ChatRoomPinsRouter.MUTE_ROOM_KEY, muteRoom)
            .putString(ChatRoomPinsRouter.OPERATE_KEY, operate ?: "")
            .putString(ChatRoomPinsRouter.SHARE_TEXT_KEY, shareText)
            .putString(ChatRoomPinsRouter.SHARE_TYPE_KEY, shareType)
            .putString("roomPassword", roomPassword)
            .putParcelable(ChatRoomPinsRouter.EXTRA_KEY, extraBean)
            .startActivity2()
        onResult()
    }

    /** Checks a locked room's password; the answer says whether it opens the room. */
    suspend fun checkPassword(partyId: Long, password: String): ChatRoomAuthorityBean {
        val params = XRequest
            .newBuilder("$chatPartyApi/chatParty/checkPassword")
            .setGetOverride(true)
            .withCommonParams()
            .addParam("partyId", partyId.toString())
            .addParam("password", password)
        return object : XRequestWrapper<ChatRoomAuthorityBean>(params.asRequest()) {}.await()
    }
}
