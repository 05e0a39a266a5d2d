package com.pridatra.tribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * The behaviour of the tribe home's content under the app bar: it keeps the content below the
 * bar and tells [setOnFloatHideListener]'s listener when the user scrolls it (true: by a drag,
 * false: by a fling), so the floating buttons can step aside.
 */
class TribeHomeFloatBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private var onFloatHide: ((Boolean) -> Unit)? = null

    fun setOnFloatHideListener(listener: (Boolean) -> Unit) {
        onFloatHide = listener
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            onFloatHide?.invoke(type == ViewCompat.TYPE_TOUCH)
            return true
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}
