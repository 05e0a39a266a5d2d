package com.pridatra.game.ui.room.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.repository.ChatRoomPinsRepository
import com.pridatra.game.bean.GameRoomAuthorityBean
import com.pridatra.game.bean.GameRoomInfoBean
import com.pridatra.game.bean.GameRoomMsgBean
import com.pridatra.game.im.GameRoomImHelper
import com.pridatra.game.repository.GameRepository
import hb.common.data.AccountHelper
import hb.xrequest.request
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The game room page's requests (entering the room, its info, session detail and banner; sending
 * a message; a user's card) and the signals between the page and its parts (input shown or hidden,
 * the room left).
 */
class GameRoomViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { GameRepository() }

    val authorityFlow = MutableSharedFlow<GameRoomAuthorityBean>(replay = 1)
    val roomInfoFlow = MutableSharedFlow<GameRoomInfoBean?>(replay = 1)
    val detailFlow = MutableSharedFlow<GameRoomInfoBean?>(replay = 1)
    val bannerFlow = MutableSharedFlow<OperateActivityBean?>(replay = 1)
    val exitRoomFlow = MutableSharedFlow<Unit>()
    val showInputFlow = MutableSharedFlow<Unit>()
    val hideKeyboardFlow = MutableSharedFlow<Boolean>()

    val gameId = MutableLiveData<String>()
    val gamePartyId = MutableLiveData<String>()
    val msgListVisible = MutableLiveData(true)
    val showUserInfo = MutableLiveData<ChatRoomUserInfoBean?>()

    /** Enters the game room [gamePartyId]; nothing comes when it can't be entered. */
    fun requestRoomAuthority(gamePartyId: Long) {
        viewModelScope.request({
            repository.getRoomAuthority(gamePartyId)?.let { authorityFlow.emit(it) }
        }, { false })
    }

    fun requestRoomInfo(roomId: Long) {
        viewModelScope.request({ roomInfoFlow.emit(repository.getRoomInfo(roomId)) }, { false })
    }

    fun requestRoomDetail(roomId: Long, serialId: Long) {
        viewModelScope.request({ detailFlow.emit(repository.getRoomDetail(roomId, serialId)) }, { false })
    }

    /** The room's banner (its operation activities). */
    fun requestRoomConfig() {
        viewModelScope.request({
            bannerFlow.emit(BaseRepository().requestActivityBanner(BaseAppBannerKeyBean.GAME_PARTY_INNER.value))
        }, { false })
    }

    /** Sends [content] to the room's public screen, where it shows once sent. */
    fun sendMessage(content: String) {
        val partyId = gamePartyId.value?.toLongOrNull() ?: return
        viewModelScope.request({
            repository.sendRoomMessage(partyId, content)
            GameRoomImHelper.addMessage(GameRoomMsgBean(AccountHelper.getAccountUuid(), AccountHelper.getNickname(), content))
            hideKeyboardFlow.emit(true)
        }, { false })
    }

    fun requestUserInfo(uuid: String) {
        viewModelScope.request({
            showUserInfo.value = ChatRoomPinsRepository().getUserCardInfo(uuid)?.apply { this.uuid = uuid }
        }, { false })
    }

    fun exitRoom() {
        viewModelScope.request({ exitRoomFlow.emit(Unit) }, { false })
    }

    fun showInput() {
        viewModelScope.request({ showInputFlow.emit(Unit) }, { false })
    }
}
