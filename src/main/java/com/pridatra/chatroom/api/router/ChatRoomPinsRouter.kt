/*
 * Holds chat-room state for the whole process in one singleton and sends the user into party
 * rooms. Each entry method picks a coroutine scope, gets a party either from an HTTP
 * recommendation or from ChatRoomPinsRepository, and builds a ChatRoomExtraBean whose source and
 * sourceExtra come from the caller's map. It then passes the party id to the lazily resolved
 * ChatRoomService to join. The mutable fields are plain vars with no @Volatile or locking, and
 * most accessors read or write them without checks. Setting isHatCountDown has side effects, so
 * every write to it runs its setter.
 */
package com.pridatra.chatroom.api.router

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.protocol.ChatRoomRelationService
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomHomePageParty
import com.pridatra.chatroom.api.bean.EventSendSurpriseGift
import com.pridatra.chatroom.api.helper.ChatRoomHatCountdown
import com.pridatra.chatroom.api.repository.ChatRoomPinsRepository
import com.protocol.core.ProtocolFactory
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.xrequest.RequestException
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable
import hb.xrequest.launchRequest
import hb.xrequest.launchRequestWithError
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus

object ChatRoomPinsRouter {

    /**
     * These keys are used as string extras on routed screens. go2SharePartyActivity below uses
     * DATA_KEY and SHARE_TYPE_KEY.
     */
    const val DATA_KEY = "data"

    const val JOIN_ROOM_ID_KEY = "keyJoinRoomId"

    const val IS_FROM_MINIMIZE_KEY = "isFromMinimize"

    const val IS_ON_MIC_KEY = "isOnMic"

    const val IS_MUTE_KEY = "isMute"

    const val IS_VIDEO_KEY = "isVideo"

    const val MUTE_ROOM_KEY = "muteRoom"

    const val SHARE_TEXT_KEY = "shareText"

    const val SHARE_TYPE_KEY = "shareType"

    const val NEW_VERSION_TIPS_GAP_KEY = "newVersionTipsGap"

    const val IN_PARTY_HEART_INFO_KEY = "inPartyHeartInfoStr"

    const val OPERATE_KEY = "operate"

    const val BOSS_MIC_SWITCH_KEY = "bossMicSwitch"

    const val URL_KEY = "url"

    const val EXTRA_KEY = "extra"

    const val TYPE_KEY = "type"

    const val MIC_MODEL_KEY = "micModel"

    const val END_POINT_KEY = "endPoint"

    var confirmGift: Boolean = false

    /**
     * The Java setter is renamed because its default JVM name, setInPartyMode(boolean), would
     * clash with the setInPartyMode function declared below.
     */
    @set:JvmName("putInPartyMode")
    var isInPartyMode: Boolean = false

    /**
     * Every assignment reports 1 (on) or 2 (off) to tracking and starts or stops the countdown,
     * even when the value has not changed. Both happen before the field is stored, so code run
     * from start() or stop() still reads the old value.
     */
    var isHatCountDown: Boolean = false
        set(value) {
            ThinkingDataGlobalValue.setHatCountdownStatus(if (value) 1 else 2)
            if (value) {
                ChatRoomHatCountdown.start()
            } else {
                ChatRoomHatCountdown.stop()
            }
            field = value
        }

    /**
     * The renamed accessors keep the JVM names getMicState and setMicState free for the explicit
     * functions below.
     */
    @get:JvmName("micStateValue")
    @set:JvmName("putMicStateValue")
    var micState: Int = 0

    var surprise_gift_count: Int = 0

    /**
     * The getter is renamed so that its default JVM name, isInChatRoom(), does not clash with the
     * function isInChatRoom() below. The setter is renamed so the explicit setInChatRoom can
     * exist.
     */
    @JvmStatic
    @get:JvmName("getInChatRoom")
    @set:JvmName("putInChatRoom")
    var isInChatRoom: Boolean = false

    var isOpenHat: Boolean = false

    var isSurpriseHat: Boolean = false

    var timestamp: Long = 0L

    var isGift: Boolean = false

    var isPromiseGiftMode: Boolean = false

    var hatPartyId: String = ""

    var promisePartyRoomId: String = ""

    var partyModeRoomId: String = ""

    var hatJoinValue: Int = 0

    /**
     * The rename avoids a clash with the explicit setHatRoomOpen below.
     */
    @set:JvmName("putHatRoomOpen")
    var isHatRoomOpen: Boolean = false

    /**
     * The renames avoid clashes with getJoinType and setJoinType below. The field starts at 1
     * until a caller changes it.
     */
    @get:JvmName("joinTypeValue")
    @set:JvmName("putJoinTypeValue")
    var joinType: Int = 1

