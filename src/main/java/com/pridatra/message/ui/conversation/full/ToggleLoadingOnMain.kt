/*
 * Shows or hides the fragment's loading indicator after switching to the main dispatcher, so
 * suspending callers on other threads can use it.
 */
package com.pridatra.message.ui.conversation.full

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun toggleLoadingOnMain(fragment: ConversationListFragment, showLoading: Boolean) {
    // withContext suspends the caller until the view change on the main thread has finished.
    withContext(Dispatchers.Main) {
        if (showLoading) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
