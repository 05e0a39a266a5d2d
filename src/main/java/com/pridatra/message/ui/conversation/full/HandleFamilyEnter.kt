/*
 * Updates the conversation list header's tribe views from a family-enter bean and drops family
 * chat rows from the list's data store.
 */
package com.pridatra.message.ui.conversation.full

import androidx.core.view.isVisible
import com.pridatra.message.bean.MessageFamilyEnterBean
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.kotlin_extension.gone

internal fun handleFamilyEnter(fragment: ConversationListFragment, bean: MessageFamilyEnterBean?) {
    // A null bean or a switch that is not true takes the else branch, which hides both tribe
    // views.
    if (bean?.tribeSwitch == true) {
        fragment.headerViewOf().tribeEnterView.setData(bean)
        fragment.headerViewOf().myTribeView.setData(bean)
        // The last tribe message is shown only if the view is visible after setData.
        if (fragment.headerViewOf().myTribeView.isVisible) {
            fragment.headerViewOf().myTribeView.setLastMessage(
                TribeMsgHelper.lastMessageLiveData().value
            )
        }
        // A joined family with a uuid passes that uuid for deletion; otherwise an empty list is
        // passed.
        if (bean.familyUuid != null && bean.isJoinFamily) {
            fragment.viewModelOf()?.conversationListDataStore?.deleteFamilyChatMessages(arrayListOf(bean.familyUuid.toString()))
        } else {
            fragment.viewModelOf()?.conversationListDataStore?.deleteFamilyChatMessages(arrayListOf())
        }

    } else {
        fragment.headerViewOf().tribeEnterView.gone()
        fragment.headerViewOf().myTribeView.gone()
    }
}
