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

    var isInPartyMode: Boolean = false

    var isHatCountDown: Boolean = false
        set(value) {
            // Every assignment reports status 1 for true and 2 for false, then starts or stops the
            // countdown, even when the value is unchanged. The field is stored only after these
            // side effects run.
            ThinkingDataGlobalValue.setHatCountdownStatus(if (value) 1 else 2)
            if (value) {
                ChatRoomHatCountdown.start()
            } else {
                ChatRoomHatCountdown.stop()
            }
            field = value
        }

    var micState: Int = 0

    var surprise_gift_count: Int = 0

    @JvmStatic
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

    var isHatRoomOpen: Boolean = false

    /**
     * Defaults to 1 until a caller sets it.
     */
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
        chatRoomService.go2ChatRoomActivityListActivity()
            .start()
    }

    /**
     * Resolved once on first use and reused afterwards.
     */
    val chatRoomService by lazy {
        ProtocolFactory.getInstance().getService(ChatRoomService::class.java)
    }

    val service: ChatRoomService
        /**
         * The static getter lets Java callers reach the same lazily resolved service.
         */
        @JvmStatic get() = chatRoomService

    private val repository by lazy {
        ChatRoomPinsRepository()
    }


    /**
     * Looked up again on every access and not cached; may be null.
     */
    val chatRoomRelationService: ChatRoomRelationService?
        @JvmStatic get() = ProtocolFactory.getInstance().getService(ChatRoomRelationService::class.java)


    fun go2SharePartyActivity(targetContent: String, shareType: String) {
        chatRoomService.go2SharePartyActivity()
                .withString(DATA_KEY, targetContent)
                .withString(SHARE_TYPE_KEY, shareType)
                .start()
    }


    fun launchRecommendChatParty() {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        // Requests run in the top activity's lifecycle scope, so they end when that activity is
        // destroyed. If the top activity is absent or not an XBaseActivity, they fall back to the
        // app-wide shared view model scope.
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestChatParty()
            // Entry through this path is tagged from = 4; the home top page path uses from = 2.
            val enterRoomParam = ChatRoomExtraBean(0, from = 4, sourceExtra = "")
            // A null response or a missing party id becomes 0 here. The join call always runs; it
            // is never skipped.
            service.joinPartyWithCheckRoomId(bean?.chatPartyId.orZero(), enterRoomParam) {}
        }
    }

    fun launchRecommendChatPartyWithOperate(operate: String, url: String, paramMap: HashMap<String, String>?) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestChatParty()
            // A null map or a missing key gives source 0 and an empty sourceExtra.
            val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
            val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
            val enterRoomParam = ChatRoomExtraBean(source, from = 4, sourceExtra = sourceExtra)
            service.joinPartyWithOperate(bean?.chatPartyId.orZero(), operate, url, enterRoomParam) {}
        }
    }

    fun launchRecommendHomeTopPage(
            paramMap: HashMap<String, String>
    ) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
        scope.launchRequest {
            val bean = requestHomeTopPageChatParty()
            // Unlike the other entry points, the map here must be non-null, because both keys are
            // read directly.
            val enterRoomParam = ChatRoomExtraBean(
                    source = paramMap["chatroom_source"].toIntOrDefault(0),
                    from = 2,
                    sourceExtra = paramMap["chatroom_sourceExtra"] ?: ""
            )
            service.joinPartyWithCheckRoomId(bean?.chatPartyId.orZero(), enterRoomParam) {}
        }
    }

    fun recommendDragonChallengeRoom(paramMap: HashMap<String, String>?) {
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope

        // Request errors go to shouldRetry instead of the default handling used by launchRequest.
        scope.launchRequestWithError({
                                     val dragonParty = repository.getOnDragonParty()
                                     // With no dragon party, the user is routed to their own room
                                     // instead. The activity passed here may be null.
                                     if (dragonParty != null) {
                                         val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
                                         val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
                                         val chatRoomExtraBean = ChatRoomExtraBean(source,
                                                                                   from = 4,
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
            val onHatParty = repository.getOnHatParty()
            val source = paramMap?.get("chatroom_source").toIntOrDefault(0)
            val sourceExtra = paramMap?.get("chatroom_sourceExtra") ?: ""
            val chatRoomExtraBean = ChatRoomExtraBean(source, from = 4, sourceExtra = sourceExtra)
            // A missing hat party joins with id 0, the same fallback the chat party requests use.
            service.joinPartyWithCheckRoomId(onHatParty?.partyId.orZero(), chatRoomExtraBean) {}
        }
    }


    private suspend fun requestChatParty(): ChatRoomHomePageParty? {
        // Both recommendation requests may yield null, which callers treat as party id 0.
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

    fun sendSurpriseGift(chatRoomExtraBean: ChatRoomExtraBean) {
        // While inside a chat room without confirmGift, the gift is only announced by event for
        // the open room to handle. Otherwise it is sent directly through a request.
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

}
