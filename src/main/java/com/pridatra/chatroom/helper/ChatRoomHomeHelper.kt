/*
 * Routes a request to open a voice chat room through a server check, permission prompts and room
 * creation. launchChatRoomCreateActivity is the entry point. It picks the top activity and a
 * coroutine scope, asks the repository whether creation is allowed, and then joins an existing
 * party, shows a reminder for an error code, takes the permission path, or opens the create
 * screen. The permission path (showDialog4Permission, startAudioPermissionRequest,
 * checkPermissionThenCreate) ends in handleChatRoomCreate, which creates the party, records
 * tracking events and joins it. filterType is process-wide mutable state held by this singleton.
 */
package com.pridatra.chatroom.helper

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.requestPermissionsWithDialog
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.chatroom.ChatRoomThinkDataHelper
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.event.EventJoinChatRoom
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.create.ChatRoomCreateActivity
import com.pridatra.chatroom.ui.create.ChatRoomPermissionDialog
import com.pridatra.chatroom.ui.create.IPermissionListener
import com.pridatra.chatroom.ui.create.dialog.ChatRoomCreateRoomReminderDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.TipDialogListener
import hb.hwsj.module_str.R
import hb.kotlin_extension.isActiveState
import hb.utils.ActivityUtils
import hb.xrequest.launchRequestWithError
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ChatRoomHomeHelper {
    /**
     * Any caller may read or overwrite this field, and the last setFilterCountry call wins.
     */
    var filterType: String = "ALL"

    /** The country the hall's lists are filtered by ("ALL" for none). */
    fun setFilterCountry(iso: String) {
        // The value is stored as given, with no check on its format.
        filterType = iso
    }

    /**
     * The router is built on first access through router and then reused by every later join from
     * this object.
     */
    private val routerLazy = lazy { ChatRoomRouter() }
    private val router: ChatRoomRouter get() = routerLazy.value


    /**
     * 获取聊天室简介
     */
    fun getChatRoomText(): String {
        // Uses the configured notice text, and falls back to the bundled default string when the
        // configured text is empty.
        return TextConfigHelper.getEmptyChatPartyNotice().ifEmpty { BaseOptApplication.instance.getString(R.string.chat_room_default_notice) }
    }

    /**
     * 创建语聊房
     */
    fun handleChatRoomCreate(scope: CoroutineScope, activity: XBaseActivity?, type: Int = 0) {
        // On failure the loading indicator is hidden and the failure status from the response is
        // tracked.
        scope.launchRequestWithError({
            val response = ChatRoomRepository().createParty(type)
            ChatRoomTrackHelper.trackCreateRoomSuccess()
            ThinkingDataGlobalValue.setPartySource(60)

            // Missing fields are reported as type 0 and mic model 1 in the success result event.
            val partyType = response.type ?: 0
            val micModel = response.micModel ?: 1
            ChatRoomShuTrackUtils.trackCreateRoomResult(1, "", partyType, micModel)

            val config = ChatRoomExtraBean(0, 0, "", 0)
            // The loading indicator is hidden inside the callback passed to the join, not right
            // after the create request returns.
            ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(response.partyId, 7, config) {
                activity?.hideLoading()
            }
        }, {
            activity?.hideLoading()
            ChatRoomShuTrackUtils.trackCreateRoomFailure(it.responseStatus)
            true
        })
    }

    /**
     * 处理创建房间错误码
     */
    private fun handleCreateRoomCode(activity: XBaseActivity?, code: String, limitLevel: Int?, userLevel: Int?) {
        // Only these two codes are handled here. Any other non-blank code gets no dialog and no
        // tracking, though the caller still hides the loading indicator.
        when {
            code == "B041023" -> {
                ChatRoomThinkDataHelper.trackCreateRoomFail(3)
                // The dialog appears only while the activity is active. A null or inactive
                // activity still records the tracking event.
                if (activity?.isActiveState() == true)
                    activity.let {
                        ChatRoomCreateRoomReminderDialog.newInstance(limitLevel, userLevel)
                            .showDialog(it.supportFragmentManager.beginTransaction())
                    }
            }
            // This code shows the same reminder dialog with the server's level values, but it
            // reports a different failure number and an extra blocked event.
            code == "B04107" -> {
                ChatRoomThinkDataHelper.trackCreateRoomFail(1)
                ChatRoomTrackHelper.trackCreateRoomBlocked()
                activity?.let {
                    if (activity.isActiveState()) {
                        ChatRoomCreateRoomReminderDialog.newInstance(limitLevel, userLevel)
                            .showDialog(it.supportFragmentManager.beginTransaction())
                    }
                }
            }
        }
    }

    /**
     * 启动聊天室创建页面（包含权限检查）
     */
    fun launchChatRoomCreateActivity() {
        // If the top activity is not an XBaseActivity, activity is null and no loading indicator
        // is shown. The shared view model's scope then runs the request, so it is not tied to any
        // screen lifecycle.
        val activity = ActivityUtils.getTopActivity() as? XBaseActivity
        val scope = activity?.lifecycleScope
            ?: ShareAppViewModel.instance().viewModelScope

        // When isGiftSent() is false, the server check below runs. When it is true, that check is
        // skipped and the else branch below decides.
        if (!ChatRoomPinsRouter.isGiftSent()) {
            activity?.showLoading()
            scope.launchRequestWithError({
                val repository = ChatRoomRepository()
                val checkResponse = repository.checkCanCreate()
                val codeStatus = checkResponse.codeStatus

                // Order matters. An online party wins over an error code, and an error code wins
                // over isNeedCreatePage. Only an explicit false skips the create page, so a null
                // isNeedCreatePage falls through to else.
                when {
                    checkResponse.existsOnlineParty == true -> {
                        val config = ChatRoomExtraBean(0, 0, "")
                        router.joinChatRoom(
                            mPartyId = checkResponse.partyId,
                            mComingBalanceT = config
                        ) { }
                        activity?.hideLoading()
                    }
                    !codeStatus.isNullOrBlank() -> {
                        handleCreateRoomCode(
                            activity, codeStatus,
                            checkResponse.limitLevel, checkResponse.userLevel
                        )
                        activity?.hideLoading()
                    }
                    checkResponse.isNeedCreatePage == false -> {
                        showDialog4Permission(scope, activity)
                        activity?.hideLoading()
                    }
                    else -> {
                        // A second request fetches the create-page configuration. If it returns
                        // null, no page opens and only the loading indicator is hidden.
                        val serverConfig = repository.getCreateRoomData()
                        serverConfig?.let {
                            ChatRoomCreateActivity.start(checkResponse, it)
                        }
                        activity?.hideLoading()
                    }
                }
            }, {
                // Any failure thrown by checkCanCreate or getCreateRoomData lands here, and the
                // server message is shown as a toast.
                activity?.hideLoading()
                ChatRoomThinkDataHelper.trackCreateRoomFail(2)
                TimoToast.show(it.responseMsg)
                true
            })
        } else {
            if (ChatRoomPinsRouter.isPartyStarting()) {
                // While a party is starting, EventJoinChatRoom is posted for listeners and no
                // dialog is shown.
                XEventBus.post(EventJoinChatRoom())
            } else {
                // With a null or inactive activity, this branch does nothing.
                if (activity?.isActiveState() == true)
                    activity.let {
                        ChatRoomTipDialog.newInstance(TipDialogConfig(
                            title = "",
                            msg = BaseOptApplication.instance.getString(R.string.chat_room_create_tip_msg),
                            confirmBtnContent = BaseOptApplication.instance.getString(R.string.chat_room_tip_confirm),
                            cancelBtnContent = BaseOptApplication.instance.getString(R.string.chat_room_tip_cancel),
                        ), object : TipDialogListener {
                            override fun onConfirm() {
                                scope.launch {
                                    // After one second the whole entry flow restarts and checks
                                    // isGiftSent again from the top. If scope is the activity's
                                    // lifecycleScope and the activity is destroyed first, the
                                    // restart is cancelled with it.
                                    delay(1000)
                                    launchChatRoomCreateActivity()
                                }
                            }
                        }).showDialog(it.supportFragmentManager.beginTransaction())
                    }
            }
        }
    }

    /**
     * 获取音频权限列表
     */
    private fun getAudioPermissions(): Array<String> {
        // On API 31 (S) and above, Bluetooth connect and phone state are requested alongside the
        // microphone. Older versions ask only for RECORD_AUDIO.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_PHONE_STATE
            )
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * 检查权限并创建房间
     */
    private fun showDialog4Permission(scope: CoroutineScope, activity: XBaseActivity?) {
        // A null activity means nothing happens: no creation and no dialog.
        if (activity != null) {
            runIfActivityActive(activity) {
                // If every permission is already granted, the room is created directly with the
                // default type 0.
                if (XPermissionsHelper.hasPermissions(it, *getAudioPermissions())) {
                    handleChatRoomCreate(scope, activity)
                } else {
                    ChatRoomPermissionDialog.newInstance(
                        getResString(R.string.chat_room_permission_dialog_msg, activity)
                    )
                        .apply {
                            setOnPermissionConfirmListener(object : IPermissionListener {
                                override fun onPermissionConfirm(dialog: DialogInterface?) {
                                    dialog?.dismiss()
                                    // Confirming dismisses this dialog first and then starts the
                                    // system permission request.
                                    startAudioPermissionRequest(scope, activity)
                                }
                            })
                        }.showDialog(activity.supportFragmentManager.beginTransaction())
                }
            }
        }
    }

    /**
     * 请求音频权限
     */
    private fun startAudioPermissionRequest(scope: CoroutineScope, activity: XBaseActivity?) {
        if (activity != null) {
            runIfActivityActive(activity) {
                // onGranted leads to checkPermissionThenCreate, which checks again before
                // creating. No denial handler is passed here.
                activity.requestPermissionsWithDialog(
                    permissions = getAudioPermissions(),
                    onGranted = { checkPermissionThenCreate(activity, scope) },
                    title = activity.getString(R.string.chat_room_permission_title),
                    message = activity.getString(R.string.chat_room_permission_message)
                )
            }
        }
    }

    /**
     * 再次确认有权限后创建房间
     */
    private fun checkPermissionThenCreate(activity: XBaseActivity, scope: CoroutineScope) {
        // If any permission is still missing after the grant callback, nothing happens.
        if (XPermissionsHelper.hasPermissions(activity, *getAudioPermissions())) {
            handleChatRoomCreate(scope, activity)
        }
    }
}
