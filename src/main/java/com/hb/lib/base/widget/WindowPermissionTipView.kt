/*
 * A tip banner with a content line, a close button and a tappable tip label. Closing it stores the
 * current time under a KVCache key and then hides the view. Both click handlers pass through one
 * ClickMethodProxy held in the companion and shared by every instance, and a click is dropped when
 * debounceOnClick returns true. setContent and setTipClickListener rely on the binding that the
 * constructor creates after inflating the layout.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.base.R
import com.hb.base.databinding.LayoutWinPermissionTipViewBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.kvcache.KVCacheUtils

class WindowPermissionTipView : ConstraintLayout {
    private lateinit var binding: LayoutWinPermissionTipViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_win_permission_tip_view, this, true)
        binding = LayoutWinPermissionTipViewBinding.bind(this)
        background = ContextCompat.getDrawable(context, R.drawable.bg_win_permission_tip)
        binding.ivClose.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/hb/lib/base/widget/WindowPermissionTipView", "_init_\$lambda\$0", arrayOf(it)))) {
                return@setOnClickListener
            }
            // The value is stored as epoch milliseconds before the view is set to GONE.
            KVCacheUtils.putLong("call_float_win_tip_show_time", System.currentTimeMillis())
            visibility = View.GONE
        }
    }

    fun setContent(content: String) {
        binding.tvContent.text = content
    }

    /**
     * The listener is wrapped so that tip clicks pass the same shared debounce check as the close
     * button. Calling this again replaces the earlier wrapper.
     */
    fun setTipClickListener(listener: View.OnClickListener) {
        binding.tvTip.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/hb/lib/base/widget/WindowPermissionTipView", "setTipClickListener\$lambda\$1", arrayOf(it)))) {
                return@setOnClickListener
            }
            listener.onClick(it)
        }
    }

    companion object {
        private var clickProxy: ClickMethodProxy? = null
    }
}
