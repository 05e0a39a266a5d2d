package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.extension.launchJob
import com.hb.lib.base.extension.safeRequest
import com.hb.lib.base.kt.setLiveValue
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeEndInfoBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.bean.HatRoundsInfo
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.kotlin_extension.fastLazy
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChatRoomViewModel : XBaseViewModel() {

    private var mikePkCountDownJob: Job? = null
    var counter: Int = 0
    var lastTimestamp: Long = 0

    private val minePinsRepository by lazy { MinePinsRepository() }
    private val pendingLiveData by lazy { MutableLiveData<Any?>() }
    private val roomStateFlow by lazy { MutableStateFlow<Any?>(null) }
    private val statusLiveData by lazy { MutableLiveData<Any?>() }
    private val configLiveData by lazy { MutableLiveData<Any?>() }
    private val resultLiveData by lazy { MutableLiveData<Any?>() }
    private val eventLiveData by lazy { MutableLiveData<Any?>() }
    private val detailLiveData by lazy { MutableLiveData<Any?>() }
    val onlineCountLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }
    private val extraLiveData by lazy { MutableLiveData<Any?>() }
    var cachedText: String = ""
    val visibleLiveData by lazy { MutableLiveData<Boolean>() }
    val textLiveData by lazy { MutableLiveData<String>() }
    val enabledLiveData by lazy { MutableLiveData<Boolean>() }
    val refreshFlow by lazy { MutableSharedFlow<Boolean>() }
    val entranceSharedFlow: SharedFlow<List<EntranceBean>> = entranceFlow.asSharedFlow()
    private val dressConfigFlow by fastLazy { MutableSharedFlow<List<MineDressConfigBean>>() }
    private val popularInfoMutableFlow by lazy { MutableSharedFlow<ChatRoomPopularInfoBean>() }
    val popularInfoFlow: SharedFlow<ChatRoomPopularInfoBean> = popularInfoMutableFlow.asSharedFlow()
    private val onlineListMutableFlow by lazy { MutableSharedFlow<List<ChatRoomOnlineBean>>() }
    val onlineListFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineListMutableFlow.asSharedFlow()
    val updateFlow by lazy { MutableSharedFlow<Boolean>() }
    private val hatRoundsMutableFlow by lazy { MutableSharedFlow<HatRoundsInfo>() }
    val hatRoundsFlow: SharedFlow<HatRoundsInfo> = hatRoundsMutableFlow.asSharedFlow()

    fun requestActivityBanner() {
        launchRequest(
            viewModelScope,
            {
                val bean = getOperateActivityState()
                bean.value = this@ChatRoomViewModel.baseRepositoryOf().requestActivityBanner(BaseAppBannerKeyBean.CHAT_ROOM.value)
            },
            { true },
        )
    }

    /**
     *  获取主题榜数据
     */
    fun requestThemeAndActInfoShow(actUuid: String, successBlock: (ChatRoomThemeEndInfoBean) -> Unit) {
        safeRequest(
            {
                // A null result leaves successBlock uncalled.
                repository.getThemeEndInfo(actUuid)?.let {
                    successBlock.invoke(it)
                }
            },
            { true },
        )
    }

    fun startMikePk(pkConfUuid: Long?, openTimeMin: Int?, callback: () -> Unit) {
        // With a null argument no request is made and the callback is never called.
        if (pkConfUuid != null && openTimeMin != null) {
            safeRequest(
                {
                    val pkInfoBean = repository.startMikePk(ChatRoomHelper.getInstance().getRoomId(), pkConfUuid, openTimeMin)
                    setLiveValue(getMikePkInfo(), pkInfoBean)
                    callback.invoke()
                },
                {
                    // The callback runs on failure as well as success, so the caller always gets
                    // control back once a request was made.
                    callback.invoke()
                    false
                },
            )
        }
    }

    // 根据麦位模式返回麦位数量
    fun getMikeSeatCount(): Int {
        // Mode 2 gives 11 seats and mode 3 gives 15; any other mode, or none yet, gives 9.
        return when (mikeModeLiveData.value) {
            2 -> 11
            3 -> 15
            else -> 9
        }
    }

    fun leaveParty() {
        launchRequest(
            viewModelScope,
            {
                repository.leaveParty(ChatRoomHelper.getInstance().getRoomId())
            },
            { true },
        )
    }

    fun requestAppVersionCheck() {
        launchRequest(
            viewModelScope,
            {
                // A null result leaves appUpdateLiveData unchanged.
                minePinsRepository.checkAppUpdate()?.let {
                    setLiveValue(appUpdateLiveData, it)
                }
            },
            { true },
        )
    }

    fun requestTitle() {
        launchRequest(
            viewModelScope,
            {
                repository.getChatRoomDress(3)?.let {
                    titleDressLiveData.value = it
                }
            },
            { true },
        )
    }

    fun startMikePkCountDown(pkUuid: Long?, countDownSeconds: Long?) {
        // With a null argument nothing changes and any countdown already running keeps going.
        if (pkUuid != null && countDownSeconds != null) {
            // Cancel any running countdown first so two loops never post to the same LiveData at
            // once.
            mikePkCountDownJob?.cancel()
            mikePkCountDownJob = launchJob {
                // 每秒刷新倒计时
                var remaining = countDownSeconds
                // Posts every value from countDownSeconds down to 0, one per second, so 3 gives 3,
                // 2, 1, 0 and stops about four seconds later. A negative start skips the loop and
                // stops at once.
                while (remaining >= 0) {
                    setLiveValue(mikePkCountDownLiveData, remaining.toInt())
                    delay(1000L)
                    remaining--
                }
                // Ends only if the shown PK still has this pkUuid, so a countdown for an older PK
                // cannot reset a newer one.
                stopMikePkCountDown(pkUuid)
            }
        }
    }

    fun doneMikePk(callback: () -> Unit) {
        val mikePkDetailInfo = getMikePkInfo().value
        // Without PK info there is nothing to end, so the callback runs right away and no request
        // is sent.
        if (mikePkDetailInfo == null) {
            callback.invoke()
            return
        }
        launchJob {
            // A null pkUuid is sent as 0.
            repository.doneMikePk(ChatRoomHelper.getInstance().getRoomId(), mikePkDetailInfo.pkUuid ?: 0L)
            callback.invoke()
        }
    }

    fun stopMikePkCountDown(pkUuid: Long) {
        val mikePkDetailInfo = getMikePkInfo().value
        if (mikePkDetailInfo != null) {
            // A mismatched or absent PK leaves the countdown running; -1 marks it as stopped.
            if (mikePkDetailInfo.pkUuid == pkUuid) {
                mikePkCountDownJob?.cancel()
                setLiveValue(mikePkCountDownLiveData, -1)
            }
        }
    }

    fun leaveRoomMember() {
        safeRequest(
            {
                showLoading()
                repository.leaveRoomMember(ChatRoomHelper.getInstance().getRoomId().toString())
                dismissLoading()
            },
            {
                // Also dismiss here so the loading view does not stay up when the request fails.
                dismissLoading()
                false
            },
        )
    }
}