    var source: String = ""

    var sourceExtra: String = ""

    var operate: String = ""

    var isPromisePartyMode: Boolean = false

    private var router: ChatRoomRouter? = null

    // mic states 1 and 2 both count as being on the mic
    fun isOpenMic(): Boolean {
        return micState == 1 || micState == 2
    }

    /**
     * 去打开在线派对列表
     */
    fun go2ChatRoomActivityListActivity() {
        // The route from the service is started with no extras.
        chatRoomService.go2ChatRoomActivityListActivity()
            .start()
    }

    /**
     * The service is looked up once, on first use, and cached. The getter is renamed because
     * getChatRoomService() is also declared as a function below.
     */
    @get:JvmName("chatRoomServiceLazy")
    val chatRoomService by lazy {
        ProtocolFactory.getInstance().getService(ChatRoomService::class.java)
    }

    val service: ChatRoomService
        @JvmStatic get() = chatRoomService

    private val repository by lazy {
        ChatRoomPinsRepository()
    }


    /**
     * Unlike chatRoomService, this is not cached: each read asks ProtocolFactory again, and the
     * result may be null.
     */
    val chatRoomRelationService: ChatRoomRelationService?
        @JvmStatic get() = ProtocolFactory.getInstance().getService(ChatRoomRelationService::class.java)


    fun go2SharePartyActivity(targetContent: String, shareType: String) {
        // The content is stored before the route starts, and getTargetContent later reads it back.
        this.targetContent = targetContent
        chatRoomService.go2SharePartyActivity()
                .withString(DATA_KEY, targetContent)
                .withString(SHARE_TYPE_KEY, shareType)
                .start()
    }


