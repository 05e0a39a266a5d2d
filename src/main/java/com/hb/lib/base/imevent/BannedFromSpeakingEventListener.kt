/*
 * Handles a banned-from-speaking IM event whose first argument is a JSON string with a content
 * field. In the foreground, the content is shown at once in a tip dialog on the current activity
 * and the shared pending content is cleared. In the background, the content is kept in
 * ShareAppViewModel instead. Malformed JSON is caught and logged.
 */
package com.hb.lib.base.imevent

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.runIfActivityActive
import hb.hwsj.module_str.R
import hb.qim.base.listener.BaseEmListener
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.StringUtils
import org.json.JSONObject

class BannedFromSpeakingEventListener : BaseEmListener() {

    companion object {

        /**
         * Only a FragmentActivity can host the dialog, and other activities get nothing; the title
         * and button text come from string resources.
         */
        private fun showBannedDialog(content: String, it: Activity) {
            if (it is FragmentActivity) {
                val title =
                    BaseOptApplication.getInstance().getString(R.string.WR)
                val confirmText =
                    BaseOptApplication.getInstance().getString(R.string.tt)
                ChatTipDialog.create(
                    TipDialogConfig(
                        title,
                        content,
                        confirmText,
                        ""
                    )
                ).show(
                    it.supportFragmentManager.beginTransaction()
                )
            }
        }

    }

    override fun callback(vararg args: Any?) {
        if (args.isNotEmpty()) {
            val data = args[0]
            if (data is String) {
                try {
                    // A JSONException from bad input lands in the catch below; optString gives an
                    // empty string when content is absent, which skips all further steps.
                    val dataJson = JSONObject(data)
                    val content = dataJson.optString("content")
                    val hasContent = StringUtils.isNotEmpty(content)
                    if (hasContent) {
                        if (AppUtils.isAppForeground()) {
                            val activity: Activity? = runCatching { ActivityUtils.P() }.getOrNull()
                            runIfActivityActive(activity) {
                                showBannedDialog(content, it)
                            }
                            ShareAppViewModel.getInstance().content = ""
                        } else {
                            // In the background, the content is stored in the shared view model
                            // instead of being shown.
                            ShareAppViewModel.getInstance().content = content
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
