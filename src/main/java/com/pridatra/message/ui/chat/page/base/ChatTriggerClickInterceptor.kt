/*
 * Gives the panel library an interceptor that answers false for each trigger view id.
 */
package com.pridatra.message.ui.chat.page.base

import com.effective.android.panel.interfaces.TriggerViewClickInterceptor

/**
 * 面板触发按钮点击拦截器，不拦截任何点击
 */
internal class ChatTriggerClickInterceptor : TriggerViewClickInterceptor {
    override fun intercept(id: Int): Boolean {
        return false
    }
}
