package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeRelationGuideBean
import com.pridatra.chatroom.api.bean.ChatRoomNewUserMicEmotionGuideBean
import com.pridatra.chatroom.api.bean.ChatRoomStayUserBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import com.pridatra.chatroom.repository.ChatRoomPinsRepository
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.mine.repository.MinePinsRepository
import hb.hwsj.module_str.R
import hb.kotlin_extension.createLazy
import hb.utils.StringUtils
import hb.xrequest.RequestCallback
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChatRoomViewModel : XBaseViewModel() {

    var counter = 0

    val pinsRepository by lazy { ChatRoomPinsRepository() }
    val minePinsRepository by lazy { MinePinsRepository() }

    val accountCache by lazy { MutableLiveData<Boolean>(false) }
    val stateFlowLazy by lazy { MutableStateFlow(true) }

    val chatRoomInfoLazy by lazy { MutableLiveData<Int>() }

    val blessBagLiveData by lazy { MutableLiveData<String>() }

    private val chatRoomStateLive by lazy { MutableLiveData<Any>() }
    private val actPanelBanLiveData by lazy { MutableLiveData<Boolean>() }
    val accountLiveData by lazy { MutableLiveData<Boolean>() }

    val inputLiveData = MutableLiveData<String?>()

    val noticeLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }

    val gameEnabledLive by lazy { MutableLiveData<Boolean>() }

    /**
     * Iteration works on a snapshot of the list, so adding or removing entries from another thread
     * during a loop never throws ConcurrentModificationException.
     */
    val micEventFlow by lazy { CopyOnWriteArrayList<ChatRoomMikeBean>() }

    val dressLive by lazy { MutableLiveData<Pair<String, String>>() }

    val followLive by lazy { MutableLiveData<Boolean>() }

    var pendingAtUuid = ""

    val luckyBagLiveData by lazy { MutableLiveData<Boolean>() }

    val countLiveDataLazy by lazy { MutableLiveData<Long>() }

    /** 弹幕计数转发器 */
    val barrageCountLive by lazy { MutableLiveData<Long>() }

    val hostLiveData by lazy { MutableLiveData<Int>() }

    val gameLive by lazy { MutableLiveData<ChatRoomGameBean>() }

    val mikeLive by lazy { MutableLiveData<ChatRoomMikeBean>() }

    val coinLiveData by lazy { MutableLiveData<ChatRoomNewUserMicEmotionGuideBean>() }
    val relationGuideLive by lazy { MutableLiveData<ChatRoomMikeRelationGuideBean>() }

    val micListLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }

    val adminLive by lazy { MutableLiveData<Boolean>() }

    val eventFlow by createLazy { MutableSharedFlow<Any>() }

    val giftLive by createLazy { MutableLiveData<GiftBean>() }

    /**
     * Starts at 0 so observers get a count before any combo is sent.
     */
    var comboCountLiveData = MutableLiveData<Int>(0)

    val stayUsersFlow by createLazy { MutableSharedFlow<List<ChatRoomStayUserBean>>() }

    val partyAdminLive by lazy { MutableLiveData<Boolean>() }

    val guideInfoLiveData = MutableLiveData<MinePartyGuideInfoBean>()

    val chatRoomFlagLive by lazy {
        MutableLiveData<Boolean>()
    }

    val isShowLive by lazy {
        MutableLiveData<Boolean>()
    }

    fun requestFakeAbleOnlineList() {
        launchRequest(viewModelScope, {
            val id = ChatRoomHelper.getInstance().getRoomId()
            val onlineList = repository.getFakeAbleOnlineList(id)
            onlineUsers.value = onlineList
        }, ::ignoreGiftError)
    }

    /**
     * 查询弹幕计数
     */
    fun getBarrage() {
        launchRequest(viewModelScope, {
            val b = repository.getBarrage()
            // A missing barrage count is posted as 0, so observers always receive a non-null Long.
            barrageCountLive.safeSetValue(b.barrage ?: 0L)
        }, ::ignoreSendError)
    }

    fun requestFirstCostConfig(isNeedShow: Boolean) {
        launchSafely(this, {
            val config = repository.getFirstCostConfig()
            firstCostFlow.emit(isNeedShow to config)
        }, ::retryOnSendError)
    }

    fun requestFollowUser(
        userUuid: String,
        follow: Boolean,
        successBlock: () -> Unit = {},
        requestSuccess: ((String) -> Unit)? = null
    ) {
        showLoading()
        launchRequest(viewModelScope, {
            // successBlock runs only after followUser returns without throwing. Failures go to
            // handleUserRelationError together with the uuid and requestSuccess.
            repository.followUser(userUuid, follow)
            successBlock()
        }, { it ->
            handleUserRelationError(this@ChatRoomViewModel, requestSuccess, userUuid, it)
        })
    }

    fun addPartyAdmin(targetUserUuid: String, successBlock: (() -> Unit)? = null) {
        launchRequest(viewModelScope, {
            // The room id is read when the coroutine runs, not when this method is called.
            val id = ChatRoomHelper.getInstance().getRoomId()
            repository.addPartyAdmin(id, targetUserUuid)
            successBlock?.invoke()
        }, ::ignoreSeatError)
    }

    fun getMikePkConf(onSuccess: (() -> Unit)? = null) {
        launchSafely(this, {
            // Reuse the cached config, otherwise load it for the current room
            var conf = pkMikeConf.value
            if (conf == null) {
                val id = ChatRoomHelper.getInstance().getRoomId()
                conf = repository.getMikePkConf(id)
            }
            // onSuccess runs only when a config exists. A failed load leaves the cache untouched
            // and shows the error toast instead.
            if (conf != null) {
                pkMikeConf.safeSetValue(conf)
                onSuccess?.invoke()
            } else {
                TimoToast.show(R.string.E00)
            }
        })
    }

    fun sendMsg(
        chatPartyId: String,
        atUserUUid: String,
        giftReceiverUuid: String,
        giftId: Int,
        content: String,
        successBlock: (Boolean) -> Unit, failureCallback: (String, String) -> Unit
    ) {
        // enqueue returns at once. Both callbacks run later, once the call completes.
        val call = repository.sendMsg(chatPartyId, atUserUUid, giftReceiverUuid, giftId, content)
        call.enqueue(object : RequestCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                // The server's Boolean is passed through as is, so success can still report false.
                successBlock(result)
            }

            override fun onFailure(code: String, msg: String) {
                failureCallback(code, msg)
            }
        })
    }

    fun requestGlobalSenComboSendGiftPublicIM() {
        // Reads the pending combo id and returns early if there is none. The id is captured before
        // being cleared, so the request still carries it.
        if (StringUtils.isEmpty(ChatRoomHelper.getInstance().getComboSubUuid())) return
        val id = ChatRoomHelper.getInstance().getComboSubUuid()
        // Clear the pending combo before reporting it
        ChatRoomHelper.getInstance().setComboSubUuid(null)
        // Both the id and the gift params are reset before the request is launched. A second call
        // arriving before the request finishes therefore returns early instead of reporting the
        // same combo twice.
        ChatRoomHelper.getInstance().setComboGiftParam(null)
        // Launched in the shared app-wide scope rather than viewModelScope, so leaving the room,
        // which cancels viewModelScope, does not cancel this report.
        launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            repository.sendGlobalComboGiftPublicIM(id ?: "")
        })
    }
}
