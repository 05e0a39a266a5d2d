/*
 * Binds mike party data to the chat's top-level layout, passing the extra-mode flag and a
 * visibility check on the floating task and alert views.
 */
package com.pridatra.message.ui.chat.page.base

import android.view.View
import com.pridatra.message.bean.MessageMikeParty

/**
 * 麦位派对数据处理器
 */
internal class MikePartyHandler(private val fragment: MessageChatBusinessFragment) {

    /** 判断浮动任务视图和弹窗是否都处于非可见状态 */
    private fun isFloatAndAlertHidden(): Boolean {
        return fragment.chatBinding.floatTaskView.visibility != View.VISIBLE &&
                fragment.chatBinding.alertView.visibility != View.VISIBLE
    }

    /**
     * 处理麦位派对数据变更
     */
    suspend fun handle(party: MessageMikeParty) {
        // The check is a lambda, so visibility is read whenever the layout calls it, not once at
        // bind time.
        fragment.chatBinding.chatTopLevelLayout.bindMikeParty(
            party,
            fragment.isExtraModeEnabled()
        ) { isFloatAndAlertHidden() }
    }
}
