package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.AppUpdateBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import hb.xrequest.safeLaunch
import hb.xstatic.mvvm.XBaseViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow

class ChatRoomViewModel : XBaseViewModel() {

    private var counter = 0

    /**
     * Each holder is built by its create function only on first access. Every later access returns
     * that same instance.
     */
    private val minePinsRepository = lazy { createMinePinsRepository() }

    private val roomStateFlow = lazy { createRoomStateFlow() }

    private val roomEventLiveData = lazy { createRoomEventLiveData() }

    private val roomStatusLiveData = lazy { createRoomStatusLiveData() }

    private val roomNoticeLiveData = lazy { createRoomNoticeLiveData() }

    private val roomTipsLiveData = lazy { createRoomTipsLiveData() }

    private val roomSwitchLiveData = lazy { createRoomSwitchLiveData() }

    private val banLiveData = lazy { createBanLiveData() }

    private val inviteLiveData = lazy { createInviteLiveData() }

    private val accountInfoLiveData = lazy { createAccountInfoLiveData() }

    private val mikeSeatList = lazy { createMikeSeatList() }

    private val flagLiveData = lazy { createFlagLiveData() }

    private val roomModeLiveData = lazy { createRoomModeLiveData() }

    private val roomCountLiveData = lazy { createRoomCountLiveData() }

    private val gameLiveData2 = lazy { createGameLiveData() }

    private val entranceListLiveData = lazy { createEntranceListLiveData() }

    private val coinFlow = lazy { createCoinFlow() }

    private val baseRepository = lazy { createBaseRepository() }

    /**
     * This starts as null. A StateFlow drops a new value equal to the current one, so collectors
     * only see real changes.
     */
    private val activityFlow: MutableStateFlow<OperateActivityBean?> = MutableStateFlow(null)

    /**
     * Starting at 0 means observers receive 0 as soon as they subscribe.
     */
    private var comboCountLiveData: MutableLiveData<Int> = MutableLiveData(0)

    private val accountFlow = lazy { createAccountFlow() }

    private val versionFlow = lazy { createVersionFlow() }

    private val dressLiveData = lazy { createDressLiveData() }

    private val appUpdateLiveData = lazy { createAppUpdateLiveData() }

    private val luckyBagProtocol = lazy { createLuckyBagProtocol() }

    /**
     * 请求福袋信息并发送到福袋信息流
     */
    fun requestBlessBagProceed() {
        launchRequest({
            // The room id is read when the request runs, so the info belongs to the room current
            // at that moment.
            val bean = repository.fetchBlessBagInfo(ChatRoomHelper.getInstance().getRoomId())
            getBlessBagInfoFlow().emit(bean)
        }, {
            retryOnSocketError(it)
        })
    }

    /**
     * This returns the shared list itself, not a copy, so changes made through it reach every
     * caller. Iterating it works on a snapshot, so it can be read while another thread adds seats.
     */
    fun getMikeSeatList(): CopyOnWriteArrayList<ChatRoomMikeBean> {
        return mikeSeatList.value
    }

    /**
     * 获取福袋雨配置，已有配置时直接通知并回调
     */
    fun getLuckuBagRainConfig(onScuuess: (() -> Unit)?) {
        launchRequest({
            // A cached rain config skips the network request. Both paths set the followed-users
            // flag to true and then invoke the callback, so callers see the same outcome either
            // way.
            if (getLuckyBagProtocol().getLuckyBagRainConfig() != null) {
                getFollowedUsersLive().safeSetValue(true)
                onScuuess?.invoke()
                return@launchRequest
            }
            val result =
                repository.fetchLuckyBagRainConfig(ChatRoomHelper.getInstance().getRoomId())
            // A null result leaves the config unset, does not touch the flag and never invokes the
            // callback. Callers waiting on it get no signal in that case.
            result?.let {
                getLuckyBagProtocol().setLuckyBagRainConfig(it)
                getFollowedUsersLive().safeSetValue(true)
                onScuuess?.invoke()
            }
        })
    }


