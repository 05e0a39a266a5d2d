package com.pridatra.message.ui.chat.page

import android.text.TextUtils
import com.pridatra.api.bean.GiftBean
import hb.kotlin_extension.visible

internal class GiftAnimationHandler(private val activity: MessageChatActivity) {
    fun run(bean: GiftBean) {
        val gitUrl = bean.icon.orEmpty()
        // A gift with a null or empty icon is ignored, so the container is never made visible.
        if (TextUtils.isEmpty(gitUrl)) return
        visible(activity.binding.giftAnimationContainer)
        getGiftHelperOf(activity).play(gitUrl)
    }
}
