package com.pridatra.chatroom.ui.room.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.constants.ShareTypeScene
import com.hb.lib.base.extension.launchViewModelRequest
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.api.bean.ChatRoomMicEmotionTabInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.event.ChatRoomMicEmotionCloseEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.helper.ImMessageHelper
import hb.kotlin_extension.lazyDelegate
import hb.utils.EventBusUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xrequest.launchSimpleRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

/**
 * 房间的model
 */
class ChatRoomViewModel : XBaseViewModel() {
    val chatRoomRepository by lazy { createChatRoomRepository() }
    private val pinsRepository by lazy { createPinsRepository() }
    private val tribePinsRepository by lazyDelegate { createTribePinsRepository() }
    private val boolFlagLiveData by lazy { createFalseStateLiveData() }
    private val accountCache by lazy { createVisibleLiveData() }
    private val stateFlowLazy by lazy { createLoadingStateFlow() }
    private val chatRoomInfoLazy by lazy { createOneCountLiveData() }
    private val blessBagLiveData by lazy { createGuideLiveData() }
    private val chatRoomLazyC by lazy { createThreeCountLiveData() }
    private val actPanelBanLiveData by lazy { createTrueLiveData2() }
    val inputLiveData = MutableLiveData<String>()
    private val accountFlowLazy by lazy { createFollowLiveData() }
    private val hatLiveData by lazy { createHatLiveData() }
    var retryCount = 0
    var pendingAtUuid = ""

    private val giftAccountLiveData = MutableLiveData<ChatRoomAccountForGiftBean>()
    val booleanSharedFlow: SharedFlow<Boolean> = booleanEventFlow.asSharedFlow()
    private val eventSharedFlow by lazyDelegate { createEventSharedFlow() }
    private val dataSharedFlow by lazy { createDataSharedFlow() }
    private val lockLiveData by lazy { createLockLiveData() }
    private val booleanStateLiveData by lazy { createBooleanStateLiveData() }
    private val pkMikeConfLiveData by lazy { createPkMikeConfLiveData() }
    private val pkMikeInfoLiveData by lazy { createPkMikeInfoLiveData() }
    private val contributeCountLiveData by lazy { createContributeCountLiveData() }

    //PK排麦的信息
    @Suppress("UNCHECKED_CAST")
    val pkMikeConf: MutableLiveData<ChatRoomPkMikeConfBean>
        get() = pkMikeConfLiveData.value as MutableLiveData<ChatRoomPkMikeConfBean>
    /**
     * These getters cast the lazily created holder's value. Only the MutableLiveData type is
     * checked at runtime; a wrong element type fails later where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    val booleanState: MutableLiveData<Boolean>
        get() = booleanStateLiveData.value as MutableLiveData<Boolean>

    /**
     * 获取帽子活动详情配置
     */
    fun requestHatDetailConfig() {
        showLoading()
        // Loading is hidden before emitting the config, so collectors react with the loading state
        // already cleared. In obtainDressConfig it is hidden after the emit instead.
        viewModelScope.launchRequest(block = {
            val hatActivityConfig =
                chatRoomRepository.fetchHatDetailConfig(ChatRoomHelper.getInstance().currentPartyId())
            hideLoading()
            hatConfigFlowOf().emit(hatActivityConfig)
        }, error = {
            return@launchRequest handleRoomLockError(it)
        })
    }

    /**
     * 发送特殊表情
     */
    fun sendSpecialEmoticon(data: ChatRoomMicEmotionTabInfoBean, hostUuid: String) {
        // The party id is read before launching, so the request targets the party current at call
        // time.
        val partyId = ChatRoomHelper.getInstance().currentPartyId()
        launchViewModelRequest(block = {
            chatRoomRepository.sendSpecialEmoticon(partyId, data.msgCode, data.partyEmoticonUuid.toString())
            ChatRoomTrackUtils.trackSpecialEmoticon(
                data.type,
                data.partyEmoticonUuid.toString(),
                hostUuid
            )
            EventBusUtils.d(ChatRoomMicEmotionCloseEvent())
            ChatRoomShuTrackUtils.trackRoomMessage(1, 0, 2)
        }, error = {
            return@launchViewModelRequest handleTrackedError(it)
        })
    }

    fun getChatPartyContribute(successBlock: (Int) -> Unit) {
        viewModelScope.launchRequest(block = {
            val declarationOnTask =
                chatRoomRepository.getChatPartyContribute(ChatRoomHelper.getInstance().currentPartyId())
            successBlock.invoke(declarationOnTask.hourContributeValue ?: 0)
        }, error = {
            return@launchRequest ignoreExitError(it)
        })

    }

    @Suppress("UNCHECKED_CAST")
    val partyName: MutableLiveData<String>
        get() = hatLiveData.value as MutableLiveData<String>
    @Suppress("UNCHECKED_CAST")
    val contributeCount: MutableLiveData<Int>
        get() = contributeCountLiveData.value as MutableLiveData<Int>


