package com.pridatra.chatroom.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomEnterVersionInfo
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.api.bean.HatRoundsInfo
import com.pridatra.chatroom.api.router.ChatRoomLuckyBagProtocol
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.utils.ChatRoomNewGuideUserInfoUtils
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.protocol.core.ProtocolFactory
import hb.hwsj.module_str.R
import hb.kotlin_extension.simpleLazy
import hb.xrequest.RequestException
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds chat room state as LiveData and shared flows, most created lazily on first read. The
 * companion holds their factories and the RequestException handlers, which return true when they
 * consume the error.
 */
class ChatRoomViewModel : XBaseViewModel() {

    /**
     * Repositories are built on first use, not together with the view model.
     */
    private val chatRoomPinsRepository by lazy { createChatRoomPinsRepository() }

    private val minePinsRepository by lazy { createMinePinsRepository() }

    val guideInfoLiveData by lazy { getGuideLiveData() }

    val threeCountLiveData by lazy { createThreeCountLiveData() }

    private val baseRepository by lazy { createBaseRepository() }

    private var pageIndex = 1

    val dressConfigStream: MutableSharedFlow<List<MineDressConfigBean>> by simpleLazy { createDressConfigFlow() }
    /**
     * Reading dressConfigStream here runs its lazy initializer while the view model is built. The
     * stream therefore exists from construction, and this read-only view always wraps that same
     * instance. Each asSharedFlow pair below works the same way.
     */
    val dressConfigFlow: SharedFlow<List<MineDressConfigBean>> = dressConfigStream.asSharedFlow()

    val popularInfoStream: MutableSharedFlow<ChatRoomPopularInfoBean> by lazy { createPopularInfoFlow() }
    val popularInfoFlow: SharedFlow<ChatRoomPopularInfoBean> = popularInfoStream.asSharedFlow()

    val enterVersionFlow: MutableSharedFlow<List<ChatRoomEnterVersionInfo>> by lazy { createEnterVersionInfoFlow() }
    val enterVersionSharedFlow: SharedFlow<List<ChatRoomEnterVersionInfo>> = enterVersionFlow.asSharedFlow()

    val onlineStream: MutableSharedFlow<List<ChatRoomOnlineBean>> by lazy { createOnlineFlow() }
    val onlineFlow: SharedFlow<List<ChatRoomOnlineBean>> = onlineStream.asSharedFlow()

    val progressLiveData by lazy { createProgressLiveData() }

    /**
     * This is a var, so assigning a new MutableLiveData leaves existing observers attached to the
     * old instance. It starts at 0.
     */
    var comboCountLiveData = MutableLiveData(0)

    private val hatTypeConfigSource: MutableSharedFlow<List<ChatRoomTypeConfigBean>> by lazy { createTypeConfigFlow() }
    val typeConfigFlow: SharedFlow<List<ChatRoomTypeConfigBean>> = hatTypeConfigSource.asSharedFlow()

    val unlockFlow: MutableSharedFlow<Boolean> by lazy { createUnlockFlow() }
    val unlockSharedFlow: SharedFlow<Boolean> = unlockFlow.asSharedFlow()

    val signalFlow by simpleLazy { createSignalFlow() }

    val messageFlow by lazy { createMessageFlow() }

    val detailFlow: MutableSharedFlow<ChatRoomDetailBean> by lazy { createDetailFlow() }
    /**
     * This is the same object as detailFlow, not a read-only view, so anyone holding either
     * reference can emit.
     */
    val roomDetailFlow: MutableSharedFlow<ChatRoomDetailBean> = detailFlow

    val hatConfigFlow: MutableSharedFlow<ChatRoomHatConfigBean> by lazy { createHatConfigFlow() }
    val hatConfigSharedFlow: SharedFlow<ChatRoomHatConfigBean> = hatConfigFlow.asSharedFlow()

    val topLiveData by lazy { createTopLiveData() }

    val partyStateLiveData by lazy { createPartyStateLiveData() }

    val titleLiveData by lazy { createTitleLiveData() }

    /**
     * Holds no value until one is set, so observers are not called before the first update.
     */
    val partyGuideInfoLiveData = MutableLiveData<MinePartyGuideInfoBean>()

    val refreshFlow by lazy { createRefreshFlow() }

    val colorSignalFlow by lazy { createColorSignalFlow() }

    // Status code and message of a room request failure the page handles itself
    val errorStatusLiveData = MutableLiveData<Pair<String, String>>()

    val alertFlow by lazy { createAlertFlow() }

    val hatResultFlow: MutableSharedFlow<ChatRoomHatResultBean> by lazy { getCloseFlow() }
    val hatResultSharedFlow: SharedFlow<ChatRoomHatResultBean> = hatResultFlow.asSharedFlow()

    val hatRoundsStream: MutableSharedFlow<HatRoundsInfo> by lazy { createHatRoundsFlow() }
    val hatRoundsFlow: SharedFlow<HatRoundsInfo> = hatRoundsStream.asSharedFlow()

    val roomStatus by lazy { createRoomStatus() }

    val luckyBagProtocol by lazy { createLuckyBagProtocol() }

