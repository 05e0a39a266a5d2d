/*
 * Turns incoming IM message entities into user alerts: a system notification when the app is in
 * the background, or an in-app popup when it is in the foreground. dispatchMessage is the entry
 * point. It drops some messages, then calls handleAndroidNotificationShow and handleNotifyMessage
 * in that order. The first builds an XNotification with a click intent and an avatar that loads
 * asynchronously, and posts it through showNotificationAndPlaySound on the main executor. The
 * second suppresses alerts on call, chat room, game and certain list pages before delegating to
 * ImMessageNotifyHelpr. The shared lastNotifyTime spaces notification sounds at least two seconds
 * apart.
 */
package com.pridatra.message.base.dispatch

import android.app.Activity
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.hb.lib.base.extension.downloadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.message.repository.MessageImRepository
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.MessageChatRtcBean
import com.pridatra.message.helper.ImMessageNotifyHelpr
import com.pridatra.message.helper.NotificationControlHelper
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.conversation.full.FoldConversationListActivity
import com.pridatra.message.ui.secretary.full.H5ActivityLittleSecretaryActivity
import com.pridatra.message.util.MessageAudioPlayer
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.MessageTypeConfigUtil
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.message.util.ConversationDescInjectHelper
import hb.message.util.HBMessageUtils
import hb.qim.base.QimClient
import hb.utils.ActivityUtils
import hb.utils.ImageUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.ximage.XImageCallback
import hb.xnotification.XNotification
import hb.xstatic.XStatic
import hb.xthread.XThreadPool
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Singleton with one piece of mutable state, lastNotifyTime, which every call of
 * handleAndroidNotificationShow reads and may update.
 */
object MessageReceiverNotificationHelper {
    /**
     * Epoch seconds of the last notification allowed to play a sound; starting at 0 means the
     * first message always passes the two-second gap check.
     */
    @JvmField
    var lastNotifyTime = 0L