    fun getGiftAccount(): MutableLiveData<ChatRoomAccountForGiftBean> {
        return giftAccountLiveData
    }
    @Suppress("UNCHECKED_CAST")
    val booleanFlag: MutableLiveData<Boolean>
        get() = boolFlagLiveData.value as MutableLiveData<Boolean>

    fun obtainDressConfig(sceneType: Int) {
        showLoading()
        viewModelScope.launchRequest(block = {
            val chatDressBeans = chatRoomRepository.getDressConfig(sceneType.toString(), roomInfo.value?.partyId?.toString() ?: "")
            dressConfigFlowOf().emit(chatDressBeans)
            hideLoading()
        }, error = {
            return@launchRequest handleKickedStatus(it, needGoBackToMain = false)
        })
    }

    override fun onCleared() {
        super.onCleared()
        // cachedIdList is emptied when the view model is destroyed, so cached ids do not carry
        // into a later room.
        cachedIdList.clear()
    }

    @Suppress("UNCHECKED_CAST")
    val mikePkInfo: MutableLiveData<ChatRoomMikePkInfoBean>
        get() = pkMikeInfoLiveData.value as MutableLiveData<ChatRoomMikePkInfoBean>
    @Suppress("UNCHECKED_CAST")
    val pairState: MutableLiveData<Pair<Boolean, String>>
        get() = lockLiveData.value as MutableLiveData<Pair<Boolean, String>>

    /**
     * 请求活动结果
     */
    fun requestHatResult(roundsUuid: Long) {
        // No error handler is passed, so a failed request emits nothing to the hat result flow.
        viewModelScope.launchSimpleRequest({
            val setResultHeart =
                chatRoomRepository.getHatResult(ChatRoomPinsRouter.roomJoinTime, roundsUuid)
            hatResultFlowOf().emit(setResultHeart)
        })
    }

    fun sendAtMessage(
        atUserUUid: String,
        atName: String,
        content: String,
        successBlock: (Boolean) -> Unit,
        failureCallback: ((String, String) -> Unit)
    ) {
        // When atName is non-empty the content is prefixed with "@atName ", so the check below is
        // then always true. With atName "Bob" and content "hi", retContent is "@Bob hi".
        val retContent = if (StringUtils.isNotEmpty(atName)) "@$atName $content" else content
        //下面要检验这个名字是否在content里
        val isInContent = !TextUtils.isEmpty(atName) && retContent.indexOf("@$atName") > -1
        val retAtUserUUid = if (isInContent) atUserUUid else ""
        val retAtName = if (isInContent) atName else ""
        // Every "@atName" in the text becomes the literal placeholder "$s", including any the user
        // typed. "@Bob hi" is sent as "$s hi" with uuid and name passed separately. With an empty
        // atName, the uuid and name go out empty and the content is unchanged.
        val retRetContent = if (isInContent) retContent.replace("@$atName", "\$s") else retContent
        val partyId = ChatRoomHelper.getInstance().currentPartyId().toString()
        sendMsg(
            partyId,
            retAtUserUUid,
            "",
            actionType = 50001,
            msgContent = ImMessageHelper.buildAtMessageJson(
                retRetContent,
                retAtUserUUid,
                retAtName,
                countLive.value ?: 3,
                dressLiveData2.value,
                dressLiveData.value,
                ShareAppViewModel.getInstance().isVipMember(),
                null
            ),
            successBlock = { invokeBooleanCallback(successBlock, it) },
            failureCallback = { code, msg -> invokeCodeMsgCallback(failureCallback, code, msg) }
        )
    }

    fun sendShareMsg(chatPartyId: String, shareText: String, shareType: String) {
        if (ShareTypeScene.isValid(shareType)) {
            val isPostType = shareType == "POST_TYPE"
            // POST_TYPE maps to 50099, H5_TYPE to 50503, and any other valid share type to 50098.
            // Types rejected by ShareTypeScene.isValid send nothing.
            val actionType = if (isPostType) 50099 else if (shareType == "H5_TYPE") 50503 else 50098
            try {
                // JSONObject throws on malformed shareText, so in that case no room message is
                // sent.
                val buildRoomMessageJson = ImMessageHelper.buildRoomMessageJson(
                    JSONObject(shareText),
                    countLive.value ?: 3,
                    dressLiveData2.value,
                    dressLiveData.value,
                    isShowVipIdentityIcon = ShareAppViewModel.getInstance().isVipMember()
                )
                // The result is reported through shareMsgCallback, which gets the share type and
                // whether it was a post share.
                chatRoomRepository.sendRoomMessage(chatPartyId, "", "", actionType,
                    buildRoomMessageJson).execute(shareMsgCallback(isPostType, shareType))
            } catch (e: Throwable) {
            }
        }
    }
}