    /**
     * Like the seat list, this hands out the one shared list built on first access.
     */
    fun getMikeQueue(): CopyOnWriteArrayList<ChatRoomMikeBean> {
        return inviteLiveData.value
    }


    /**
     * 请求用户的派对 id，写回账号信息后发出
     */
    fun requestUserPartyId(bean: ChatRoomAccountInfoBean) {
        viewModelScope.safeLaunch({
            val partyIdBean = repository.fetchUserPartyId(
                bean.uuid.toString()
            )
            // This writes into the caller's bean and emits that same instance, so every holder of
            // the bean sees the new party id.
            bean.partyId = partyIdBean.getValue()
            onlineFlowOf(this@ChatRoomViewModel).emit(bean)
        }) {
            ignoreRoomError(it)
        }
    }

    fun getMicMuteLiveData(): MutableLiveData<Boolean> {
        return accountInfoLiveData.value
    }

    fun getBanLiveData(): MutableLiveData<Boolean> {
        return banLiveData.value
    }

    fun requestChatPartyActPanel() {
        viewModelScope.safeLaunch({
            getActPanelLiveData().safeSetValue(
                repository.fetchChatPartyActPanel(ChatRoomHelper.getInstance().getRoomId())
            )
        }) {
            retryOnTimeoutError(it)
        }
    }

    /**
     * 请求单个用户的派对 id
     */
    fun requestUserPartyId(targetUuid: String) {
        viewModelScope.safeLaunch({
            val result =
                repository.fetchUserPartyId(targetUuid)
            getUserPartyIdFlow().emit(result)
        })
    }

    fun setIndexValue(int: Int) {
        comboCountLiveData.safeSetValue(int)
    }

    fun getOperateActivityState(): MutableStateFlow<OperateActivityBean?> {
        return activityFlow
    }

    fun getLuckyBagProtocol(): ChatRoomLuckyBagProtocol {
        return luckyBagProtocol.value
    }

    fun getEntranceListLiveData(): MutableLiveData<List<EntranceBean?>> {
        return entranceListLiveData.value
    }

    fun getAppUpdateLiveData(): MutableLiveData<AppUpdateBean?> {
        return appUpdateLiveData.value
    }

    fun getBaseRepository(): BaseRepository {
        return baseRepository.value
    }

    fun getSecondEntranceConfig(parentId: String) {
        viewModelScope.safeLaunch({
            val result = repository.fetchSecondEntranceConfig(
                parentId,
                ChatRoomHelper.getInstance().getRoomId().toString()
            )
            getEntranceListLiveData().safeSetValue(result)
        }) {
            ignoreCpError(it)
        }
    }

    /**
     * 是否特殊权限角色（取值为 1 或 2）
     */
    fun isSpecialRole(): Boolean =
        getCountLive().value?.let {
            (it == 1 || it == 2)
        } ?: false

    fun requestVersionInfo() {
        viewModelScope.safeLaunch({
            val versionInfo = repository.fetchVersionInfo()
            enterVersionInfoFlowOf(this@ChatRoomViewModel).emit(versionInfo)
        }) {
            ignoreMineError(it)
        }
    }

    fun getDressLiveData(): MutableLiveData<ChatRoomDressBean?> {
        return dressLiveData.value
    }

    fun getGameLiveData(): MutableLiveData<ChatRoomGameBean?> {
        return gameLiveData2.value
    }

    fun getFlagLiveData(): MutableLiveData<Boolean> {
        return flagLiveData.value
    }

    /**
     * 清理派对公屏消息
     */
    fun requestCleanPartyPubMsg() {
        launchRequest({
            repository.cleanPartyPubMsg(ChatRoomHelper.getInstance().getRoomId())
        })
    }

    fun getCoinFlow(): MutableStateFlow<Long?> {
        return coinFlow.value
    }

}
