/*
 * Kotlin extension helpers for Android views: suspending until a view's next layout pass, choosing
 * a coroutine scope tied to the view or its activity, deferring RecyclerView work until scrolling
 * stops, tearing down a Lottie animation, building TextSwitcher children and toggling grayscale on
 * images. The functions are independent of each other, except that postWhenScrollIdle uses
 * runIfScrollIdle for its deferred check.
 */
package com.hb.lib.base.extension

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import hb.kotlin_extension.viewScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@ExperimentalCoroutinesApi
suspend fun View.awaitLayoutChange() {
    // Suspends until the first layout change after the listener is added; if the coroutine is
    // cancelled first, the listener is removed, so a later layout never calls back into it.
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself, so it fires once and resume is called only once.
                view?.removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        }
        cont.invokeOnCancellation {
            this.removeOnLayoutChangeListener(listener)
        }
        this.addOnLayoutChangeListener(listener)
    }
}

val View.viewCoroutineScope: CoroutineScope
    get() {
        // Any exception from the view-tree lookup is treated as "no owner", and the code falls
        // through to the activity.
        val lifecycleScope = try {
            this.findViewTreeLifecycleOwner()?.lifecycleScope
        } catch (e: Exception) {
            null
        }
        if (lifecycleScope != null) {
            return lifecycleScope
        }
        val activity = this.context.findActivity()
        // An activity that is a LifecycleOwner supplies its scope, so the work is cancelled with
        // the activity rather than with this view.
        return if (activity is LifecycleOwner) {
            activity.lifecycleScope
        } else {
            // The view-bound scope is rebuilt only when its Job is already cancelled; a live scope
            // is returned as it is.
            if (this.viewScope().coroutineContext[Job]?.isCancelled == true) {
                // 清除已取消的缓存作用域，下次获取时重新创建
                this.setTag(-66440490, null)
            }
            this.viewScope()
        }
    }

/**
 * RecyclerView 空闲时立即执行，否则 post 之后仅在空闲时执行
 */
fun RecyclerView.postWhenScrollIdle(block: () -> Unit) {
    // When a layout pass is running or the list is scrolling, the block is retried once on the
    // next message; if the list is still busy then, runIfScrollIdle drops it and does not try
    // again.
    if (this.isComputingLayout || this.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
        post { runIfScrollIdle { block() } }
    } else {
        block()
    }
}

/**
 * 仅仅当 RecyclerView滚动停止后执行给定的方法，否则不执行
 */
fun RecyclerView.runIfScrollIdle(function: () -> Unit) {
    if (!this.isComputingLayout && this.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        function()
    }
}

fun LottieAnimationView.releaseLottie() {
    try {
        // Each step runs in order; a throw from any step skips the steps after it and is
        // swallowed.
        cancelAnimation()
        (drawable as? LottieDrawable)?.clearComposition()
        removeAllAnimatorListeners()
        removeAllUpdateListeners()
    } catch (ignore: Throwable) {
    }
}

fun TextSwitcher.setTextViewFactory(lines: Int = 1) {
    setFactory {
        TextView(context).apply {
            // These layout params center the TextView inside the switcher frame, while the gravity
            // set further down aligns the text itself left and vertically centered.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
            textSize = 12f
            // For example, lines = 3 lets the text wrap to three lines before the END ellipsis is
            // applied, while the default of 1 forces a single line.
            if (lines == 1) {
                isSingleLine = true
            } else {
                maxLines = lines
            }
            ellipsize = TextUtils.TruncateAt.END
            isFocusableInTouchMode = true
            marqueeRepeatLimit = -1
            setTextColor(Color.WHITE)
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            isSelected = true
        }
    }
}

fun ImageView.setGrayscale(grayscale: Boolean) {
    if (grayscale) {
        // Saturation 0 turns every pixel into a gray of matching brightness; passing false clears
        // any color filter on the view, including one that another caller set.
        val grayMatrix = ColorMatrix()
        grayMatrix.setSaturation(0f)
        val colorFilter = ColorMatrixColorFilter(grayMatrix)
        this.colorFilter = colorFilter
    } else {
        this.clearColorFilter()
    }
}
