/*
 * After one second, inside runIfActivityActive, takes share text from the activity's Intent and
 * shares it to the current chat through the view model. The callback from shareContent shows a
 * success dialog that finishes the activity.
 */
package com.pridatra.message.ui.chat.page.base

import android.app.Activity
import com.hb.lib.base.dialog.ShareSuccessDialog
import com.hb.lib.base.extension.runIfActivityActive
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import kotlinx.coroutines.delay

/**
 * 执行 `bindAdapter()` 内的延迟分享逻辑，延迟后处理 Intent 中传入的分享文本。
 */
internal suspend fun MessageChatBusinessFragment.runShareIntentAfterDelay() {
    delay(1000L)
    activity.runIfActivityActive { activity: Activity ->
        var shareText = activity.intent.getStringExtra("intent_extra_share_text").orEmpty()
        // An empty or missing extra skips sharing entirely.
        if (StringUtils.isNotEmpty(shareText)) {
            val shareType = activity.intent.getStringExtra("intent_share_type").orEmpty()
            // Clears the extra before sharing, so a later run on the same Intent will not share it
            // again.
            activity.intent.putExtra("intent_extra_share_text", "")
            getChatPageViewModel().shareContent(
                getChatPartnerId().orEmpty(),
                shareText,
                shareType,
                getConversationId2().orEmpty(),
            ) {
                ShareSuccessDialog.newInstance(
                    getString(R.string.Ij),
                ) {
                    // The dialog's callback closes the host activity.
                    activity.finish()
                }.showDialog(childFragmentManager.beginTransaction())
            }
        }
        // Runs whether or not any share text was present.
        getChatPageViewModel().requestPartyMembershipSwitchInfo(getChatPartnerId().orEmpty())
    }
}
