/*
 * Same flow as refreshFragmentUsers, but it calls the helper's refreshConversationUserInfoOpt. If
 * there is no view model, it passes null.
 */
package com.pridatra.message.ui.conversation.full

import com.pridatra.message.helper.ChatUserExtraInfoHelper

internal suspend fun refreshFragmentUsersOpt(fragment: ConversationListFragment) {
    val model=fragment.viewModelOf()
    ChatUserExtraInfoHelper
        .refreshConversationUserInfoOpt(model?.conversationListDataStore?.adapterData)

}
