package com.hb.hichat.app

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each integer a flow emits into a tab badge update on the activity.
 */
class MainActivityIndexCollector(private val activity: MainActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onIndexChanged(value)
    }

    private suspend fun onIndexChanged(index: Int) {
        // -1 hides the badge, any other negative is skipped, and a value such as 3 is passed on to
        // showTabBadge.
        if (index == -1) {
            activity.hideTabBadge()
            return
        }

        if (index < 0) return

        val mPostion = activity.badgeTabIndex
        // A negative badgeTabIndex means there is no badge tab, so nothing is shown.
        if (mPostion >= 0) {
            val lastPivot = activity.tabViews[mPostion]
            activity.showTabBadge(lastPivot, index)
        }
    }
}
