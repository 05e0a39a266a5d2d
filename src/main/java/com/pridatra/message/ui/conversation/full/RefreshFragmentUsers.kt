/*
 * Refreshes extra user info for the fragment's adapter data. If the fragment has no view model,
 * the helper receives null.
 */
package com.pridatra.message.ui.conversation.full

import com.pridatra.message.helper.ChatUserExtraInfoHelper

internal suspend fun refreshFragmentUsers(fragment: ConversationListFragment) {
    val model=fragment.viewModelOf()
    ChatUserExtraInfoHelper
        .refreshConversationUserInfo(model?.conversationListDataStore?.adapterData)

}
