package com.hb.lib.base.message

import com.hb.lib.base.event.MessageEventReceived
import com.hb.lib.base.message.db.MessageImDbUtil
import hb.message.db.entity.HBMessageContentDO
import hb.qim.base.QimClient
import hb.qim.base.listener.BaseEmListener
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus
import org.json.JSONObject

/**
 * Where IM messages come in: each conversation message type is an IM event whose first argument
 * is the message (JSON). A message is parsed, stored with its conversation, posted as
 * [MessageEventReceived] and handed to the receiver listener (the message module's notification
 * dispatch), which processes it unless its conversation is the one open on screen.
 */
object MessageImProxy {

    /** Gets each stored incoming message; [process] is false for the conversation open on screen. */
    interface OnMessageReceiverListener {
        fun onReceiveMessage(message: HBMessageContentDO, process: Boolean)
    }

    @JvmStatic
    val instance: MessageImProxy
        get() = this

    /** The conversation open on screen ("" for none): its messages raise no unread count. */
    var conversationId: String = ""

    @Volatile
    private var appForeground = false

    private var receiverListener: OnMessageReceiverListener? = null

    private val eventTypes = listOf(
        MessageImTypeConstants.PRIVATE_MSG,
        MessageImTypeConstants.SYSTEM_MSG,
        MessageImTypeConstants.INTERACTIVE_MSG,
        MessageImTypeConstants.ACTIVITY_ASSISTANT_MSG
    )

    private var registered = false

    @JvmStatic
    fun init() {
        MessageImDbUtil.init()
    }

    @JvmStatic
    fun setAppForeground(foreground: Boolean) {
        appForeground = foreground
    }

    fun isAppForeground(): Boolean = appForeground

    @JvmStatic
    fun setOnReceiverListener(listener: OnMessageReceiverListener?) {
        receiverListener = listener
    }

    /** Registers the message events with the IM client (once). */
    fun registerImEvents() {
        if (registered) return
        registered = true
        eventTypes.forEach { type ->
            QimClient.register(type, object : BaseEmListener() {
                override fun callback(vararg args: Any?) {
                    val raw = args.firstOrNull() ?: return
                    val json = if (raw is JSONObject) raw.toString() else raw.toString()
                    val message = GsonUtils.fromJson(json, HBMessageContentDO::class.java) ?: return
                    onMessageReceived(message)
                }
            })
        }
    }

    /** Stores [message] with its conversation and tells the open pages and the listener. */
    fun onMessageReceived(message: HBMessageContentDO) {
        message.doExtra(null)
        val inOpenConversation = conversationId.isNotEmpty() && conversationId == message.conversationId
        MessageImDbUtil.updateConversation(message, inOpenConversation)
        XEventBus.post(MessageEventReceived(message))
        receiverListener?.onReceiveMessage(message, !inOpenConversation)
    }

    fun clearUnreadCountByConversationId(conversationId: String) {
        if (conversationId.isEmpty()) return
        MessageImDbUtil.clearUnreadCount(conversationId)
    }
}
