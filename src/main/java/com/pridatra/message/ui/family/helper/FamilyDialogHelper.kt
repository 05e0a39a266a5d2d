package com.pridatra.message.ui.family.helper

import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.intf.OnChatTipListener
import com.pridatra.message.R
import hb.utils.kvcache.KVCacheUtils

/** The dialogs the tribe (family) chat shows once: the notice before the first picture sent in a tribe. */
object FamilyDialogHelper {

    private fun firstKey(roomId: String) = "family_first_dialog_$roomId"

    /** Whether the first-picture notice of the tribe [roomId] has not been agreed to yet. */
    fun shouldShowFirstDialog(roomId: String): Boolean = !KVCacheUtils.getBoolean(firstKey(roomId), false)

    /**
     * Shows the notice of the tribe [roomId] over [activity] ([isImage]: before a picture, the only
     * use); once agreed to it does not show again there, and [onConfirm] runs. Cancelling sends nothing.
     */
    fun showFirstDialog(activity: FragmentActivity, roomId: String, isImage: Boolean, onConfirm: () -> Unit) {
        ChatTipDialog.newInstance(
            TipDialogConfig(
                title = activity.getString(R.string.family_first_image_title),
                content = activity.getString(R.string.family_first_image_content),
                clickText = activity.getString(hb.hwsj.module_str.R.string.confirm),
                cancelClickText = activity.getString(hb.hwsj.module_str.R.string.cancel),
                showCLoseIcon = false
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    KVCacheUtils.putBoolean(firstKey(roomId), true)
                    onConfirm()
                }
            }
        ).show(activity.supportFragmentManager.beginTransaction())
    }
}
