/*
 * Reacts to mention input in the chat text box by hiding the soft keyboard and opening the room's
 * member picker, passing the member role from the view model.
 */
package com.pridatra.message.ui.tribe

import android.content.Context
import com.hb.lib.base.utils.at.MentionTextWatcher
import com.pridatra.tribe.api.router.TribePinsRouter
import hb.utils.KeyboardUtils

class MentionUserWatcher(
    private val fragment: TribeChatFragment,
    context: Context,
) : MentionTextWatcher(context) {
    override fun onMentionInput() {
        // 检测Group
        if (fragment.argRoomUuid > 0 && !fragment.deletingAt) {
            KeyboardUtils.hideSoftInput(fragment.requireActivity())
            TribePinsRouter.openAllMembersAt(
                fragment.requireActivity(),
                fragment.argRoomUuid,
                fragment.viewModel.memberRole,
                100
            )
        }
    }
}
