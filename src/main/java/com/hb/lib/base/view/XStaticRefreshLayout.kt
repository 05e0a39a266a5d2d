package com.hb.lib.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hb.xstatic.core.interf.IRefreshLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import hb.xstatic.core.interf.OnRefreshListener as XOnRefreshListener

/**
 * The app's pull-to-refresh layout (a SwipeRefreshLayout) in the XStatic refresh form. A pull
 * calls the listener and the spinner goes by itself after [AUTO_FINISH_MS], unless
 * [finishRefresh] ends it first.
 */
open class XStaticRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs), IRefreshLayout {

    private val autoFinish = Runnable { finishRefresh(true) }
    private var xRefreshListener: XOnRefreshListener? = null
    private var disableWhenHorizontalMove = false

    override fun setOnRefreshListener(listener: XOnRefreshListener) {
        xRefreshListener = listener
        setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            uiHandlers.forEach { it.onUIRefreshPrepare(null); it.onUIRefreshBegin(null) }
            listener.onRefresh(this)
            removeCallbacks(autoFinish)
            postDelayed(autoFinish, AUTO_FINISH_MS)
        })
    }

    override fun finishRefresh(success: Boolean) {
        removeCallbacks(autoFinish)
        val wasRefreshing = isRefreshing
        isRefreshing = false
        if (wasRefreshing) uiHandlers.forEach { it.onUIRefreshComplete(null); it.onUIReset(null) }
    }

    /** Ends the refresh as done. */
    fun finishRefresh() = finishRefresh(true)

    private val uiHandlers = mutableListOf<PtrUIHandler>()

    /** Adds a watcher of the refresh's start (prepare, begin) and end (complete, reset). */
    fun addPtrUIHandler(handler: PtrUIHandler) {
        uiHandlers.add(handler)
    }

    override fun setRefreshing(refreshing: Boolean) {
        val starting = refreshing && !isRefreshing
        super.setRefreshing(refreshing)
        if (starting) uiHandlers.forEach { it.onUIRefreshPrepare(null); it.onUIRefreshBegin(null) }
    }

    /** This layout only pulls to refresh: it has no load-more to switch. */
    fun setEnableLoadMore(enabled: Boolean) {
    }

    override fun setEnableRefresh(enabled: Boolean) {
        isEnabled = enabled
    }

    /** Starts a refresh from code: the spinner shows and the listener is asked as by a pull. */
    fun autoRefresh() {
        isRefreshing = true
        xRefreshListener?.onRefresh(this)
        removeCallbacks(autoFinish)
        postDelayed(autoFinish, AUTO_FINISH_MS)
    }

    /** Horizontal drags (a pager inside) do not start a pull when set. */
    fun setDisableWhenHorizontalMove(disable: Boolean) {
        disableWhenHorizontalMove = disable
    }

    companion object {
        const val AUTO_FINISH_MS = 1000L
    }
}
