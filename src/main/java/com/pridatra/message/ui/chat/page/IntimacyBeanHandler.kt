package com.pridatra.message.ui.chat.page

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import kotlinx.coroutines.delay

internal class IntimacyBeanHandler(private val activity: MessageChatActivity) {
    fun run(bean: UserIntimacyInfoBean?) {
        // A null bean leaves the toolbar tags unchanged.
        if (bean == null) {
            return
        }
        // Runs only while the activity is resumed, half a second after the bean arrives.
        activity.lifecycleScope.launchWhenResumed {
            delay(500)
            // Newbie tags show only when the contact view is hidden; missing card info hides both.
            if (activity.binding.toolbar.intimacyContactView.visibility != View.VISIBLE) {
                activity.binding.toolbar.newbieTagView.showNewbie(activity.viewModel.userCardInfo?.isNewPeople ?: false)
                activity.binding.toolbar.maleNewbieTagView.showMaleNewbie(
                    activity.viewModel.userCardInfo?.isShowMaleNewbieTag ?: false
                )
            }
        }
    }
}
