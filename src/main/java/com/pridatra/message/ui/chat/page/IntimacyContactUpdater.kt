package com.pridatra.message.ui.chat.page

import com.hb.lib.base.bean.UserCardInfoBean

internal class IntimacyContactUpdater(private val activity: MessageChatActivity) {
    /**
     * A null card or avatar, or a missing account, binds empty strings.
     */
    fun run(bean: UserCardInfoBean?) {
        activity.binding.toolbar.intimacyContactView.bindAvatars(
            bean?.avatar.orEmpty(),
            activity.accountUuid.orEmpty()
        )
    }
}
