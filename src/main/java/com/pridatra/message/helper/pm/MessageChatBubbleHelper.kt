package com.pridatra.message.helper.pm

import android.content.Context
import com.hb.lib.base.extension.downloadImage
import com.pridatra.message.helper.ChatUserDressInfoHelper
import hb.ximage.XImageCallback
import java.io.File

/**
 * The chat bubbles (dress items): a bubble's picture is downloaded into the image cache, its file
 * becomes the partner's or the signed-in user's bubble in ChatUserDressInfoHelper, and the pages
 * that draw bubbles (registered callbacks) redraw their rows.
 */
object MessageChatBubbleHelper {

    /** A page told when a bubble's picture is ready. */
    interface OnMessageBubbleDownLoadSuccessCallback {
        fun onBubbleDownLoadSuccess()
    }

    private val callbacks = mutableListOf<OnMessageBubbleDownLoadSuccessCallback>()

    fun addDownloadSuccessCallback(callback: OnMessageBubbleDownLoadSuccessCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    /** The pages' callbacks are dropped (the page that registered them is gone). */
    fun release() {
        callbacks.clear()
    }

    /**
     * Downloads the bubble at [url]; [isChatUser]: the partner's bubble, else the signed-in
     * user's. The other side's bubble stays as it is.
     */
    fun loadBubble(context: Context, url: String, isChatUser: Boolean) {
        if (url.isEmpty()) return
        downloadImage(context, url, object : XImageCallback {
            override fun onImageSuccess(file: File) {
                if (isChatUser) {
                    ChatUserDressInfoHelper.updateBubblePath(file.path, ChatUserDressInfoHelper.loginUserBubblePath)
                } else {
                    ChatUserDressInfoHelper.updateBubblePath(ChatUserDressInfoHelper.chatUserBubblePath, file.path)
                }
                callbacks.toList().forEach { it.onBubbleDownLoadSuccess() }
            }

            override fun onImageFailed() {
            }
        })
    }

    /** The bubble the user just put on ([url]) is loaded and shown in the chat's rows. */
    fun showBubble(context: Context, url: String, isChatUser: Boolean) = loadBubble(context, url, isChatUser)
}
