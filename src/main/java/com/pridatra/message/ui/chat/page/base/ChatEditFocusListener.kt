/*
 * Implements the panel library's edit-focus callback with an empty body, so focus changes on the
 * edit box trigger nothing here.
 */
package com.pridatra.message.ui.chat.page.base

import android.view.View
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener

/**
 * 编辑框焦点变更监听
 */
internal class ChatEditFocusListener : OnEditFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // 无需处理
    }
}
