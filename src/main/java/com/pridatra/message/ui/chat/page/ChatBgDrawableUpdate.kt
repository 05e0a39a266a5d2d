package com.pridatra.message.ui.chat.page

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.loadImage
import com.pridatra.resource.R

/**
 * Loads bgPath into the chat background view; the colour placeholder shows until the image
 * arrives, and the given transformation goes through the request options.
 */
internal class ChatBgDrawableUpdate(
    private val activity: MessageChatActivity,
    private val transformation: MultiTransformation<Bitmap>,
    private val bgPath: String
) {
    fun run() {
        loadImage(
            view = activity.binding.chatBgView,
            url = bgPath,
            placeholder = ColorDrawable(ContextCompat.getColor(activity.activity, R.color.v1)),
            centerCrop = true,
            options = RequestOptions().transform(transformation)
        )
    }
}
