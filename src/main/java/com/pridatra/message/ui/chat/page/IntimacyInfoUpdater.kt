package com.pridatra.message.ui.chat.page

import android.view.View
import com.hb.lib.base.utils.NumberFormatUtil

internal class IntimacyInfoUpdater(private val activity: MessageChatActivity) {
    fun run() {
        activity.viewModel.intimacyHelper.bindConversation(activity.conversationId.orEmpty())
        activity.binding.toolbar.bindUserCard(
            activity.viewModel.userCardInfo,
            activity.viewModel.intimacyHelper.intimacyState()
        )

        // Level and value are only filled in while the contact view is visible after the user card
        // is bound.
        if (activity.binding.toolbar.intimacyContactView.visibility == View.VISIBLE) {
            // The view gets the intimacy level divided by 10.
            activity.binding.toolbar.intimacyContactView.setLevel(
                activity.viewModel.intimacyHelper.intimacyLevel() / 10
            )
            // The formatted value is followed by the degree Celsius sign.
            activity.binding.toolbar.intimacyValueView.text =
                "${NumberFormatUtil.formatDecimal(activity.viewModel.intimacyHelper.intimacyValue())}\u2103"
        }
    }
}
