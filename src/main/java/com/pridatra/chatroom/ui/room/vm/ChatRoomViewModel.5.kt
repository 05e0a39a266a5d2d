package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchSafely
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomComboConfig
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomMicEmotionListBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.tribe.api.bean.TribeInfoBean
import hb.common.data.AccountHelper
import hb.kotlin_extension.lazyValue
import hb.xrequest.launchRequest
import hb.xrequest.launchRequestSafely
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class ChatRoomViewModel : XBaseViewModel() {

    /**
     * Like the other lazy holders here, it is built on first access, so unused streams cost
     * nothing.
     */
    private val pinsRepository by lazy {
        createPinsRepository()
    }

    val chatRoomInfoLazy by lazy {
        createOneCountLiveData()
    }

    val stateFlowLazy by lazy {
        createLoadingStateFlow()
    }


    val chatRoomLazyC by lazy {
        createThreeCountLiveData()
    }

    val chatRoomLazyN by lazy {
        createBannerLiveData()
    }

    val blessBagLiveData by lazy {
        createGuideLiveData()
    }

    private val inputLiveData: MutableLiveData<String> = MutableLiveData()


    /**
     * getOnlineCountFlow returns this same instance, so both names share one flow.
     */
    val micStatusLiveData: MutableSharedFlow<Int> by lazy {
        createClearFlow()
    }
    private val actPanelBanLiveData by lazy {
        createTrueLiveData2()
    }

    var blocked = false

    var counter = 0

    private val comboConfigLazy: MutableLiveData<ChatRoomComboConfig> by lazy {
        createGiftLiveData()
    }

    fun getComboConfigLiveData(): MutableLiveData<ChatRoomComboConfig> {
        return comboConfigLazy
    }


    private val booleanLiveDataLazy: MutableLiveData<Boolean> by lazy {
        createFamilyLiveData()
    }

    val countLiveDataLazy: MutableLiveData<Int> by lazy {
        createZeroCountLiveData()
    }

    val accountFlowLazy by lazy {
        createFollowLiveData()
    }
    val accountLiveData by lazy {
        createTrueLiveData()
    }

    private val listenerList by lazy {
        createListenerList()
    }

    val micEmotionList: MutableList<ChatRoomMicEmotionListBean> = ArrayList()

    /**
     * The flow is built on the first call to getAccountInfoFlow, not when the view model is
     * created.
     */
    private val accountInfoLazy: Lazy<MutableSharedFlow<ChatRoomAccountInfoBean>> = lazyValue {
        createMicFlow()
    }

    /**
     * Created once at construction rather than lazily. Callers get a read-only view, so they can
     * collect from it but cannot emit into it.
     */
    private val dressConfigFlow: SharedFlow<List<MineDressConfigBean>> =
        getDressConfigSharedFlow().asSharedFlow()

    private val guardLiveData: MutableLiveData<String> by lazy {
        createEmptyLiveData2()
    }

    fun getNoticeLiveData(): MutableLiveData<String> {
        return guardLiveData
    }

    fun getOnlineCountFlow(): MutableSharedFlow<Int> {
        return micStatusLiveData
    }


    fun getTribeInfoFlow2(): MutableSharedFlow<Pair<String, TribeInfoBean>> {
        return chatRoomLazyR
    }

    private val chatRoomLazyR: MutableSharedFlow<Pair<String, TribeInfoBean>> by lazy {
        createUpdateFlow()
    }

    private val entranceStateLazy: MutableStateFlow<List<EntranceBean>> by lazy {
        createSelectedUsersFlow()
    }


    private val giftFlow: MutableSharedFlow<Boolean?> by lazy {
        createGiftEventFlow()
    }

    private val chatRoomLazyL: MutableSharedFlow<ChatRoomDetailBean> by lazy {
        createSeatEventFlow()
    }

    /**
     * Reading getDetailFlow() here forces the chatRoomLazyL lazy to be created during
     * construction. Property initializers run in declaration order, so chatRoomLazyL must stay
     * declared above this line; if it moved below, its delegate would still be null and
     * construction would throw.
     */
    private val detailFlow: MutableSharedFlow<ChatRoomDetailBean> = getDetailFlow()

    /**
     * Only the current account's uuid is checked; other users need their own isOnMike call.
     */
    fun isCurrentUserInRoom(): Boolean = isOnMike(
        AccountHelper.getAccountUuid()
    )

    /**
     * This exposes the private mutable holder, so callers can post input directly.
     */
    fun getInputLiveData(): MutableLiveData<String> = inputLiveData

    fun requestRightEntranceConfig() {
        launchRequest(viewModelScope, {
            val list = getRepository().getRightEntranceConfig()
            flagFlowOf(this@ChatRoomViewModel).emit(list)
        }, {
            ignoreRequestFailure(it)
        })
    }

    /**
     * The callback is not invoked if the request fails.
     */
    fun getPartyOnlineUser(callback: (List<String>) -> Unit) {
        this.launchSafely({
            val list = getRepository().getPartyOnlineUser(
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            // A missing answer is reported as an empty list.
            callback.invoke(list ?: emptyList())
        })
    }

    /**
     * The user uuid comes before the room id here. successBlock runs only if the call returns
     * without throwing.
     */
    fun removeMember(userUuid: String, successBlock: () -> Unit) {
        this.launchCatching({
            getRepository().removeMember(
                userUuid,
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            successBlock.invoke()
        }, errorBlock = {
            ignoreFailedRequest(it)
        })
    }

    fun requestRocketWaitLaunch() {
        this.launchSafely({
            val list = getRepository().getRocketWaitLaunch(
                ChatRoomHelper.Companion.getInstance().getRoomId()
            )
            getRocketLaunchFlow().emit(list)
        })
    }

    /**
     * The room id comes first here, the reverse of removeMember. The callback is optional and runs
     * only after success.
     */
    fun removePartyAdmin(targetUserUuid: String, function: (() -> Unit)?) {
        launchRequest(viewModelScope, {
            getRepository().removePartyAdmin(
                ChatRoomHelper.Companion.getInstance().getRoomId(),
                targetUserUuid
            )
            function?.invoke()
        }, {
            ignoreMissingRoom(it)
        })
    }

    /**
     * showType is passed by name, so reordering the repository's parameters cannot silently swap
     * it with the room id.
     */
    fun getPictureTextMsg(showType: Int) {
        this.launchCatching({
            val bean = getRepository().getPictureTextMsg(
                ChatRoomHelper.Companion.getInstance().getRoomId(),
                showType = showType
            )
            getPictureTextFlow().emit(bean)
        }, errorBlock = {
            ignoreAndSucceed(it)
        })
    }

    fun requestSeekHelp(successBlock: () -> Unit) {
        launchRequest(viewModelScope, {
            // Both ids are sent as text; without room info they become "null".
            getRepository().requestSeekHelp(
                getRoomInfo().value?.partyId.toString(),
                getRoomInfo().value?.serialId.toString()
            )
            successBlock.invoke()
        }, {
            ignoreUnknownError(it)
        })
    }

    /**
     * Rounds are looked up by the time this user joined the room, not by room id.
     */
    fun requestRoundsInfo() {
        launchRequestSafely(viewModelScope, {
            val bean = getRepository().getRoundsInfo(
                ChatRoomPinsRouter.getRoomJoinTime()
            )
            hatRoundsFlowOf(this@ChatRoomViewModel).emit(bean)
        })
    }

    fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveDataLazy
    }

    fun getBooleanLiveData(): MutableLiveData<Boolean> {
        return booleanLiveDataLazy
    }

    fun getAccountInfoFlow(): MutableSharedFlow<ChatRoomAccountInfoBean> = accountInfoLazy.value

    fun getEntranceStateFlow(): MutableStateFlow<List<EntranceBean>> = entranceStateLazy

    fun getDetailFlow(): MutableSharedFlow<ChatRoomDetailBean> = chatRoomLazyL

    fun getToggleFlow(): MutableSharedFlow<Boolean?> = giftFlow

    fun getDressConfigFlow(): SharedFlow<List<MineDressConfigBean>> = dressConfigFlow

}
