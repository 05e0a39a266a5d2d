/*
 * Takes an optional Boolean and ignores it, so calling handle has no effect.
 */
package com.pridatra.message.ui.chat.page.base

/**
 * 布尔值收集器
 */
internal class ChatBooleanCollector {
    suspend fun handle(value: Boolean?) {
        // 无需处理
    }
}
