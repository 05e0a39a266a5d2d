package com.hb.lib.base.widget

import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar offset listener that also tells when the bar comes to rest fully expanded, fully
 * collapsed, or leaves either end (IDLE). [onOffsetChange] gets every offset; [onStateChanged]
 * only the changes of state.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        onOffsetChange(appBarLayout, verticalOffset)
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State?)

    open fun onOffsetChange(appBarLayout: AppBarLayout, offset: Int) {
    }
}