    /**
     * Passed to the builder's channel setter: the channel shows a badge and never vibrates; the
     * SDK guard is needed because NotificationChannel only exists from API 26.
     */
    private fun configureChannel(channel: NotificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setShowBadge(true)
            channel.enableVibration(false)
        }
    }

    /**
     * Final step shared by every branch of handleAndroidNotificationShow. It records the
     * conversation-to-notifyId pairing before showing, and plays a sound only if playAudio
     * survived the page and rate-limit checks. conversationId must be non-null, or the !! throws.
     */
    private fun showNotificationAndPlaySound(
        conversationId: String?,
        builder: XNotification.Builder,
        playAudio: Ref.BooleanRef,
    ) {
        NotificationControlHelper.recordNotification(conversationId!!, builder.getNotifyId())
        XNotification.showNotification(builder)
        if (playAudio.element) {
            MessageAudioPlayer.playNotifySound()
        }
    }

    /**
     * TextUtils.equals is null-tolerant, so a null msgType simply yields false.
     */
    fun isChatMsgType(msgType: String): Boolean = TextUtils.equals(
        msgType,
        "private_msg"
    ) || TextUtils.equals(
        msgType,
        "activity_assistant_msg"
    )

    /**
     * Builds a system notification only for chat message types received while the app is
     * backgrounded. The steps are: decide sound muting, derive title and nickname, choose the
     * click intent, apply the sound rate limit, then resolve the avatar.
     */
    fun handleAndroidNotificationShow(msg: HBMessageContentDO) {
        val msgType = msg.msgType
        val isMsgType = isChatMsgType(msgType)

        if (!isMsgType) {
            return
        }

        QimClient.getContext() ?: return

        // A mutable box rather than a plain var, so later steps can clear it and the asynchronous
        // image callbacks read its final value.
        val playAudio = Ref.BooleanRef()
        playAudio.element = true
        // 获取当前 Activity
        val topActivity: Activity? = runCatching { ActivityUtils.getTopActivity() }.getOrNull()

        // A null top activity leaves sound on here, but the intent step below then returns, so no
        // notification appears at all.
        if (topActivity != null) {
            // 连麦页面、聊天室页面、游戏房页面不播放提示音
            if (CallPinsRouter.callService.isCallActivity(topActivity)
                || CallPinsRouter.callService.isMatchCallActivity(topActivity)
                || ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(topActivity)
                || GamePinsRouter.gameService.isGameRoomActivity(topActivity)
                || GamePinsRouter.gameService.isGameFullActivity(topActivity)
            ) {
                playAudio.element = false
            }
        }
        val context = QimClient.getContext() ?: return
        val unReadMsgType = msg.msgType

        // msgType must be non-null here or the !! throws; the isChatMsgType check above already
        // filtered it to one of two strings.
        var unReadMsg = MessageImRepository.isUnReadMsgType(unReadMsgType!!)
        // Foreground alerts are left to handleNotifyMessage; this branch handles only the
        // backgrounded case.
        if (!ARouterManager.getAppService().isAppInForeground && unReadMsg) {
            val accountInfoDO = HBMessageAccountHelper.getInstance().getAccountInfo(msg.senderUuid)
            var title: String? = ""
            // Empty when the account is unknown or has no nickname; the empty value is replaced by
            // a default title further down.
            var nikeName: String? = if (accountInfoDO == null) {
                ""
            } else {
                if (TextUtils.isEmpty(accountInfoDO.nickName)) {
                    ""
                } else {
                    accountInfoDO.nickName
                }
            }

            if (msg.hbMessageContentBean != null) {
                msg.readDBDoExtra()
            }
            // 优先使用注入的会话描述
            if (ConversationDescInjectHelper.isInjected) {
                title = ConversationDescInjectHelper.getInjector().getConversationDesc(msg)
            } else if (msg.hbMessageContentBean != null) {
                title = if (TextUtils.isEmpty(msg.hbMessageContentBean!!.describe)) {
                    msg.hbMessageContentBean!!.content
                } else {
                    msg.hbMessageContentBean!!.describe
                }
            }
            // Any remaining empty title, including a null from the injector, falls back to the
            // default content string.
            if (TextUtils.isEmpty(title)) {
                title = XStatic.getString(R.string.message_notify_default_content)
            }
            // Assistant messages get the assistant title; every other chat message gets the
            // generic one.
            if (TextUtils.isEmpty(nikeName)) {
                nikeName = if (TextUtils.equals(
                        msg.msgType,
                        "activity_assistant_msg"
                    )
                ) {
                    XStatic.getString(R.string.message_notify_assistant_title)
                } else {
                    XStatic.getString(R.string.message_notify_default_title)
                }
            }

            val conversationId = msg.conversationId

            // 设置通知点击事件
            var pendingIntent: PendingIntent

            // Without a live top activity there is no context for the PendingIntent, so the whole
            // notification is abandoned.
            var intent = if (topActivity == null) {
                return
            } else {
                if (topActivity.isFinishing) {
                    return
                }
                if (TextUtils.equals(
                        msg.contentType,
                        "followed_in_party"
                    )
                ) {
                    // roomId stays 0 if msgContent is not valid JSON, and optLong also returns 0
                    // when partyId is absent.
                    var roomId: Long = 0
                    try {
                        val contentJsonObject = JSONObject(msg.msgContent)
                        roomId = contentJsonObject.optLong("partyId")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // 打点统计
                    ThinkingDataGlobalValue.setEnterRoomSource(66)
                    ChatRoomPinsRouter.obtainChatRoomService().getJoinChatRoomNotifyMiddleIntent(topActivity, roomId)
                } else if (TextUtils.equals(
                        msg.msgType,
                        "activity_assistant_msg"
                    )
                ) {
                    Intent(topActivity, H5ActivityLittleSecretaryActivity::class.java)

                } else {
                    val chatIntent = Intent(topActivity, MessageChatActivity::class.java)
                    // Picks the peer: if the logged-in account is the receiver, the chat opens
                    // with the sender; otherwise it opens with the receiver.
                    val accountUuid = if (TextUtils.equals(
                            AccountHelper.getAccountUuid(),
                            msg.receiverUuid
                        )
                    ) msg.senderUuid else msg.receiverUuid
                    chatIntent.putExtra("intent_extra_account_uuid", accountUuid)
                    chatIntent
                }
            }

            // Android 12 (S) requires an explicit mutability flag on PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
            // code.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code is derived from the conversation, so each conversation keeps its own intent.
            pendingIntent = PendingIntent.getActivity(topActivity, conversationId.hashCode(), intent, flags)
            // 两次提示音之间至少间隔 2 秒
            val currentStampTime = System.currentTimeMillis() / 1000

            // Rate limit in whole seconds, applied only when sound is still on. With
            // lastNotifyTime 100, a message at 101 is muted and leaves the stamp at 100. One at
            // 102 plays and sets it to 102. A clock earlier than the stamp mutes the sound.
            if (playAudio.element && currentStampTime > 0) {
                if (currentStampTime > lastNotifyTime) {
                    if (currentStampTime - lastNotifyTime >= 2) {
                        lastNotifyTime = currentStampTime
                    } else {
                        playAudio.element = false
                    }
                } else {
                    playAudio.element = false
                }
            }
            // The builder turns off its own sound and vibration; sound comes only from
            // MessageAudioPlayer in showNotificationAndPlaySound.
            val notifyId = HBMessageUtils.getNotifyId(conversationId)
            val builder = XNotification.Builder()
                .setNotifyId(notifyId)
                .setChannelId("12323")
                .setChannelName("Push")
                .setUseCustomizeVibrate(true)
                .setUseCustomizeSound(true)
                .setSoundEnable(false)
                .setVibrateEnable(false)
                .setClickData(true)
                .setShowWhen(true)
                .setShowAppNotify(true)
                .setSmallIcon(com.hb.base.R.drawable.ic_notify)
                .setContentTitle(nikeName)
                .setContentText(title)
                .setPendingIntentFlags(flags)
                .setContentIntent(pendingIntent)
                .setNotificationChannelSetter { channel -> configureChannel(channel) }
            // Avatar source order: the pay bean's userAvatarUrl first, then the cached account
            // avatar.
            var avatarUrl: String? = ""
            var messageChatPayBean = msg.getHBMessageContentBean(MessageChatPayBean::class.java)
            if (messageChatPayBean != null) {
                avatarUrl = messageChatPayBean.userAvatarUrl
            }
            if (StringUtils.isEmpty(avatarUrl) && accountInfoDO != null) {
                if (!TextUtils.isEmpty(accountInfoDO.avatar)) {
                    avatarUrl = accountInfoDO.avatar
                }
            }
            if (StringUtils.isNotEmpty(avatarUrl)) {
                // Every callback path ends by showing the notification, so a failed download only
                // loses the large icon.
                downloadImage(
                    context,
                    WebpUtils.getWebpUrl(avatarUrl, ChatHostHelper.getUserAlbumUrl2())!!,
                    object : XImageCallback {
                        override fun onImageFailed() {
                            XThreadPool.getMainExecutor().execute {
                                showNotificationAndPlaySound(
                                    conversationId,
                                    builder,
                                    playAudio,
                                )
                            }
                        }

                        // The file is decoded on the IO executor at a 100x100 bound, and the
                        // builder is touched and shown back on the main executor.
                        override fun onImageSuccess(file: File) {
                            if (file.exists()) {
                                XThreadPool.getIoExecutor().submit {
                                    val bitmap: Bitmap? = ImageUtils.getBitmap(file.absolutePath, 100, 100)
                                    XThreadPool.getMainExecutor().execute {
                                        // A null or recycled bitmap leaves the builder without a
                                        // large icon rather than blocking the notification.
                                        if (bitmap != null && !bitmap.isRecycled) {
                                            builder.setLargeIcon(bitmap)
                                        }
                                        showNotificationAndPlaySound(
                                            conversationId,
                                            builder,
                                            playAudio,
                                        )
                                    }
                                }
                            } else {
                                XThreadPool.getMainExecutor().execute {
                                    showNotificationAndPlaySound(
                                        conversationId,
                                        builder,
                                        playAudio,
                                    )
                                }
                            }
                        }
                    },
                )
            } else {
                // No avatar URL: a bundled drawable chosen by message type, posted to the main
                // executor like the asynchronous paths.
                if (TextUtils.equals(
                        msg.msgType,
                        "activity_assistant_msg"
                    )
                ) {
                    builder.setLargeIcon(com.pridatra.message.R.drawable.ic_assistant_avatar)
                } else {
                    builder.setLargeIcon(com.hb.base.R.drawable.ic_notify)
                }
                XThreadPool.getMainExecutor().execute {
                    showNotificationAndPlaySound(
                        conversationId,
                        builder,
                        playAudio,
                    )
                }
            }
        }
    }

    /**
     * Returns true when it claims the message: a party-follow private message addressed to the
     * current account. It returns true even if it ends up showing nothing, so handleNotifyMessage
     * stops. A false result lets the caller continue with its normal handling.
     */
    fun handlePartyFollowNotify(msg: HBMessageContentDO): Boolean {
        val msgType = msg.msgType

        if (!TextUtils.equals(
                "followed_in_party",
                msg.contentType
            ) || "private_msg" != msgType
            || !TextUtils.equals(msg.receiverUuid, AccountHelper.getAccountUuid())
        ) {
            return false
        }

        // 获取当前 Activity
        val topActivity: Activity? = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        // Each of these pages swallows the party-follow alert entirely; the chat page check here
        // is absent from handleAndroidNotificationShow's sound muting.
        if (topActivity != null && CallPinsRouter.callService.isCallActivity(topActivity)) {
            return true
        }
        if (topActivity != null && CallPinsRouter.callService.isMatchCallActivity(topActivity)) {
            return true
        }
        if (topActivity != null && ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(topActivity)) {
            return true
        }
        if (topActivity != null && MessagePinsRouter.chatRouter.isChatActivity(topActivity)) {
            return true
        }
        if (topActivity != null && GamePinsRouter.gameService.isGameRoomActivity(topActivity)) {
            return true
        }
        if (topActivity != null && GamePinsRouter.gameService.isGameFullActivity(topActivity)) {
            return true
        }

        // When backgrounded nothing is shown here; the system notification from
        // handleAndroidNotificationShow covers that case.
        if (ARouterManager.getAppService().isAppInForeground) {
            ImMessageNotifyHelpr.showPrivateMsgNotify(msg)
        }

        return true
    }

    /**
     * 处理通知消息的消息提示、更新
     */
    fun handleNotifyMessage(msg: HBMessageContentDO, isScoreMarket: Boolean?) {

        // Content types listed in the ignored config get no in-app alert, though dispatchMessage
        // has already run the system-notification path.
        val configureActive = MessageTypeConfigUtil.getIgnoredContentTypes().contains(msg.contentType)
        // 不处理通知
        if (configureActive) {
            return
        }

        val msgType = msg.msgType

        // Party-follow messages are handled, or deliberately dropped, entirely by
        // handlePartyFollowNotify.
        if (handlePartyFollowNotify(msg)) {
            return
        }

        // 当前处于首页消息 Tab 时不提醒
        try {
            // If the check throws, the exception is swallowed and processing continues as if not
            // on the message tab.
            if (ARouterManager.getAppService().isNavToTopTabMessage) {
                return
            }
        } catch (e: Throwable) {
        }

        // 获取当前 Activity
        val topActivity: Activity? = runCatching { ActivityUtils.getTopActivity() }.getOrNull()

        // 连麦页面、聊天室页面、游戏房页面不提醒播放声音，不显示通知
        if (topActivity != null && CallPinsRouter.callService.isCallActivity(topActivity)) return
        if (topActivity != null && CallPinsRouter.callService.isMatchCallActivity(topActivity)) return
        if (topActivity != null && CallPinsRouter.callService.isAdmobActivity(topActivity)) return
        // The chat room page suppresses the alert unless isScoreMarket is exactly true; null
        // counts as false.
        if ((topActivity != null && ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(topActivity))
            && isScoreMarket != true
        ) return
        if (topActivity != null && GamePinsRouter.gameService.isGameRoomActivity(topActivity)) return
        if (topActivity != null && GamePinsRouter.gameService.isGameFullActivity(topActivity)) return

        // Also true for subclasses of FoldConversationListActivity, because of the is check.
        if (topActivity is FoldConversationListActivity) {
            // 折叠会话列表页面，不提醒
            return
        }

        // Suppressed only when both hold: the top activity is the navigation activity and the chat
        // room service reports the hall page.
        if (topActivity != null && ARouterManager.getAppService().isNavigationActivity(topActivity)
            && ChatRoomPinsRouter.obtainChatRoomService().isHallPage()
        ) {
            // 导航页中的大厅页面，不提醒
            return
        }

        // Only private messages addressed to the current account reach the popup. The top activity
        // is fetched again, and an open chat page suppresses the alert. remind and intimacy_level
        // content never pop up, and the app must be in the foreground.
        if ("private_msg" == msgType
            && TextUtils.equals(msg.receiverUuid, AccountHelper.getAccountUuid())
        ) {
            // 获取当前 Activity
            val topActivityNew: Activity? = runCatching { ActivityUtils.getTopActivity() }.getOrNull()

            // 处于聊天页面时直接返回，不提醒
            if (MessagePinsRouter.chatRouter.isChatActivity(topActivityNew)
                && TextUtils.equals(msg.receiverUuid, AccountHelper.getAccountUuid())
            ) {
                return
            }
            // remind 消息和好感度升级消息不弹出提示
            if (!TextUtils.equals("remind", msg.contentType)
                && !TextUtils.equals("intimacy_level", msg.contentType)
                && ARouterManager.getAppService().isAppInForeground
            ) {
                try {
                    // Rechecked immediately before showing; a throw is again ignored and the popup
                    // proceeds.
                    if (ARouterManager.getAppService().isNavToTopTabMessage) {
                        return
                    }
                } catch (e: Throwable) {
                }
                ImMessageNotifyHelpr.showPrivateMsgNotify(msg)
            }
        }
    }


    /**
     * True only for a female account with opposite_hang_up or actively_hang_up content whose RTC
     * bean has the exception-tip flag set. If any step throws, runCatching yields null, which
     * callers treat as not true.
     */
    private fun isGirlRtcCallExceptionTip(msg: HBMessageContentDO): Boolean? = runCatching {
        var isExceptionTip = false
        if (AccountHelper.isFemale() && (msg.contentType == "opposite_hang_up"
                    || msg.contentType == "actively_hang_up")
        ) {
            val messageChatRtcBean = msg.getHBMessageContentBean(MessageChatRtcBean::class.java)
            if (messageChatRtcBean != null && messageChatRtcBean.isGirlRtcCallExceptionTip) {
                // 女生连麦异常提示消息需要提醒
                isExceptionTip = true
            }
        }
        isExceptionTip
    }.getOrNull()


    /**
     * Entry point; process false, a null message or a null QimClient context drops the message
     * before any alert logic runs.
     */
    fun dispatchMessage(msg: HBMessageContentDO?, process: Boolean) {
        // 如果消息为空或者上下文为空，直接返回
        if (msg == null || QimClient.getContext() == null) {
            return
        }
        if (!process) {
            return
        }

        // 获取当前消息的内容类型
        val contentType = msg.contentType

        if (TextUtils.equals(
                "remind", contentType
            )
        ) {
            // remind content is dropped here for both paths, not only the popup.
            return
        }

        // Content types the repository treats as conversation types are dropped before any alert.
        if (MessageImRepository.getConversationMsgTypes()
                .contains(contentType)
        ) {
            return
        }

        // 挂断类消息
        val isHangUpMsg = (contentType == "opposite_hang_up"
                || contentType == "actively_hang_up"
                || contentType == "connected_hang_up")
        // The same result serves as the hang-up gate and as the chat room override in
        // handleNotifyMessage. connected_hang_up never passes, because the helper returns true
        // only for the other two hang-up types.
        val isScoreMarket: Boolean? = isGirlRtcCallExceptionTip(msg)
        // 挂断类消息只有在异常提示时才提醒
        val processMsg = if (isHangUpMsg) isScoreMarket == true else true
        // System notification first, then the in-app popup; each is gated by foreground state, so
        // normally at most one of them appears.
        if (processMsg) {
            handleAndroidNotificationShow(msg)
            handleNotifyMessage(msg, isScoreMarket)
        }
    }
}
