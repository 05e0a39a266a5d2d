/*
 * Turns an incoming-call invitation into either an on-screen calling window or a notification, and
 * relays server-side call-end and task-state pushes. An invitation arrives as a raw string map
 * (onCallPushMap, then handleCallPushMap) or as a ready CallChannelInfo (processCallPush). Both
 * paths end the same way: they refuse the invite if the device is busy, and otherwise log it and
 * pass the top activity to showIncomingCall. When refusing, they report the busy state to the
 * server and log a Monitor_call_state event. showIncomingCall chooses the window or
 * CallNotificationHelper based on foreground state, notification permission, SDK level, float
 * permission, ROM and lock state. The lazily created repository is used only by requestHasCall,
 * which asks the server whether a call is pending.
 */
package com.pridatra.call.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CallCardInfo
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallParams
import com.hb.lib.base.bean.CallTaskStatePushRespBean
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.DiscountMatchInfoBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.extension.toSafeInt
import com.hb.lib.base.extension.toSafeLong
import com.hb.lib.base.utils.FloatPermissionManager
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.CallActivity
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.common.data.AccountHelper
import hb.kotlin_extension.createLazy
import hb.logupload.XLogUpload
import hb.qim.base.QimClient
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.EventBusUtils
import hb.utils.GsonUtils
import hb.utils.RomUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xnotification.XNotificationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CallPushReceiverHelper {

    /**
     * The repository is built on first access. Without the JvmName, the property's JVM getter
     * would be named getRepository and clash with the explicit getRepository() below.
     */
    @get:JvmName("repositoryLazy")
    private val repository by createLazy { createRepository() }

    private fun createRepository(): CallRepository {
        return CallRepository()
    }

    private fun getRepository(): CallRepository {
        return repository
    }

    /**
     * A null map is dropped without any logging. Otherwise the map goes to handleCallPushMap,
     * which parses it and applies the busy checks.
     */
    @JvmStatic
    fun onCallPushMap(context: Context?, data: HashMap<String, String>?) {
        if (data == null) {
            return
        }
        handleCallPushMap(context, data)
    }

    @JvmStatic
    @Synchronized
    fun handleCallEnd(channelName: String?) {
        CallNotificationHelper.getInstance().onCallEnded()
        RtcCallingWindowContainer.currentRtcViewModel()?.onServerEndCall(channelName)
    }

    @JvmStatic
    @Synchronized
    fun postCallTaskState(context: Context?, callChannelInfo: CallTaskStatePushRespBean) {
        EventBusUtils.post(callChannelInfo)
    }

    @JvmStatic
    @Synchronized
    fun processCallPush(context: Context?, callChannelInfo: CallChannelInfo) {
        // originToken is filled from token before CallUtils.decodeOriginToken runs, mirroring the
        // map path, which sets originToken from the "token" entry.
        if (callChannelInfo.token != null) {
            callChannelInfo.originToken = callChannelInfo.token
            CallUtils.decodeOriginToken(callChannelInfo)
        }
        // 通话邀请成功告知服务那边
        if (AppConfigHelper.getConfig().openInviteWangCallAck == 1) {
            // The ack runs on the app-wide scope on the IO dispatcher, so the synchronized handler
            // does not wait on the socket. It is sent before the busy checks, so an invite refused
            // below is still acknowledged. A null or blank channel name skips the emit.
            ShareAppViewModel.appScope().safeLaunch({
                withContext(Dispatchers.IO) {
                    var channelName = callChannelInfo.channelName
                    if (channelName.isNullOrBlank()) {
                        return@withContext
                    }
                    QimClient.emit("invite_wangcall_ack", channelName)
                }
            })
        }
        // The busy checks run in a fixed order: phone call, then matching, then chat room. The
        // first that matches reports the state and returns. The logged conversationId comes from
        // the call already on screen, not the incoming one. A null context skips the phone check.
        if (context != null && CallStartCallHelper.isInPhoneCall(context)) {
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 1)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "电话通话中").upload()
            return
        }
        if (context != null && CallStartCallHelper.isInMatchingCall()) {
            // The matching case reports 2, while the phone-call and chat-room cases report 1.
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 2)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "在伪装匹配中").upload()
            return
        }

        // The chat-room check does not depend on context, so it still applies when context is
        // null.
        if (ChatRoomPinsRouter.isInChatRoom()) {
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 1)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "在聊天室中").upload()
            return
        }

        // 邀请旺旺通话-开始
        XLogUpload.event("Monitor_call_invite_wang_call").put("callUuid", callChannelInfo.callUuid)
            .put(
                "conversationId",
                RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
            ).upload()
        // If no activity is on top, the invite is logged but nothing is shown.
        ActivityUtils.getTopActivity()?.let { act ->
            showIncomingCall(context, act, callChannelInfo)
        }
    }

    /**
     * Foreground, or notifications disabled, always goes straight to the window. On SDK 29+ with
     * float permission, Xiaomi and Vivo show a notification when locked and the window when
     * unlocked; other ROMs, or no float permission, get a notification. SDK 28 gets a
     * notification. Below 28, old notifications are cleared and the window is shown. Example: a
     * Vivo device on SDK 31, in the background, unlocked, with float permission, shows the window.
     */
    fun showIncomingCall(context: Context?, act: Activity, callChannelInfo: CallChannelInfo) {
        if (AppUtils.isAppForeground()) {
            showCallWindow(act, callChannelInfo)
            return
        }
        if (!XNotificationUtils.areNotificationsEnabled()) {
            showCallWindow(act, callChannelInfo)
            return
        }
        when {
            Build.VERSION.SDK_INT >= 29 -> {
                // 如果 配置了小窗提醒则不显示通知提醒，直接 小窗 提示用户
                if (FloatPermissionManager.hasFloatPermission(context)) {
                    // 1.检测 是否 显示 悬浮窗权限
                    when {
                        RomUtils.isXiaomi() -> {
                            // 如果是小米手机 则进行 一些处理
                            // 锁屏时显示 通知栏提示
                            if (ScreenUtils.isScreenLocked()) {
                                CallNotificationHelper.getInstance().showCallNotification(act, callChannelInfo)
                            } else {
                                // 小窗提示弹框
                                showCallWindow(act, callChannelInfo)
                            }
                        }
                        RomUtils.isVivo() -> {
                            // 锁屏时显示 通知栏提示
                            if (ScreenUtils.isScreenLocked()) {
                                CallNotificationHelper.getInstance().showCallNotification(act, callChannelInfo)
                            } else {
                                // 小窗提示弹框
                                showCallWindow(act, callChannelInfo)
                            }
                        }
                        else -> {
                            CallNotificationHelper.getInstance().showCallNotification(act, callChannelInfo)
                        }
                    }
                } else {
                    CallNotificationHelper.getInstance().showCallNotification(act, callChannelInfo)
                }
            }
            Build.VERSION.SDK_INT >= 28 -> {
                CallNotificationHelper.getInstance().showCallNotification(act, callChannelInfo)
            }
            else -> {
                CallNotificationHelper.getInstance().clearNotifications()
                showCallWindow(act, callChannelInfo)
            }
        }
    }

    fun showCallWindow(activity: Activity, callChannelInfo: CallChannelInfo) {
        // The window is shown before the notification is cancelled, so a notification posted
        // earlier for this call goes away once the window is up.
        val callParams = CallParams(callChannelInfo,false,"")
        RtcCallingWindowContainer.showCallingWindow(callParams)
        // 收线
        CallNotificationHelper.cancelNotification()
    }

    /**
     * Builds the invite from string entries, with defaults for bad input: missing numbers go
     * through toSafeLong/toSafeInt, callType falls back to VIDEO and mode to MODE_NORMAL. callUuid
     * is read from the "userUuid" key.
     */
    @Synchronized
    fun handleCallPushMap(context: Context?, data: HashMap<String, String>) {
        val callChannelInfo = CallChannelInfo()

        if (data["token"] != null) {
            callChannelInfo.originToken = data["token"]
            CallUtils.decodeOriginToken(callChannelInfo)
        }
        callChannelInfo.conversationId = data["conversationId"].toSafeLong()
        callChannelInfo.callType = data["callType"].toIntOrDefault(CallType.VIDEO.value)
        callChannelInfo.callUuid = data["userUuid"]
        callChannelInfo.nickName = data["nickName"]
        callChannelInfo.avatarUrl = data["avatarUrl"]
        callChannelInfo.gender = data["gender"]
        callChannelInfo.age = data["age"]
        callChannelInfo.country = data["country"]
        callChannelInfo.countryName = data["countryName"]
        callChannelInfo.countryFlagUrl = data["countryFlagUrl"]
        callChannelInfo.price = data["price"]
        callChannelInfo.mode = data["mode"].toIntOrDefault(CallChannelInfo.MODE_NORMAL)
        callChannelInfo.wealthLevel = data["wealthLevel"].toSafeInt()
        callChannelInfo.wealthLevelName = data["wealthLevelName"]
        // discountMatchInfo is always overwritten with the parse result. callCardInfo, by
        // contrast, keeps its default unless the key is present and non-empty.
        callChannelInfo.discountMatchInfo =
            GsonUtils.fromJson(data["discountMatchInfo"] ?: "", DiscountMatchInfoBean::class.java)
        // 通话中的嘉宾卡片
        data["callCardInfo"]?.let {
            if (StringUtils.isNotEmpty(it)) {
                callChannelInfo.callCardInfo = GsonUtils.fromJson(it, CallCardInfo::class.java)
            }
        }
        callChannelInfo.wealthLevelSmallIcon = data["wealthLevelSmallIcon"]
        // toBoolean is true only for "true", ignoring case. Any other text, or a missing key,
        // gives false.
        callChannelInfo.isAttention = data["isAttention"]?.toBoolean() ?: false
        callChannelInfo.endPoint = data["endPoint"].toSafeInt()
        callChannelInfo.targetUid = data["targetUid"].toSafeInt()
        if (StringUtils.isNotEmpty(data["uid"])) {
            // uid is parsed as a long and then narrowed with toInt, so a value beyond the Int
            // range wraps. Example: "123" gives 123. An empty or missing entry leaves uid at its
            // default.
            callChannelInfo.uid = StringUtils.parseLong(data["uid"]).toInt()
        }
        // These are the same three busy checks as processCallPush, but this path sends no invite
        // ack first.
        if (context != null && CallStartCallHelper.isInPhoneCall(context)) {
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 1)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "电话通话中").upload()
            return
        }
        if (context != null && CallStartCallHelper.isInMatchingCall()) {
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 2)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "在伪装匹配中").upload()
            return
        }

        if (ChatRoomPinsRouter.isInChatRoom()) {
            CallStartCallHelper.uploadInPhoneCallState(callChannelInfo.conversationIdStr, 1)
            XLogUpload.event("Monitor_call_state").put("callUuid", callChannelInfo.callUuid)
                .put(
                    "conversationId",
                    RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
                ).put("reason", "在聊天室中").upload()
            return
        }

        // 邀请旺旺通话-开始
        XLogUpload.event("Monitor_call_invite_wang_call").put("callUuid", callChannelInfo.callUuid)
            .put(
                "conversationId",
                RtcCallingWindowContainer.currentRtcViewModel()?.callParams?.callChannelInfo?.conversationIdStr
            ).upload()
        ActivityUtils.getTopActivity()?.let { act ->
            showIncomingCall(context, act, callChannelInfo)
        }
    }

    /**
     * Skips the request when logged out, when no activity is on top, or when CallActivity is
     * already on top. The request is bound to the top activity's lifecycle when it is a
     * LifecycleOwner. HasCallRequestCallback receives the result with that activity.
     */
    fun requestHasCall() {
        if (!AccountHelper.isLoggedIn()) {
            return
        }
        val activity = ActivityUtils.getTopActivity() ?: return
        if (activity is CallActivity) {
            return
        }
        val xRequest = getRepository().checkHasCall()
        if (activity is LifecycleOwner) {
            xRequest.bindLifecycle(activity)
        }
        xRequest.enqueue(HasCallRequestCallback(activity))
    }
}
