package com.pridatra.message.helper

import android.app.Activity
import android.graphics.BitmapFactory
import com.hb.lib.base.intf.SendMessageGsonCallBack
import com.pridatra.message.bean.MessageChatImageBean
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.bean.MessageChatVoiceBean
import com.google.gson.JsonObject
import com.pridatra.message.event.MessageEventRefresh
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.message.intf.HBMessageChatType
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xstatic.tools.XEventBus

/**
 * Makes the messages a group chat page sends (the tribe chat: texts, pictures and voice notes of
 * the user to the group [groupId]) and hands them to the page: first the local message
 * ([SendMessageGsonCallBack.onMessageCreated], shown at once), then, once a picture or a recording
 * is uploaded, the content to send ([SendMessageGsonCallBack.onUploadComplete]: the page sends it).
 */
class MessageChatHelper(
    private val activity: Activity,
    private val targetId: String,
    private val groupId: String,
    private val chatType: HBMessageChatType,
) {

    private var callback: SendMessageGsonCallBack<HBMessageContentDO>? = null

    /** The message the next [sendEditText] replaces ("": none). */
    private var editMsgId: String = ""

    fun setSendCallback(callback: SendMessageGsonCallBack<HBMessageContentDO>?) {
        this.callback = callback
    }

    fun setEditMsgId(msgId: String) {
        editMsgId = msgId
    }

    /**
     * Sends [text] (its mentions as "$s", the users in [atJson]) as typed: [rawText] is the text
     * with its "@name"s, which the page sends. [replyMessage]: the message replied to (its quote
     * shows in the row). [noCheck]: sent as "family_no_check", unchecked by the word filter.
     */
    fun sendText(
        text: String?,
        atJson: String?,
        extra: String?,
        accountInfo: String?,
        replyMessage: HBMessageContentDO?,
        noCheck: Boolean,
        rawText: String?,
    ) {
        if (text.isNullOrEmpty()) return
        val bean = MessageChatTextBean()
        bean.content = text
        bean.atSomeone = atJson.orEmpty()
        replyMessage?.let {
            bean.setReplyMsgId(it.msgId)
            bean.setReplyContent(it.getHBMessageContentBean(MessageChatTextBean::class.java)?.content)
        }
        val type = if (noCheck) "family_no_check" else "family_text"
        val message = newMessage(type, bean, accountInfo)
        callback?.onMessageCreated(message)
        callback?.onUploadComplete(true, rawText ?: text, type, null, extra.orEmpty(), atJson.orEmpty(), message)
    }

    /** Sends [text] as the new form of the message set by [setEditMsgId]; it replaces that one. */
    fun sendEditText(
        text: String?,
        atJson: String?,
        extra: String?,
        accountInfo: String?,
        replyMessage: HBMessageContentDO?,
        noCheck: Boolean,
    ) {
        if (text.isNullOrEmpty()) return
        val bean = MessageChatTextBean()
        bean.content = text
        bean.atSomeone = atJson.orEmpty()
        bean.setMWithDrawMsgId(editMsgId)
        replyMessage?.let {
            bean.setReplyMsgId(it.msgId)
            bean.setReplyContent(it.getHBMessageContentBean(MessageChatTextBean::class.java)?.content)
        }
        editMsgId = ""
        val type = if (noCheck) "family_no_check" else "family_text"
        val message = newMessage(type, bean, accountInfo)
        callback?.onMessageCreated(message)
        callback?.onUploadComplete(true, text, type, null, extra.orEmpty(), atJson.orEmpty(), message)
    }

    /** Sends the picture at [path]: shown at once, sent once uploaded. */
    fun sendImage(path: String, accountInfo: String?, noCheck: Boolean) {
        val bean = MessageChatImageBean()
        bean.localImageUrl = path
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, size)
        bean.width = size.outWidth.coerceAtLeast(0)
        bean.height = size.outHeight.coerceAtLeast(0)
        val message = newMessage("family_image", bean, accountInfo)
        callback?.onMessageCreated(message)
        uploadImage(message, bean, accountInfo)
    }

    /** Uploads the picture of the failed [message] again (its local file) and sends it. */
    fun resendImage(message: HBMessageContentDO, accountInfo: String?, noCheck: Boolean) {
        val bean = message.getHBMessageContentBean(MessageChatImageBean::class.java) ?: return
        uploadImage(message, bean, accountInfo)
    }

    /** Sends the recording at [path] of [duration] seconds as a message of [contentType]. */
    fun sendVoice(path: String?, duration: Int, contentType: String, accountInfo: String?) {
        if (path.isNullOrEmpty()) return
        val bean = MessageChatVoiceBean()
        bean.localRecordFilePath = path
        bean.voiceTime = duration
        val message = newMessage(contentType, bean, accountInfo)
        callback?.onMessageCreated(message)
        uploadVoice(message, bean, contentType)
    }

    /** Uploads the recording of the failed [message] again and sends it as [contentType]. */
    fun resendVoice(message: HBMessageContentDO, contentType: String) {
        val bean = message.getHBMessageContentBean(MessageChatVoiceBean::class.java) ?: return
        uploadVoice(message, bean, contentType)
    }

    private fun newMessage(contentType: String, bean: MessageChatPayBean, accountInfo: String?): HBMessageContentDO {
        bean.setAccountInfo(accountInfo)
        return ImMessageHelper.createMessage(chatType, groupId, bean).apply {
            conversationId = targetId
            this.contentType = contentType
        }
    }

    private fun uploadImage(message: HBMessageContentDO, bean: MessageChatImageBean, accountInfo: String?) {
        upload(bean.localImageUrl, message, "family_image") { url ->
            bean.picUrl = url
            message.setHBMessageContentBean(bean)
            val content = JsonObject()
            content.addProperty("content", "")
            content.addProperty("describe", "[image]")
            content.addProperty("width", bean.width)
            content.addProperty("height", bean.height)
            content.addProperty("pic_url", url)
            content.addProperty("account_info", accountInfo.orEmpty())
            content.toString()
        }
    }

    private fun uploadVoice(message: HBMessageContentDO, bean: MessageChatVoiceBean, contentType: String) {
        upload(bean.localRecordFilePath, message, contentType) { url ->
            bean.voiceUrl = url
            message.setHBMessageContentBean(bean)
            bean.jsonStr
        }
    }

    /**
     * Uploads [path]; then the page sends the content [content] makes of the file's name. A failed
     * upload marks [message] failed (-2) and has its row drawn again.
     */
    private fun upload(path: String?, message: HBMessageContentDO, contentType: String, content: (String) -> String) {
        if (path.isNullOrEmpty()) return
        XUpload.create().setBucketName("common_public").setFilePaths(listOf(path))
            .setListener(object : OnUploadListener {
                override fun onSuccess(result: String?, list: MutableList<XUploadResponseInfo>?) {
                    val url = list?.firstOrNull()?.name
                    activity.runOnUiThread {
                        if (url.isNullOrEmpty()) {
                            onUploadFailed(message)
                        } else {
                            callback?.onUploadComplete(true, content(url), contentType, url, "", "", message)
                        }
                    }
                }

                override fun onFailure() {
                    activity.runOnUiThread { onUploadFailed(message) }
                }
            }).start()
    }

    private fun onUploadFailed(message: HBMessageContentDO) {
        message.sendStatus = -2
        XEventBus.post(MessageEventRefresh(message))
    }
}
