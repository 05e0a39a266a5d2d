/*
 * Handles a punishment notice. While the app is in the foreground, the first event argument, a
 * JSON string, is parsed into a RiskContentBean and shown as a two-button tip dialog on the
 * current activity. Button taps go to PunishChatTipListener along with each button's jump link.
 */
package com.hb.lib.base.imevent

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.bean.RiskContentBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.runIfActivityActive
import hb.qim.base.listener.BaseEmListener
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.GsonUtils

/**
 * 处罚到账通知
 */
class PunishNewGlobalMsgListener : BaseEmListener() {

    companion object {

        /**
         * 显示处罚 dialog
         */
        private fun showPunishDialog(content: String, it: Activity) {
            if (it is FragmentActivity) {
                val chatTipBean = GsonUtils.getGson().fromJson(content, RiskContentBean::class.java)

                val buttonList = chatTipBean.buttonList
                // Button 0 is the confirm action and button 1 the cancel action; a missing entry
                // or field becomes an empty string, e.g. a one-button list leaves give and
                // giveUpJumpLink empty.
                val keep = buttonList?.getOrNull(0)?.desc ?: ""
                val keepJumpLink = buttonList?.getOrNull(0)?.jumpLink ?: ""
                val give = buttonList?.getOrNull(1)?.desc ?: ""
                val giveUpJumpLink = buttonList?.getOrNull(1)?.jumpLink ?: ""
                // The punish text becomes the dialog title, and the body content is left empty.
                val title = chatTipBean.punishContent ?: ""
                val dialogConfig = TipDialogConfig(
                    title = title,
                    content = "",
                    clickText = keep,
                    cancelClickText = give
                )

                val listener = PunishChatTipListener(
                    it,
                    keepJumpLink,
                    giveUpJumpLink
                )

                ChatTipDialog.create(dialogConfig, listener)
                    .show(it.supportFragmentManager.beginTransaction())
            }
        }

    }

    override fun callback(vararg args: Any?) {
        if (args.isNotEmpty()) {
            val data = args[0]
            if (data is String) {
                try {
                    // In the background, the event is dropped; nothing is stored for later, unlike
                    // the banned-speaking handler.
                    if (AppUtils.isAppForeground()) {
                        val activity: Activity? = runCatching { ActivityUtils.P() }.getOrNull()
                        runIfActivityActive(activity) {
                            showPunishDialog(data, it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
