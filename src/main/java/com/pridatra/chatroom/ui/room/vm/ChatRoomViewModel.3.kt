package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.setValueSafely
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHostDataBean
import com.pridatra.chatroom.api.bean.ChatRoomImDataInfo
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomPictureTextBean
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.event.EventChatRoomJackpotAnim
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.tribe.api.bean.TribeInfoBean
import hb.xrequest.RequestException
import hb.xrequest.safeLaunch
import hb.xstatic.mvvm.XBaseViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChatRoomViewModel : XBaseViewModel() {

    var retryCount: Int = 0

    var isLoadingMore: Boolean = false

    /**
     * Each lazy holder builds its repository, flow or live data on first access, and then keeps it
     * for the life of this view model.
     */
    private val chatRoomRepository: Lazy<ChatRoomRepository> = lazy { createChatRoomRepository() }

    private val minePinsRepository = lazy { createMinePinsRepository() }

    private val accountCache = lazy { createAccountCache() }

    private val stateFlowLazy: Lazy<MutableStateFlow<Boolean>> = lazy { createLoadingStateFlow() }

    private val chatRoomInfoLazy = lazy { createChatRoomInfo() }

    private val blessBagLiveData = lazy { createBlessBagLiveData() }

    private val roomTypeLiveData: Lazy<MutableLiveData<String>> = lazy { createRoomTypeLiveData() }

    private val roomFlagLazy = lazy { createRoomFlag() }

    private val actPanelBanLiveData: Lazy<MutableLiveData<Boolean>> = lazy { createHatStateLiveData() }

    private val accountFlowLazy: Lazy<MutableLiveData<Boolean>> = lazy { createFollowLiveData() }

    private val entryLiveData: Lazy<MutableLiveData<ChatRoomInfoBean>> = lazy { createEntryLiveData() }

    private val inviteLiveData = lazy { createInviteLiveData() }

    var pendingAtUuid: String = ""
    var roomNotice: String = ""
    private val gameLiveData: Lazy<MutableLiveData<String>> = lazy { createGameLiveData() }

    private val userInfoLiveData = MutableLiveData<ChatRoomUserInfoBean>()

    var isPlayingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingLiveDataLazy: Lazy<MutableLiveData<Boolean>> = lazy { createLoadingLiveData() }

    private val popularInfoFlow: SharedFlow<ChatRoomPopularInfoBean> = popularInfoMutableFlow.asSharedFlow()

    fun getPopularInfoFlow(): SharedFlow<ChatRoomPopularInfoBean> = popularInfoFlow

    private val onlineFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineListMutableFlow.asSharedFlow()

    fun getOnlineListFlow(): SharedFlow<List<ChatRoomOnlineBean>> = onlineFlow

    private val typeConfigFlow: SharedFlow<List<ChatRoomTypeConfigBean>> = typeConfigMutableFlow.asSharedFlow()

    fun getTypeConfigFlow(): SharedFlow<List<ChatRoomTypeConfigBean>> = typeConfigFlow

    private val hatConfigFlow: SharedFlow<ChatRoomHatConfigBean> = hatConfigMutableFlow.asSharedFlow()

    private val roomEventLazy = lazy { createRoomEvent() }

    private val partyAdminLive = lazy { createPartyAdminLive() }

    private val guideInfoLiveData: MutableLiveData<MinePartyGuideInfoBean> = MutableLiveData()

    private val tribeInfoLazy: Lazy<MutableSharedFlow<TribeInfoBean>> = lazy { createTribeInfoFlow() }

    private val pairLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()

    fun getUserInfoLiveData(): MutableLiveData<ChatRoomUserInfoBean> = userInfoLiveData

    fun getPairLiveData(): MutableLiveData<Pair<String, String>> = pairLiveData

    private val firstCostFlowLazy = lazy { createFirstCostFlow() }

    private val pictureTextLazy: Lazy<MutableSharedFlow<ChatRoomPictureTextBean>> = lazy { createPictureTextFlow() }

    private val jackpotAnimLazy: Lazy<MutableSharedFlow<Pair<File, EventChatRoomJackpotAnim>>> =
        lazy { createJackpotAnimFlow() }

    private val imDataLazy: Lazy<MutableSharedFlow<ChatRoomImDataInfo>> = lazy { createImDataFlow() }

    fun requestPartyDetail(targetUserUuid: String, excludeSelf: Boolean) {
        showLoading()
        launchRequest({
            val detail = repository.getPartyDetail(ChatRoomHelper.instance.roomId, targetUserUuid, excludeSelf)
            var hostInfo: ChatRoomHostDataBean? = null
            val roleType = detail?.partyInfoData?.roleType
            // Host data is fetched only for role type 1. A missing serial id is sent as 0.
            if (detail != null && roleType == 1) {
                // A failed host data request leaves the host data empty
                hostInfo = try {
                    repository.getHostData(
                        ChatRoomHelper.instance.roomId, detail.partyInfoData?.serialId ?: 0L
                    )
                } catch (ignored: Throwable) {
                    null
                }
            }
            // This runs for every detail, so any host data already on it is replaced, and it ends
            // up null unless the role type is 1 and the host request succeeded.
            detail?.hostData = hostInfo

            // Loading is hidden before the emit, which can suspend until collectors take the
            // value, so the indicator clears even while the detail is still being delivered.
            hideLoading()
            roomDetailFlowOf(this@ChatRoomViewModel).emit(detail)
        }, { refreshOnRequestError(this@ChatRoomViewModel, it) })
    }

    fun requestPartyGuideInfo() {
        launchRequest({
            // A null guide info leaves the live data at its previous value.
            minePinsRepositoryOf(this@ChatRoomViewModel).getPartyGuideInfo(ChatRoomHelper.instance.roomId)?.let {
                guideInfoLiveData.setValueSafely(it)
            }
        }, { ignoreAndRetryError(it) })
    }

    fun isOnMike(uuid: String): Boolean {
        // The current mike holder is checked before the list. A null holder or null list entries
        // never match, because the uuid is non-null.
        if (mikeLive.value?.uuid == uuid) {
            return true
        }
        if (mikeList.isNotEmpty()) {
            for (bean in mikeList) {
                if (bean?.uuid == uuid) {
                    return true
                }

            }
        }
        return false
    }

    val loadingState: MutableLiveData<Boolean>
        get() = loadingLiveDataLazy.value

    val noticeText: MutableLiveData<String>
        get() = gameLiveData.value

    val roomInfo: MutableLiveData<ChatRoomInfoBean>
        get() = entryLiveData.value

    val textLiveData: MutableLiveData<String>
        get() = roomTypeLiveData.value

    val pictureTextFlow: MutableSharedFlow<ChatRoomPictureTextBean>
        get() = pictureTextLazy.value

    val jackpotAnimFlow: MutableSharedFlow<Pair<File, EventChatRoomJackpotAnim>>
        get() = jackpotAnimLazy.value

    fun playJackpotAnim(event: EventChatRoomJackpotAnim) {
        launchCatching {
            jackpotAnimFlow.emit(Pair(File(""), event))
        }
    }

    val stateFlow: MutableStateFlow<Boolean>
        get() = stateFlowLazy.value

    fun postSwitchPartyType(type: Int, gameId: Long) {
        launchRequest({
            repository.switchPartyType(ChatRoomHelper.instance.roomId, type, gameId)
            // Collectors are told only after switchPartyType returns without throwing. A failed
            // switch emits nothing.
            partyTypeSwitchedFlowOf(this@ChatRoomViewModel).emit(true)
        }, { ignoreNonRetryableError(it) })
    }

    fun requestPartyTypeConfig() {
        showLoading()
        launchRequest({
            val data = repository.getPartyTypeConfig()
            // As with the party detail, loading is cleared before the possibly suspending emit.
            hideLoading()
            typeConfigFlowOf(this@ChatRoomViewModel).emit(data)
        }, { refreshAfterError(this@ChatRoomViewModel, it) })
    }

    fun getUserRoleTypeInChatRoom() {
        viewModelScope.safeLaunch({
            val data = repository.getPartyInfo(ChatRoomHelper.instance.roomId)

            // Missing party info maps to -1, which counts as non-zero. With a null response,
            // countLive is set to null and the router gets role 3. A role type of 0 leaves both
            // untouched.
            val roleType = data?.roleType ?: -1
            if (roleType != 0) {
                countLive.value = data?.roleType
                ChatRoomPinsRouter.updateRoleType(data?.roleType ?: 3)
            }
            hideLoading()
        }, { reloadAfterError(this@ChatRoomViewModel, it) })
    }

    val repository: ChatRoomRepository
        get() = chatRoomRepository.value

    val partyGuideInfoLiveData: MutableLiveData<MinePartyGuideInfoBean>
        get() = guideInfoLiveData

    val tribeInfoFlow: MutableSharedFlow<TribeInfoBean>
        get() = tribeInfoLazy.value

    val imDataFlow: MutableSharedFlow<ChatRoomImDataInfo>
        get() = imDataLazy.value

    val followState: MutableLiveData<Boolean>
        get() = accountFlowLazy.value

    companion object {

        @JvmStatic
        fun createEmptyStateLiveData(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }

        @JvmStatic
        fun ignoreRequestError(it: RequestException): Boolean {
            return true
        }

        @JvmStatic
        fun createEmptyLiveData(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }

        /**
         * This backs actPanelBanLiveData, so observers see true before any value is posted.
         */
        @JvmStatic
        fun createHatStateLiveData(): MutableLiveData<Boolean> {
            return MutableLiveData(true)
        }

        @JvmStatic
        fun skipRequestError(it: RequestException): Boolean {
            return true
        }
    }
}
