package com.hb.lib.base.paging.adapter.refresh

/**
 * State of the whole list page: refreshing, content, empty or error. Subclasses show it
 * (pull-to-refresh layout, empty and error views); [onRefreshListener] starts a reload.
 */
abstract class RefreshStateAdapter {

    enum class State { REFRESHING, CONTENT, EMPTY, ERROR }

    var state: State = State.CONTENT
        private set

    private var onRefreshListener: (() -> Unit)? = null

    fun setOnRefreshListener(listener: () -> Unit) {
        onRefreshListener = listener
    }

    /** Shows the refreshing state and asks for the first page. */
    fun refresh() {
        changeState(State.REFRESHING)
        onRefreshListener?.invoke()
    }

    /** Asks for the first page without showing the refreshing state. */
    fun refreshSilently() {
        onRefreshListener?.invoke()
    }

    /** Back to plain content, ending any refresh indicator. */
    fun reset() {
        changeState(State.CONTENT)
    }

    fun showContent() {
        changeState(State.CONTENT)
    }

    fun showEmpty() {
        changeState(State.EMPTY)
    }

    fun showError(code: Int?, message: String?) {
        errorCode = code
        errorMessage = message
        changeState(State.ERROR)
    }

    var errorCode: Int? = null
        private set
    var errorMessage: String? = null
        private set

    private fun changeState(newState: State) {
        state = newState
        onStateChanged(newState)
    }

    /** Shows [state]. */
    protected open fun onStateChanged(state: State) {
    }
}
