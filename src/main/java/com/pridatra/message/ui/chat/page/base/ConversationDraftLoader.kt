/*
 * Loads the saved draft for the current conversation from the database in the calling coroutine's
 * context and, when one exists, restores it into the input box on the main thread.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.message.db.MessageImDbUtil
import hb.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 会话草稿加载器
 *
 * 负责从DB加载会话草稿并恢复到输入框
 */
class ConversationDraftLoader(private val fragment: MessageChatBusinessFragment) {

    /**
     * 加载会话草稿
     *
     * 流程 :
     * 1. 获取会话ID
     * 2. 从DB加载草稿
     * 3. 草稿不为空时切换到主线程恢复草稿到输入框
     */
    suspend operator fun invoke() {
        // A missing conversation ID falls back to an empty key instead of stopping the load.
        val id = fragment.getConversationId() ?: ""
        val draft =
            MessageImDbUtil.getConversationDraftByConversationId(id)

        // An empty draft skips the switch to the main thread and leaves the input box untouched.
        if (StringUtils.isNotEmpty(draft)) {
            // 草稿需要在主线程设置到UI
            withContext(Dispatchers.Main) {
                restoreConversationDraft(this@ConversationDraftLoader.fragment, draft)
            }
        }
    }
}
