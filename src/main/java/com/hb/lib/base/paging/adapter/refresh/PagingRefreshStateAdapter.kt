package com.hb.lib.base.paging.adapter.refresh

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.hb.lib.base.view.XStaticRefreshLayout
import hb.xstatic.core.interf.OnRefreshListener

/**
 * The page state of a paging list shown on its [refreshLayout]: pulling asks for the first page,
 * the refreshing indicator ends with the answer, an empty first page shows [emptyView] (or a plain
 * one with [emptyContent]/[emptyDrawableRes]) on [backgroundColorRes], a failed one the error's
 * message. [autoRefresh] false keeps pull-to-refresh off. [loadingView] (in [layoutParams]) covers the
 * list while the first page loads.
 */
class PagingRefreshStateAdapter @JvmOverloads constructor(
    private val refreshLayout: XStaticRefreshLayout,
    @ColorRes private val backgroundColorRes: Int = android.R.color.transparent,
    private val emptyContent: String = "",
    @DrawableRes private val emptyDrawableRes: Int = -1,
    private val emptyView: View? = null,
    private val emptyViewParams: FrameLayout.LayoutParams? = null,
    private val autoRefresh: Boolean = true,
    private val loadingView: View? = null,
    private val layoutParams: FrameLayout.LayoutParams? = null,
) : RefreshStateAdapter() {

    private var stateView: View? = null

    init {
        refreshLayout.setEnableRefresh(autoRefresh)
        refreshLayout.setOnRefreshListener(OnRefreshListener { refreshSilently() })
    }

    override fun onStateChanged(state: State) {
        when (state) {
            State.REFRESHING -> {
                setStateView(loadingView, layoutParams)
                refreshLayout.isRefreshing = true
            }
            State.CONTENT -> {
                refreshLayout.finishRefresh(true)
                setStateView(null)
            }
            State.EMPTY -> {
                refreshLayout.finishRefresh(true)
                setStateView(emptyView ?: plainView(emptyContent, emptyDrawableRes), emptyViewParams)
            }
            State.ERROR -> {
                refreshLayout.finishRefresh(false)
                setStateView(plainView(errorMessage.orEmpty(), -1).apply {
                    setOnClickListener { refresh() }
                }, emptyViewParams)
            }
        }
    }

    /** Shows [view] over the list, in the refresh layout's parent at its place; null removes it. */
    private fun setStateView(view: View?, params: FrameLayout.LayoutParams? = null) {
        if (stateView === view) return
        (stateView?.parent as? ViewGroup)?.removeView(stateView)
        stateView = view
        val parent = refreshLayout.parent as? ViewGroup ?: return
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            val lp = params?.let { ViewGroup.MarginLayoutParams(it) } ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            parent.addView(view, parent.indexOfChild(refreshLayout) + 1, parent.generateLayoutParamsFrom(lp))
        }
    }

    private fun ViewGroup.generateLayoutParamsFrom(lp: ViewGroup.MarginLayoutParams): ViewGroup.LayoutParams = when (this) {
        is FrameLayout -> FrameLayout.LayoutParams(lp)
        is androidx.constraintlayout.widget.ConstraintLayout -> androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(lp)
        else -> lp
    }

    private fun plainView(text: String, @DrawableRes icon: Int): View {
        val context = refreshLayout.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
            if (icon != -1) addView(ImageView(context).apply { setImageResource(icon) })
            if (text.isNotEmpty()) addView(TextView(context).apply { this.text = text })
        }
    }
}