    val roomEvent by lazy { createRoomEvent() }

    val eventFlow by lazy { createEventFlow() }

    companion object {
        @JvmStatic
        fun createSpeakerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createShareFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createBadgeLiveData() = MutableLiveData<Any>()

        /**
         * Returns true whatever the error is, marking it consumed, and never reads the argument.
         * The other constant-result handlers work the same way, and those returning false leave
         * the error unhandled.
         */
        @JvmStatic
        fun consumeRequestError(x: RequestException) = true

        @JvmStatic
        fun createQueueLiveData() = MutableLiveData<Any>()

        /**
         * With no replay or buffer, a value emitted while nothing collects is dropped. When
         * collectors exist, emit suspends until every one of them has taken the value.
         */
        @JvmStatic
        fun createUnlockFlow() = MutableSharedFlow<Boolean>()

        @JvmStatic
        fun createSwitchLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreExitError(x: RequestException) = false

        @JvmStatic
        fun createSeatLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreLoadError(x: RequestException) = false

        @JvmStatic
        fun ignoreGiftError(x: RequestException) = false

        @JvmStatic
        fun ignoreTribeError(x: RequestException) = false

        @JvmStatic
        fun createNoticeLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun rejectRequestError(x: RequestException) = false

        @JvmStatic
        fun createGiftLiveData() = MutableLiveData<Any>()

        // These statuses are handed to the page instead of the default error handling
        @JvmStatic
        fun handleEnterStatusError(model: ChatRoomViewModel, x: RequestException): Boolean {
            // Only B23049, B230022 and B230023 are sent to errorStatusLiveData with their message,
            // and returning true marks them consumed. Any other status returns false and falls
            // through.
            return if (x.responseStatus != "B23049" && x.responseStatus != "B230022"
                && x.responseStatus != "B230023"
            ) {
                false
            } else {
                model.errorStatusLiveData.setValueSafely(Pair(x.responseStatus, x.responseMsg))
                true
            }
        }

        @JvmStatic
        fun retryOnRequestError(x: RequestException) = true

        @JvmStatic
        fun ignoreHatError(x: RequestException) = false

        @JvmStatic
        fun handlePkMikeError(model: ChatRoomViewModel, function: () -> Unit, x: RequestException): Boolean {
            // Only this status shows the ended toast, clears pkMikeConf and runs function. Every
            // other status just shows the server message. The error is reported handled in both
            // cases.
            if (x.responseStatus == "B025PkMike02") {
                TimoToast.showRes(R.string.pk_mike_ended)
                model.pkMikeConf.setValueSafely(null)
                function()
            } else {
                TimoToast.showText(x.responseMsg)
            }
            return true
        }

        @JvmStatic
        fun ignoreKickError(x: RequestException) = false

        @JvmStatic
        fun retryOnHatError(x: RequestException) = true

        @JvmStatic
        fun ignoreJoinError(x: RequestException) = false

        /**
         * Starts as an empty list, so collectors get a value at once.
         */
        @JvmStatic
        fun createSelectedUsersFlow() = MutableStateFlow<Any>(ArrayList<Any>())

        @JvmStatic
        fun createFalseFlagLiveData() = MutableLiveData(false)

        @JvmStatic
        fun dismissOnRequestError(model: ChatRoomViewModel, x: RequestException): Boolean {
            // Dismisses loading but returns false, so the error still reaches the default
            // handling.
            model.dismissLoading()
            return false
        }

        @JvmStatic
        fun ignoreRequestError(x: RequestException) = false

        @JvmStatic
        fun createSeatEventFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun keepErrorUnhandled(x: RequestException) = false

        @JvmStatic
        fun createLuckyBagProtocol() = ProtocolFactory.getInstance().getProtocol(ChatRoomLuckyBagProtocol::class.java)

        @JvmStatic
        fun createHostLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createLockLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createUpdateFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createRepository() = BaseRepository()

        @JvmStatic
        fun treatErrorAsHandled(x: RequestException) = true

        @JvmStatic
        fun createTopLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEmptyStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createHatLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEventLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreSeatError(x: RequestException) = false

        @JvmStatic
        fun createRefreshFlow() = MutableSharedFlow<Any>()

        /**
         * Starts true. Setting the value it already holds does not notify collectors.
         */
        @JvmStatic
        fun createRunningStateFlow() = MutableStateFlow(true)

        @JvmStatic
        fun createMuteLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun alwaysRetryRequest(x: RequestException) = true

        @JvmStatic
        fun createTribePinsRepository() = TribePinsRepository()

        @JvmStatic
        fun createTipLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createEmptyLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createProgressLiveData() = MutableLiveData<Any>()

        /**
         * Iteration works on a snapshot, so listeners can be added or removed while the list is
         * walked without a ConcurrentModificationException. Each write copies the backing array.
         */
        @JvmStatic
        fun createListenerList() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun retryOnTimeoutError(x: RequestException) = true

        @JvmStatic
        fun ignoreUploadError(x: RequestException) = false

        @JvmStatic
        fun createBannerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createSignalFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createMessageFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createColorSignalFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun ignoreLuckyBagError(x: RequestException) = false

        @JvmStatic
        fun createOneCountLiveData() = MutableLiveData(1)

        @JvmStatic
        fun ignoreMineError(x: RequestException) = false

        @JvmStatic
        fun createClearFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createPairLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createPlayerLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createAlertFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createZeroCountLiveData() = MutableLiveData(0)

        @JvmStatic
        fun createStatusLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreRoomError(x: RequestException) = false

        @JvmStatic
        fun createThreeCountLiveData() = MutableLiveData(3)

        @JvmStatic
        fun createUnusualLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createCoverLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createRankLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreSendError(x: RequestException) = false

        /**
         * A plain ArrayList with no copy-on-write, unlike the listener lists here.
         */
        @JvmStatic
        fun createCallbackList(): MutableList<Any> = ArrayList()

        @JvmStatic
        fun retryOnNetworkError(x: RequestException) = true

        @JvmStatic
        fun createListenerSet() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun createVoiceLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createRookieFlow() = MutableSharedFlow<Any>()

        /**
         * Nullable and starting with null rather than no value, so observers are called at once
         * with null.
         */
        @JvmStatic
        fun createNullLiveData() = MutableLiveData<Any?>(null)

        @JvmStatic
        fun createMinePinsRepository() = MinePinsRepository()

        @JvmStatic
        fun createMicFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createOnlineCountLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createResultFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun handleRelationError(
            model: ChatRoomViewModel,
            function: ((String) -> Unit)?,
            userUuid: String,
            x: RequestException
        ): Boolean {
            // The loading indicator is dismissed and the optional callback gets the message before
            // the helper decides whether the error counts as handled.
            model.dismissLoading()
            if (function != null) {
                function(x.responseMsg)
            }
            return UserRelationExceptionHelper.handleException(x, userUuid)
        }

        @JvmStatic
        fun ignoreMicError(x: RequestException) = false

        @JvmStatic
        fun createDisabledStateFlow() = MutableStateFlow(false)

        @JvmStatic
        fun createFalseModeLiveData() = MutableLiveData(false)

        @JvmStatic
        fun createTrueLiveData() = MutableLiveData(true)

        @JvmStatic
        fun createNewGuideUserInfoUtils() = ChatRoomNewGuideUserInfoUtils()

        @JvmStatic
        fun createListenerQueue() = CopyOnWriteArrayList<Any>()

        @JvmStatic
        fun dismissOnLoadError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.dismissLoading()
            return false
        }

