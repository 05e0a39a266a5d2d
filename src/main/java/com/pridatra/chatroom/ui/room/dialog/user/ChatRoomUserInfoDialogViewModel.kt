package com.pridatra.chatroom.ui.room.dialog.user

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.extension.trackClickEvent
import com.pridatra.chatroom.api.bean.ChatRoomUserCardCpInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.router.TribePinsRouter
import hb.common.data.AccountHelper
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import org.json.JSONObject

/**
 * The room user card's model: the user ([userUuid], first shown from [infoBean]) as the card
 * reads it again on each start, the CP card, following, and the card's ways out (home page, tribe,
 * gift panel). The manager actions of its more menu go through the room's models
 * ([roomViewModel], [micManageViewModel]).
 */
class ChatRoomUserInfoDialogViewModel(
    app: Application,
    val userUuid: String,
    infoBean: ChatRoomUserInfoBean?,
    val source: Int,
    val roomViewModel: ChatRoomViewModel,
    val micManageViewModel: ChatRoomMicManageViewModel
) : XBaseViewModel(app) {

    /** What the card does next: "show_loading", "hide_loading" or "finish" (close). */
    class Action(val type: String)

    private val repository by lazy { ChatRoomRepository() }

    val actionLiveData = MutableLiveData<Action>()
    private val cpInfoLive = MutableLiveData<ChatRoomUserCardCpInfoBean?>()
    private val followLive = MutableLiveData<Boolean>()
    private val closePopupLive = MutableLiveData<Boolean>()
    private val showFollowGuideLive = MutableLiveData<Boolean>()

    private var squareInfo: UserSquareInfoBean? = infoBean?.userData

    fun getCpInfoLiveData(): LiveData<ChatRoomUserCardCpInfoBean?> = cpInfoLive

    fun getFollowLiveData(): LiveData<Boolean> = followLive

    /** Tells the card to close its more menu. */
    fun getClosePopupLiveData(): LiveData<Boolean> = closePopupLive

    /** True: the card shows its follow guide (another user, not followed). */
    fun getShowFollowGuideLiveData(): LiveData<Boolean> = showFollowGuideLive

    fun getUserSquareInfo(): UserSquareInfoBean? = squareInfo

    private fun isSelf() = userUuid == AccountHelper.getUuid()

    /** Reads the user's card again, and their CP card. */
    fun loadCardInfo() {
        viewModelScope.launchRequest({
            val info = repository.fetchUserSquareCardInfo(userUuid)
            squareInfo = info
            val followed = info.isFollow ?: false
            followLive.value = followed
            if (!isSelf()) showFollowGuideLive.value = !followed
            cpInfoLive.value = repository.fetchUserCardCpInfo(userUuid)
        })
    }

    /** Follows the user ([isFollowed] false) or stops following them. */
    fun changeFollow(isFollowed: Boolean) {
        actionLiveData.value = Action("show_loading")
        viewModelScope.launchRequest({
            repository.followUser(userUuid, !isFollowed)
            followLive.value = !isFollowed
            squareInfo?.isFollow = !isFollowed
            showFollowGuideLive.value = false
            actionLiveData.value = Action("hide_loading")
        }, {
            actionLiveData.value = Action("hide_loading")
            false
        })
    }

    /** The user's fans and follows: their home page on its relationship tab. */
    fun onFansClick() {
        MinePinsRouter.openUserHome(userUuid, isSelf(), 0, true)
    }

    fun openUserHomePage(uuid: String) {
        MinePinsRouter.openUserHome(uuid, uuid == AccountHelper.getUuid(), 0)
    }

    /** The room's gift panel opens; the card closes. */
    fun openGiftPanel() {
        XEventBus.post(BaseShowSendGiftDialogEvent())
        actionLiveData.value = Action("finish")
    }

    /** The user's tribe home; the card closes. */
    fun openTribe() {
        val tribeId = roomTribeId ?: return
        TribePinsRouter.openTribeHome(tribeId)
        actionLiveData.value = Action("finish")
    }

    private val roomTribeId: String? = infoBean?.tribeData?.tribeInfo?.familyUuid?.takeIf { it.isNotEmpty() }

    /** A tap on a part of the card ([position]: 1 tribe, 2 CP card, 3 gift wall, 4 wealth, 5 charm). */
    fun trackCardClick(position: Int) {
        JSONObject()
            .put("card_click_type", position)
            .put("target_uuid", userUuid)
            .put("card_source", source)
            .trackClickEvent("chat_room_profile_click")
    }

    /** Closes the more menu of the card. */
    fun closePopup() {
        closePopupLive.value = true
    }

    // ---- the more menu's manager actions (the viewer manages the room)

    fun canManage(): Boolean = !isSelf() && ChatRoomHelper.getInstance().isManager(AccountHelper.getUuid())

    fun isTargetOnMic(): Boolean = ChatRoomHelper.getInstance().isOnMic(userUuid)

    private fun partyId(): Long = ChatRoomHelper.getInstance().getPartyId()

    /** Takes the user off their seat, or invites them to the first free one (0: the server picks). */
    fun toggleMic() {
        if (isTargetOnMic()) {
            micManageViewModel.forceOffMike(partyId(), userUuid) { closePopup() }
        } else {
            micManageViewModel.inviteMike(partyId(), userUuid, 0) { closePopup() }
        }
    }

    fun prohibitMic() {
        micManageViewModel.prohibitMike(partyId(), userUuid) { closePopup() }
    }

    /** Mutes the user's chat for [duration] minutes. */
    fun prohibitChat(duration: Int) {
        viewModelScope.launchRequest({
            repository.prohibitUserChat(partyId(), userUuid, duration)
            closePopup()
        })
    }

    /** Puts the user out of the room; the card closes. */
    fun kickOut() {
        viewModelScope.launchRequest({
            repository.kickPeople(partyId(), userUuid)
            closePopup()
            actionLiveData.value = Action("finish")
        })
    }
}
