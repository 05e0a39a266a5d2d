/*
 * Keeps a text view's badge in step with two shared view-model flows, setting its text and
 * visibility on each combined value.
 */
package com.pridatra.message.ui.chat.page

import android.view.View
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.widget.DynamicTextView
import kotlinx.coroutines.flow.combine

internal class ToolbarBadgeUpdater(
    private val view: DynamicTextView,
    private val messageSource: Int
) {
    suspend fun run() {
        ShareAppViewModel.instance.run {
            // Each emission from either flow gives tabIndex minus badgeCount, clamped at zero, so
            // 3 and 5 give 0.
            tabIndex.combine(badgeCount) { index, count -> (index - count).coerceAtLeast(0) }
                .collect {
                    // Values above 99 are capped, so 150 shows as 99+.
                    view.text = if (it > 99) "99+" else "$it"
                    // The badge is only shown for message source 301
                    view.visibility = if (messageSource == 301 && it > 0) View.VISIBLE else View.GONE
                }
        }
    }
}
