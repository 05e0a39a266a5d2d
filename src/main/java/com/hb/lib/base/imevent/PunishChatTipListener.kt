package com.hb.lib.base.imevent

import android.app.Activity
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.router.ARouterManager

/**
 * The two buttons of the punishment notice: each follows its link (an empty link does nothing).
 */
class PunishChatTipListener(
    private val activity: Activity,
    private val confirmJumpLink: String,
    private val cancelJumpLink: String
) : OnChatTipListener {

    override fun onConfirm() = jump(confirmJumpLink)

    override fun onCancel() = jump(cancelJumpLink)

    private fun jump(link: String) {
        if (link.isNotEmpty()) {
            ARouterManager.getInstance().dealJumpData_(activity, link)
        }
    }
}