        @JvmStatic
        fun trackAndToastError(x: RequestException): Boolean {
            // The event is tracked before the toast, and the error is always reported handled.
            ChatRoomShuTrackUtils.trackEvent(2, 3, 2)
            TimoToast.showText(x.responseMsg)
            return true
        }

        @JvmStatic
        fun createTitleLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreFollowError(x: RequestException) = false

        @JvmStatic
        fun createFalseLiveData() = MutableLiveData(false)

        @JvmStatic
        fun dismissOnActionError(model: ChatRoomViewModel, x: RequestException): Boolean {
            model.dismissLoading()
            return false
        }

        @JvmStatic
        fun invokeBooleanCallback(function: (Boolean) -> Unit, z: Boolean) {
            function(z)
        }

        @JvmStatic
        fun ignorePkError(x: RequestException) = false

        @JvmStatic
        fun createVisibleLiveData() = MutableLiveData(false)

        @JvmStatic
        fun invokeErrorCallback(function: (String, String) -> Unit, code: String, msg: String) {
            function(code, msg)
        }

        @JvmStatic
        fun dismissIfNeededOnError(dismiss: Boolean, model: ChatRoomViewModel, x: RequestException): Boolean {
            // Loading is dismissed only when dismiss is set. The result is always false.
            if (dismiss) {
                model.dismissLoading()
            }
            return false
        }

        @JvmStatic
        fun createPartyStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createRecordLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun handleMineCpInfoError(model: ChatRoomViewModel, x: RequestException): Boolean {
            // The toast is launched on viewModelScope, which runs on the main thread, so this
            // handler can be called from any thread. Once the view model is cleared the toast is
            // skipped. The false return keeps default handling.
            model.viewModelScope.launch {
                TimoToast.showText(x.responseMsg)
            }
            return false
        }

        @JvmStatic
        fun ignoreRankError(x: RequestException) = false

        @JvmStatic
        fun createZeroLongFlow() = MutableStateFlow(0L)

        @JvmStatic
        fun retryOnSocketError(x: RequestException) = true

        @JvmStatic
        fun createEventFlow() = MutableSharedFlow<Any>()

        @JvmStatic
        fun createRoomStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createMuteStateLiveData() = MutableLiveData(false)

        @JvmStatic
        fun createHatStateLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun ignoreCoverError(x: RequestException) = false

        @JvmStatic
        fun createBaseRepository() = BaseRepository()

        @JvmStatic
        fun createFollowLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createKtvLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun createFalseStateLiveData() = MutableLiveData(false)

        @JvmStatic
        fun createResultLiveData() = MutableLiveData<Any>()

        @JvmStatic
        fun consumeError(x: RequestException) = true
    }
}
