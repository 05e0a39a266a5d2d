/*
 * Passes the draft text unchanged to the input listener's setDraftText.
 */
package com.pridatra.message.ui.chat.page.base

/**
 * 应用草稿文本。
 */
internal fun MessageChatBusinessFragment.applyDraftText(draftText: String) {
    provideInputListener().setDraftText(draftText)
}