    fun launchRecommendChatParty() {
        // With an XBaseActivity on top, the request runs in that activity's lifecycleScope and is
        // cancelled with it. With no activity, or another kind, it runs in the shared app
        // ViewModel scope.
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestChatParty()
            val enterRoomParam = ChatRoomExtraBean(0, enterType = 4, sourceExtra = "")
            // A null bean or null chatPartyId becomes 0 through orZero, and that id is still
            // passed to joinPartyWithCheckRoomId. The completion callback is empty.
            service.joinPartyWithCheckRoomId(bean?.chatPartyId.orZero(), enterRoomParam) {}
        }
    }

    fun launchRecommendChatPartyWithOperate(operate: String, url: String, paramMap: HashMap<String, String>?) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestChatParty()
            // A missing or non-numeric chatroom_source gives 0, and a missing chatroom_sourceExtra
            // gives "". For example, the map {chatroom_source=7} gives source 7 and sourceExtra
            // "".
            val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
            val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
            val enterRoomParam = ChatRoomExtraBean(source, enterType = 4, sourceExtra = sourceExtra)
            service.joinPartyWithOperate(bean?.chatPartyId.orZero(), operate, url, enterRoomParam) {}
        }
    }

    /**
     * This route uses enterType 2, while the other recommenders use 4. The map here must not be
     * null.
     */
    fun launchRecommendHomeTopPage(
            paramMap: HashMap<String, String>
    ) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestHomeTopPageChatParty()
            val enterRoomParam = ChatRoomExtraBean(
                    source = paramMap["chatroom_source"].toIntOrDefault(0),
                    enterType = 2,
                    sourceExtra = paramMap["chatroom_sourceExtra"] ?: ""
            )
            service.joinPartyWithCheckRoomId(bean?.chatPartyId.orZero(), enterRoomParam) {}
        }
    }

    fun recommendDragonChallengeRoom(paramMap: HashMap<String, String>?) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope

        // If the repository returns a dragon party, the user joins it with the caller's source
        // values. If it returns null, the user is sent instead through ARouterManager to the deep
        // link "m=chatroom&a=myRoom", with the top activity, which may be null. Request errors go
        // to shouldRetry.
        scope.launchRequestWithError({
                                     val dragonParty = repository.getOnDragonParty()
                                     if (dragonParty != null) {
                                         val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
                                         val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
                                         val chatRoomExtraBean = ChatRoomExtraBean(source,
                                                                                   enterType = 4,
                                                                                   sourceExtra = sourceExtra)
                                         service.joinPartyWithCheckRoomId(dragonParty.partyId.orZero(),
                                                                          chatRoomExtraBean) {}
                                     } else {
                                         ARouterManager.getInstance().dealJumpData_(activity,
                                                                                    "m=chatroom&a=myRoom")
                                     }
                                 }, { shouldRetry(it) })
    }

    private fun shouldRetry(exception: RequestException): Boolean {
        return true
    }


    fun recommendHatRoom(paramMap: HashMap<String, String>?) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope


        scope.launchRequest {
            // Unlike the dragon route, there is no fallback: a null hat party still leads to a
            // join with id 0.
            val onHatParty = repository.getOnHatParty()
            val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
            val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
            val chatRoomExtraBean = ChatRoomExtraBean(source, enterType = 4, sourceExtra = sourceExtra)
            service.joinPartyWithCheckRoomId(onHatParty?.partyId.orZero(), chatRoomExtraBean) {}
        }
    }


    /**
     * Both recommendation requests decode into ChatRoomHomePageParty, and callers in this object
     * read only its chatPartyId.
     */
    private suspend fun requestChatParty(): ChatRoomHomePageParty? {
        return XRequest.create(UrlBase.chatPartyApi + "/chatPartyRecommend/getPublicJumpParty")
            .setOption(true)
                .params()
                .asRequest()
                .awaitNullable()
    }

    private suspend fun requestHomeTopPageChatParty(): ChatRoomHomePageParty? {
        return XRequest.create(UrlBase.commonApi + "/homePageConfigApi/homePageChatParty")
            .setOption(true)
                .params()
                .asRequest()
                .awaitNullable()
    }

    /**
     * If the user is already in a room and confirmGift is false, an EventSendSurpriseGift is
     * posted for the open room to handle. Otherwise the public recommended party is fetched and
     * joined with the operate "giftPanel".
     */
    fun sendSurpriseGift(chatRoomExtraBean: ChatRoomExtraBean) {
        if (isInChatRoom && !confirmGift) {
            XEventBus.post(EventSendSurpriseGift())
        } else {
            val activity = ActivityUtils.getTopActivity() as? XBaseActivity
            val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope

            scope.launchRequest {
                internalSendSurpriseGift(chatRoomExtraBean)
            }
        }
    }

    // ---- accessors the callers use

    @JvmStatic
    fun obtainChatRoomService(): ChatRoomService = chatRoomService

    /**
     * This returns the same cached instance as obtainChatRoomService and the chatRoomService
     * property.
     */
    @JvmStatic
    fun getChatRoomService(): ChatRoomService = chatRoomService

    @JvmStatic
    fun isInChatRoom(): Boolean = isInChatRoom

    fun setInChatRoom(value: Boolean) {
        isInChatRoom = value
    }

    fun setInPartyMode(value: Boolean) {
        isInPartyMode = value
    }


    fun getMicState(): Int = micState

    fun setMicState(state: Int) {
        micState = state
    }

    /**
     * Both isMicActive and getIsMicActive answer exactly as isOpenMic does.
     */
    fun isMicActive(): Boolean = isOpenMic()

    fun getIsMicActive(): Boolean = isOpenMic()

    /** The hat countdown: setting [isHatCountDown] starts or stops [ChatRoomHatCountdown]. */
    fun isCountdownActive(): Boolean = isHatCountDown

    fun getIsCountdownActive(): Boolean = isHatCountDown

    /**
     * The getter is renamed to countdownActive because its default JVM name would clash with the
     * function isCountdownActive() above.
     */
    val isCountdownActive: Boolean
        @JvmName("countdownActive") get() = isHatCountDown

    /**
     * Both this setter and setHatCountdownActive go through the isHatCountDown setter, so each
     * call reports to tracking and starts or stops ChatRoomHatCountdown.
     */
    fun setCountdownActive(active: Boolean) {
        isHatCountDown = active
    }

    fun setHatCountdownActive(active: Boolean) {
        isHatCountDown = active
    }

    fun setHatRoomOpen(open: Boolean) {
        isHatRoomOpen = open
    }

    /**
     * This returns hatPartyId unchanged, which is "" until something assigns it.
     */
    fun getHatPartyIndex(): String = hatPartyId

    fun getSurpriseGiftCount(): Int = surprise_gift_count

    fun setSurpriseGiftCount(count: Int) {
        surprise_gift_count = count
    }

    /**
     * The rename avoids a clash with getSurpriseGiftCount above. All three accessors share the
     * surprise_gift_count field.
     */
    val surpriseGiftCount: Int
        @JvmName("surpriseGiftCountValue") get() = surprise_gift_count

    fun getJoinType(): Int = joinType

    fun setJoinType(type: Int) {
        joinType = type
    }

    fun getSourceOperate(): String = operate

    fun setSourceOperate(value: String) {
        operate = value
    }

    private var roomSource: Int = 0

    fun setRoomSource(value: Int) {
        roomSource = value
    }

    private var jumpUrl: String = ""

    fun getJumpUrl(): String = jumpUrl

    fun setJumpUrl(value: String) {
        jumpUrl = value
    }

    /** A gift picked outside the panel (jackpot message) is preselected when the panel opens. */
    fun selectGift(giftUuid: String) {
        // This writes the same field as setJumpUrl, so it replaces any stored URL, and getJumpUrl
        // then returns the gift uuid.
        jumpUrl = giftUuid
    }

    private var jumpData: String = ""

    fun getJumpData(): String = jumpData

    fun setJumpData(value: String) {
        jumpData = value
    }

    /** The id of the room last joined. */
    private var joinedRoomId: Long = 0L

    /**
     * This returns the value last passed to setRoomJoinTime, or 0 before any call.
     */
    fun getRoomJoinTime(): Long = joinedRoomId

    fun setRoomJoinTime(roomId: Long) {
        joinedRoomId = roomId
    }

    /**
     * The rename keeps the property's getter from clashing with getRoomJoinTime above.
     */
    val roomJoinTime: Long
        @JvmName("roomJoinTimeValue") get() = joinedRoomId

    private var multiGameMode = false

    fun isMultiGameMode(): Boolean = multiGameMode

    fun setMultiGameMode(value: Boolean) {
        multiGameMode = value
    }

    /** In a multi-game room a want-to-play message starts (or joins) the room's game at once; elsewhere it is applied for. */
    fun useNewGameFlow(): Boolean = multiGameMode

    private var micLocked = false

    fun setMicLocked(value: Boolean) {
        micLocked = value
    }

    private var shareContent: String = ""

    fun getShareContent(): String = shareContent

    fun setShareContent(value: String) {
        shareContent = value
    }

    private var shareChannel: String = ""

    fun getShareChannel(): String = shareChannel

    fun setShareChannel(value: String) {
        shareChannel = value
    }

    /** The content handed to [go2SharePartyActivity] last. */
    private var targetContent: String = ""

    fun getTargetContent(): String = targetContent

    private var partyStarting = false

    fun isPartyStarting(): Boolean = partyStarting

    fun setPartyStarting(value: Boolean) {
        partyStarting = value
    }

    /**
     * The role is 3 until updateRoleType changes it.
     */
    private var roleType: Int = 3

    fun getRoleType(): Int = roleType

    fun updateRoleType(value: Int) {
        roleType = value
    }

    /**
     * isGiftSent and isRoomRestoring both read this one flag, so setMinimizing changes both
     * answers at once.
     */
    private var minimizing = false

    fun setMinimizing(value: Boolean) {
        minimizing = value
    }

    /** Whether the room the user is in runs minimised (as the floating bubble). */
    @JvmStatic
    fun isGiftSent(): Boolean = minimizing

    /** True while the room is being reopened from its minimised bubble. */
    fun isRoomRestoring(): Boolean = minimizing

    private var closing = false

    fun isClosing(): Boolean = closing

    /**
     * This and the next four functions are thin aliases that forward to the routing methods above
     * without adding anything.
     */
    fun openChatRoomActivityList() {
        go2ChatRoomActivityListActivity()
    }

    fun launchRecommendRoom(operate: String, url: String, params: HashMap<String, String>?) {
        launchRecommendChatPartyWithOperate(operate, url, params)
    }

    fun enterRecommendRoom(params: HashMap<String, String>?) {
        // A null map is replaced by an empty one, so the join uses source 0 and sourceExtra "".
        launchRecommendHomeTopPage(params ?: HashMap())
    }

    fun enterHatRoom(params: HashMap<String, String>?) {
        recommendHatRoom(params)
    }

    fun enterDragonChallengeRoom(params: HashMap<String, String>?) {
        recommendDragonChallengeRoom(params)
    }

    /**
     * This uses the same public recommendation request as launchRecommendChatParty. The caller's
     * bean is passed through unchanged, so its source and enterType apply to the gift-panel join.
     */
    private suspend fun internalSendSurpriseGift(chatRoomExtraBean: ChatRoomExtraBean) {
        val bean = requestChatParty()
        service.joinPartyWithOperate(bean?.chatPartyId.orZero(), "giftPanel", "", chatRoomExtraBean) {}
    }

    // ---- the room screen (roomscreen)
    private var homeVisible = true

    /** The room was entered from the party hall and the host guide to the room detail may still show. */
    fun isHomeVisible(): Boolean = homeVisible

    fun setHomeVisible(visible: Boolean) {
        homeVisible = visible
    }
}
