/*
 * Shows a fixed VIP tag image that opens a route when tapped and can switch among a few fixed dp
 * sizes. A click first goes through one ClickMethodProxy kept in the companion and shared by every
 * instance, and RouterLaunch runs only when debounceOnClick returns false. setDefaultSize and
 * setMainSmall throw if layoutParams is still null, so they must be called after the view has
 * params from its parent.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.hb.base.R
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.intDpToPx
import com.hb.lib.base.router.RouterLaunch
import com.sunyuan.debounce.lib.MethodHookParam

class VipTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.ic_vip_tag)
        setOnClickListener {
            // The proxy is made on the first click by any instance and then reused by all of them.
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // A true result means debounceOnClick rejected this click, so the route is not
            // launched.
            if (clickMethodProxy!!.debounceOnClick(MethodHookParam.b("com/hb/lib/base/widget/VipTagView", "_init_\$lambda\$0", arrayOf(it)))) {
                return@setOnClickListener
            }
            RouterLaunch.launch(context, "m=personal&a=membership")
        }
    }

    /**
     * Assigning the same params object back to layoutParams is what makes the new 20dp by 12dp
     * size take effect.
     */
    fun setDefaultSize() {
        //20dp * 12dp
        layoutParams!!.apply {
            width = dpToPx(20f, context)
            height = intDpToPx(12, context)
            layoutParams = this
        }
    }

    /** Shows the VIP tag's picture again (a recycled row). */
    fun refresh() {
        setImageResource(R.drawable.ic_vip_tag)
    }

    fun setShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * Only true changes the size, to 23dp by 14dp; false keeps whatever size was set before.
     */
    fun setMainSmall(small: Boolean) {
        if (small) {
            layoutParams!!.apply {
                width = dpToPx(23f, context)
                height = intDpToPx(14, context)
                layoutParams = this
            }
        }
    }

    /**
     * Each time the view becomes VISIBLE while its height is still WRAP_CONTENT, it gets a fixed
     * 26dp by 16dp size. Sizes set by the other setters are kept, and GONE or INVISIBLE skip this
     * step.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            if (layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams!!.apply {
                    width = dpToPx(26f, context)
                    height = intDpToPx(16, context)
                    layoutParams = this
                }
            }
        }
    }

    companion object {
        private var clickMethodProxy: ClickMethodProxy? = null
    }
}
