package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launch
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.tribe.api.repository.TribePinsRepository
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.hbLazy
import hb.utils.StringUtils
import hb.xrequest.launchCatching
import hb.xrequest.launchSafely
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ChatRoomViewModel : XBaseViewModel() {

    private var pageIndex: Int = 0

    private var counter: Int = 0

    private val minePinsRepository by lazy { createMinePinsRepository() }
    private val falseStateLiveData by lazy { createFalseStateLiveData() }
    private val loadingStateFlow by lazy { createLoadingStateFlow() }
    private val oneCountLiveData by lazy { createOneCountLiveData() }
    private val guideLiveData by lazy { createGuideLiveData() }
    private val countLive by lazy { createThreeCountLiveData() }
    private val actPanelBanLiveData by lazy { createTrueLiveData2() }
    private val accountLiveData by lazy { createTrueLiveData() }
    private val dressLive by lazy { createSendMsgLiveData() }
    private val contributionLiveData by lazy { createRunningStateFlow() }
    private var currentUuid: String = ""

    private val muteLive by lazy { createVoiceLiveData() }
    private val entranceFlow by hbLazy { createTopicFlow() }
    private val eventFlow by lazy { createEventFlow() }
    private val followLive by lazy { createHostLiveData() }
    /**
     * Starts at 0, so observers get an initial value before any update.
     */
    private var numberLive: MutableLiveData<Int> = MutableLiveData(0)

    private val unlockFlow by lazy { createDressConfigFlow() }

    private val rocketLaunchFlow by lazy { createPlayFlow() }


    fun requestAvatarFrame() {
        viewModelScope.launchCatching({
            // A null dress response leaves the dress live data at its previous value.
            repository.getDressInfo(2)?.let {
                getDressLiveData().updateValue(it)
            }
        }, { onAvatarFrameError(it) })
    }

    fun requestTribeUser() {
        launch({
            val repository: TribePinsRepository = tribePinsRepositoryOf(this@ChatRoomViewModel)
            val info = repository.getTribeInfo(AccountHelper.getAccountUuid())
            getTribeInfoFlow().emit(info)
        })
    }

    fun entryParty(chatRoomExtraBean: ChatRoomExtraBean) {
        viewModelScope.launchCatching({
            repository.entryParty(
                ChatRoomHelper.instance.partyId, chatRoomExtraBean.enterType,
                ThinkingDataGlobalValue.sourceValue.toString()
            )
        },
        { onEntryPartyError(it) })
    }

    fun getLoadingFlow(): MutableStateFlow<Boolean> {
        return contributionLiveData
    }



    fun getRocketLaunchFlow(): MutableSharedFlow<List<EventRocketLaunchBean>> {
        return rocketLaunchFlow
    }

    fun getEntranceFlow(): MutableSharedFlow<List<EntranceBean>> {
        return entranceFlow
    }


    /**
     * The lookup always uses the current account uuid. familyUuid is only paired with the result
     * so collectors can tell which request it answers.
     */
    fun requestTribeUserInfo(familyUuid: String) {
        launch({
            val repository: TribePinsRepository = tribePinsRepositoryOf(this@ChatRoomViewModel)
            val info = repository.getTribeInfo(AccountHelper.getAccountUuid())
            getTribeInfoFlow2().emit(Pair(familyUuid, info))
        })
    }

    fun getMuteLive(): MutableLiveData<Boolean> {
        return muteLive
    }





    fun getCountLive(): MutableLiveData<Int> {
        return countLive
    }

    fun getUnlockFlow(): MutableSharedFlow<Boolean> {
        return unlockFlow
    }

    fun requestBlessBagOpen(blessUuid: Long) {
        launchRequest({
            getBlessBagFlow().emit(repository.openBlessBag(blessUuid))
        },
        { onBlessBagOpenError(it) })
    }

    fun requestUnlock(partyId: Long) {
        // The state flow gets false and the toast shows only after unlockParty returns normally.
        // If it throws, both steps are skipped.
        viewModelScope.launchSafely({ repository.unlockParty(partyId)
            getStateFlow().emit(false)
            TimoToast.show(R.string.Uq)
        })
    }

    fun getFollowLive(): MutableLiveData<Boolean> {
        return followLive
    }



    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * Holds the in-flight user info request. While it is active, requestUserInfo ignores new
     * calls, even for a different uuid, so a newer request is dropped rather than queued.
     */
    private var refreshJob: Job? = null

    /**
     * 获取用户信息
     * @param uuid String
     */
    fun requestUserInfo(uuid: String) {
        //判断上一次请求是否处理完成
        if (refreshJob?.isActive == true || StringUtils.isEmpty(uuid)) {
            return
        }

        refreshJob = launchRequest(
            {
                // The requested uuid is written onto the result, so the published info always
                // carries the uuid it was fetched for. A null response is still published as null.
                val info = chatRoomPinsRepositoryOf(this@ChatRoomViewModel).getUserInfo(uuid)?.apply {
                    this.uuid = uuid
                }
                getUserInfoLiveData().updateValue(info)
            },
            { onUserInfoError(it) }
        )
    }

    fun getCurrentUuid2(): String {
        return currentUuid
    }

    /**
     * The token is requested first, then applyRtcToken runs on the dispatcher switched to below,
     * with the same endPoint.
     */
    fun getRtcToken(endPoint: Int) {
        launch({
            val tokenInfoBean =
                repository.getRtcToken(ChatRoomHelper.instance.partyId, endPoint)
            withContext(Dispatchers.c()) {
                applyRtcToken(tokenInfoBean, endPoint)
            }
        })
    }

}
