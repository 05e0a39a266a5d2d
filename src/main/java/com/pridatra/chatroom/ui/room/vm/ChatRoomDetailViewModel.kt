/*
 * Loads and changes one party room's settings for its screens, using the id read from
 * ChatRoomHelper.instance.partyId at the start of each call. Loaders send repository results into
 * their own MutableSharedFlows. Setters write a value and then emit that same value back on a
 * flow. These flows have no replay and no buffer, so a collector must already be subscribed when
 * the request finishes, or the value is lost. The members near the end are plain aliases that
 * delegate to the request and flow members above them.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.upload.QiniuUpload
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.api.bean.ChatRoomHostDataBean
import com.pridatra.chatroom.api.bean.ChatRoomLevelConfigBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeBean
import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.api.bean.MicModelData
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.event.ChatRoomChangeMemberJoinModeEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import hb.utils.ActivityUtils
import hb.xrequest.runInScope
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import org.json.JSONObject

/**
 * 派对房间详情相关的 ViewModel<br></br>
 */
class ChatRoomDetailViewModel(
    app: Application
) : XBaseViewModel(app) {

    /**
     * Created on first use, and then shared by every request made by this ViewModel.
     */
    val repository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    val levelLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val partyLevelLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    /**
     * Emits each list loaded by requestListBackground. Screens collect the read-only backgrounds
     * view below.
     */
    private val backgroundFlow: MutableSharedFlow<List<ChatRoomBackgroundBean>> by lazy { MutableSharedFlow() }
    val backgrounds = backgroundFlow.asSharedFlow()

    /**
     * Nullable so that whatever getMicModelByPartyId receives, including null, is passed straight
     * through.
     */
    private val micModelFlow: MutableSharedFlow<List<MicModelData>?> by lazy { MutableSharedFlow() }
    val micModels = micModelFlow.asSharedFlow()

    /**
     * theme can emit null, because setPartyATheme(null) emits its argument unchanged.
     */
    private val themeBeanFlow: MutableSharedFlow<ChatRoomThemeBean?> by lazy { MutableSharedFlow() }
    val theme = themeBeanFlow.asSharedFlow()

    /** The theme set last (the owner settings show its picture and name). */
    val themeFlow = themeBeanFlow.filterNotNull()

    /**
     * Filled by requestPartyTypeConfig, which changeRoomType and changeCategory also call.
     */
    private val typeConfigFlow: MutableSharedFlow<List<ChatRoomTypeConfigBean>> by lazy { MutableSharedFlow() }
    val typeConfigs = typeConfigFlow.asSharedFlow()

    /**
     * Exposed as mutable, so code outside this class can emit into it too.
     */
    val levelConfigFlow: MutableSharedFlow<ChatRoomLevelConfigBean?> by lazy { MutableSharedFlow() }

    // 仅成员上麦设置
    val memberModeFlow: MutableSharedFlow<Int> by lazy { MutableSharedFlow() }

    /**
     * 房间权限设置
     * <br></br><br></br>
     */
    fun applyOnlyMemberMic(onlyMemberMic: Int) {
        // memberModeFlow only gets the new mode after the repository call returns without
        // throwing.
        launchRequest(block = {
            val pid = ChatRoomHelper.instance.partyId
            repository.applyOnlyMemberMic(pid, onlyMemberMic)
            memberModeFlow.emit(onlyMemberMic)
        }, error = {
            if (it.responseStatus == "B25LEVEL001") {
                // For this level status, responseMsg is parsed as JSON. If needLevel is missing,
                // optInt yields 0.
                try {
                    val jsonObject = JSONObject(it.responseMsg)
                    val targetLevel = jsonObject.optInt("needLevel")
                    // The dialog needs a FragmentActivity that is still active. If there is none,
                    // nothing is shown and no toast appears either.
                    val activity = ActivityUtils.getTopActivity()
                    activity?.runIfActivityActive { act ->
                        if (act is FragmentActivity) {
                            // The tracking event fires just before the dialog is shown, so it is
                            // skipped when the dialog is.
                            ChatRoomShuTrackUtils.trackLevelStandardPopExposure("聊天室麦位权限")
                            ChatRoomLevelNotReachDialog.newInstance(targetLevel)
                                .showDialog(act.supportFragmentManager.beginTransaction())
                        }
                    }
                } catch (e: Throwable) {
                    // 忽略等级提示中的异常
                }
            } else {
                // Any other failure only shows the server message as a toast.
                TimoToast.show(it.responseMsg)
            }
            true
        })
    }


    /**
     * There is no error block, so a failed load emits nothing to micModels.
     */
    fun getMicModelByPartyId() {
        runInScope(viewModelScope) {
            val pid = ChatRoomHelper.instance.partyId
            val data = repository.getMicModelByPartyId(pid)
            micModelFlow.emit(data)
        }
    }

    /**
     * Results arrive on backgrounds (also exposed as backgroundListFlow), not as a return value.
     */
    fun requestListBackground() {
        runInScope(viewModelScope) {
            val result =
                repository.requestListBackground()
            backgroundFlow.emit(result)
        }
    }

    /**
     * 获取房间详情<br></br>
     * <br></br>
     */
    fun requestPartyDetail(
        targetUserUuid: String,
        successBlock: (ChatRoomDetailBean) -> Unit
    ) {
        // A null detail produces no callback and no emission. The error block returns false for
        // every failure.
        launchRequest(
            block = {
                val partyId = ChatRoomHelper.instance.partyId
                val detail = repository.requestPartyDetail(partyId, targetUserUuid, false)
                detail?.let {
                    var data: ChatRoomHostDataBean? = null
                    val roleType = it.partyInfoData?.roleType
                    // Host data is fetched only for roleType 1. It uses serialId, or 0 when that
                    // is missing.
                    if (roleType != null && roleType == 1) {
                        val serialId = it.partyInfoData?.serialId ?: 0L
                        // runCatching keeps a failed host-data fetch from failing the whole
                        // detail, so hostData is simply left null.
                        data = runCatching { repository.requestHostData(partyId, serialId) }.getOrNull()
                    }
                    it.hostData = data
                    // The callback runs before the flow emission, so the caller sees the detail
                    // first.
                    successBlock.invoke(it)
                    // Without a buffer, this emit suspends until each current collector has
                    // received the value.
                    roomDetailFlow.emit(it)
                }
            }, error = { false }
        )
    }

    fun requestPartyLevelConfig() {
        launchRequest(
            block = {
                val partyId = ChatRoomHelper.instance.partyId
                val levelConfig = repository.requestPartyLevelConfig(partyId)
                levelConfigFlow.emit(levelConfig)
            }
        )
    }

    /**
     * The error block hides loading even though this block never shows it, so a caller's spinner
     * is closed on failure.
     */
    fun requestPartyTypeConfig() {
        launchRequest(block = {
            val result = repository.requestPartyTypeConfig()
            typeConfigFlow.emit(result)
        }, error = {
            hideLoading()
            false
        })
    }

    fun setPartyATheme(bean: ChatRoomThemeBean?) {
        runInScope(viewModelScope) {
            val pid = ChatRoomHelper.instance.partyId
            // A null bean sends an empty uuid, and null is still emitted to theme.
            repository.setPartyATheme(pid, bean?.uuid?.toString() ?: "")
            // Emitted even when bean is null. Collectors of themeFlow do not see that null.
            themeBeanFlow.emit(bean)
        }
    }


    /**
     * 房间加入申请模式设置
     * <br></br>
     */
    /** The join mode after each change. */
    val memberApplyModeFlow: MutableSharedFlow<Int> by lazy { MutableSharedFlow() }

    /**
     * On success the order is: callback, then memberApplyModeFlow, then the event-bus post, then
     * hideLoading.
     */
    fun setupMemberApplyMode(mode: Int, successBlock: (Int) -> Unit) {
        launchRequest(block = {
            showLoading()
            val partyId = ChatRoomHelper.instance.partyId
            repository.setupMemberApplyMode(partyId, mode)
            successBlock.invoke(mode)
            memberApplyModeFlow.emit(mode)
            XEventBus.post(ChatRoomChangeMemberJoinModeEvent(mode))
            hideLoading()
        }, error = {
            hideLoading()
            false
        })
    }

    /** The edit page's save: the room's name or notice (the other one ""); [onFail] gets the status. */
    fun updateRoomInfo(name: String, notice: String, onSuccess: () -> Unit, onFail: (String) -> Unit) =
        updateChatRoomSetting(title = name, notice = notice, callback = { onSuccess() }, errorBlock = onFail)

    /**
     * An empty coverUrl saves the title and notice with an empty cover. For example,
     * updateRoomInfo("Night", "") goes down that path and the callback gets "". A non-empty
     * coverUrl is treated as a file to upload first.
     */
    fun updateChatRoomSetting(
        title: String = "",
        notice: String = "",
        coverUrl: String = "",
        callback: (String) -> Unit,
        errorBlock: ((String) -> Unit)? = null
    ) {
        // partyId is read once, before the coroutine starts, so the whole save targets that room.
        val partyId = ChatRoomHelper.instance.partyId
        showLoading()
        runInScope(viewModelScope, {
            if (TextUtils.isEmpty(coverUrl)) {
                repository.updateChatRoomSetting(partyId, coverUrl, title, notice)
                callback.invoke("")
                hideLoading()
            } else {
                // Each URL the upload flow emits is saved and handed to callback. collectLatest
                // cancels the handling of the previous URL when a newer one arrives.
                QiniuUpload.uploadFiles(
                    "user_album",
                    204,
                    listOf(coverUrl)
                ).collectLatest {
                    repository.updateChatRoomSetting(partyId, it, title, notice)
                    callback.invoke(it)
                }
                // Runs only after the upload flow completes. If the flow never finishes, loading
                // stays visible.
                hideLoading()
            }
        }, error = {
            errorBlock?.invoke(it.responseStatus)
            hideLoading()
            false
        })
    }

    /**
     * Where the room detail's settings button and level view sit on screen (their y), for the host
     * guide that points at them.
     */
    private val guideOneAnchor: MutableLiveData<Int> by lazy { MutableLiveData() }
    /**
     * Like guideOneAnchor, this is handed out as mutable so the views can post their y values into
     * it.
     */
    private val guideTwoAnchor: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Returns the same instance every time, so posting and observing can go through separate
     * calls.
     */
    fun guideOneAnchorY(): MutableLiveData<Int> = guideOneAnchor

    fun guideTwoAnchorY(): MutableLiveData<Int> = guideTwoAnchor

    // The owner settings' names.
    /** Each detail loaded again. */
    val roomDetailFlow: MutableSharedFlow<ChatRoomDetailBean> by lazy { MutableSharedFlow() }

    /** The only-members-on-mic mode (the settings' lock mode) after each change. */
    val lockModeFlow get() = memberModeFlow

    /**
     * Same stream as backgrounds.
     */
    val backgroundListFlow get() = backgrounds

    /** The room's types (its category): loaded to be switched. */
    val categoryFlow get() = typeConfigs

    /**
     * changeRoomType and changeCategory both just reload the type configs. The result arrives on
     * categoryFlow.
     */
    fun changeRoomType() = requestPartyTypeConfig()

    fun changeCategory() = requestPartyTypeConfig()

    /**
     * Theme is written through setPartyATheme and echoed on theme and themeFlow.
     */
    fun changeTheme(bean: ChatRoomThemeBean) = setPartyATheme(bean)

    /**
     * The new mode comes back on lockModeFlow, which is memberModeFlow.
     */
    fun changeLockMode(mode: Int) = applyOnlyMemberMic(mode)

    /**
     * The new mode comes back on memberApplyModeFlow and through the posted join-mode event.
     */
    fun changeMemberApplyMode(mode: Int, successBlock: (Int) -> Unit) = setupMemberApplyMode(mode, successBlock)

    /**
     * The result arrives on levelConfigFlow.
     */
    fun requestSettings() = requestPartyLevelConfig()

    /**
     * The result arrives on backgroundListFlow.
     */
    fun requestBackgroundList() = requestListBackground()
}
