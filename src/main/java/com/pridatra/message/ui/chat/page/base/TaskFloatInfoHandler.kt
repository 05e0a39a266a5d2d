/*
 * Loads task float info into the floating task view: the bean's hint, jump url and button name
 * become an alert text bean with width 1, and the bean is kept as the view's tag.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.ChatAlertTextInfoBean
import com.pridatra.message.bean.PmChatTaskFloatInfoBean
import hb.kotlin_extension.gone

/**
 * 任务浮层信息处理器
 */
internal class TaskFloatInfoHandler(private val fragment: MessageChatBusinessFragment) {

    /** 处理任务浮层信息变更 */
    suspend fun handle(bean: PmChatTaskFloatInfoBean?) {
        // Null info or extra mode leaves the view untouched.
        if (bean == null || fragment.isExtraModeEnabled()) {
            return
        }
        fragment.chatBinding.floatTaskView.apply {
            setContent(
                ChatAlertTextInfoBean(
                    tipsInfo = bean.hintContent.orEmpty(),
                    tipsUrl = bean.jumpUrl.orEmpty(),
                    width = 1,
                    btnName = bean.bottonName.orEmpty()
                )
            )
            tag = bean
            // The view is hidden even after new content is set.
            gone()
        }
    }
}
