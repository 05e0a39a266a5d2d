/*
 * Refreshes extra user info for the conversation list each time the list stops scrolling. The
 * listener hands the recycler view, the view model and its adapter data to
 * ChatUserExtraInfoHelper.requestDataWithRange. That helper's callback then calls
 * loadUserExtraInfo, which launches the refresh in the fragment's lifecycle scope.
 */
package com.pridatra.message.ui.conversation.full

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.helper.ChatUserExtraInfoHelper
import com.pridatra.message.ui.main.message.MessageConversationViewModel
import hb.message.db.entity.HBMessageConversationDO
import hb.xrequest.launchRequest

internal class ConversationScrollListener(val model: MessageConversationViewModel, val fragment: ConversationListFragment):RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only request extra user info once scrolling has stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ChatUserExtraInfoHelper
                .requestDataWithRange(
                    recyclerView,
                    model,
                    model.conversationListDataStore.adapterData
                ) {
                    // The callback receives a list from the helper and passes it on.
                    loadUserExtraInfo(fragment, model,it)
                }

        }
    }

    companion object{
        internal fun loadUserExtraInfo(
            fragment: ConversationListFragment,
            model: MessageConversationViewModel,
            list: List<HBMessageConversationDO>
        ) {
            // Runs in the fragment's lifecycleScope, so the request is cancelled when the
            // fragment's lifecycle is destroyed. It refreshes the model's whole adapterData, not
            // the list argument.
            fragment.lifecycleScope.launchRequest({
                ChatUserExtraInfoHelper
                    .refreshConversationUserInfo(model.conversationListDataStore.adapterData)

            }
            ) { true }

        }

    }
}
