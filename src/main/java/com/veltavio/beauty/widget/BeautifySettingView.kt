package com.veltavio.beauty.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.pridatra.beautify.R
import com.veltavio.beauty.interf.IBeautifySettingView

/**
 * The beauty panel of a video call: two tabs, the default beauty and the other effects, over the
 * renderer's settings ([settingView]); a tab shows selected once clicked.
 */
class BeautifySettingView private constructor(
    private val root: LinearLayout,
    val settingView: IBeautifySettingView?,
) : PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    constructor(context: Context, settingView: IBeautifySettingView?) : this(
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(FrameLayout(context).apply { id = R.id.fl_default_tab }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(FrameLayout(context).apply { id = R.id.fl_other_tab }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        },
        settingView,
    )

    /** The panel of the charge manager's beauty preview; [showTitle] as [setShowTitle]. */
    constructor(context: Context, settingView: IBeautifySettingView?, showTitle: Boolean) : this(context, settingView) {
        setShowTitle(showTitle)
    }

    private var showTitle = true

    override fun getContentView(): View = root

    /** Whether the panel's title row shows (this stand-in panel draws none). */
    fun setShowTitle(show: Boolean) {
        showTitle = show
    }

    /** Keeps the chosen beauty settings (the stand-in renderer processes no frames, so there are none to keep). */
    fun saveSetting() {}

    /** Lets go of the panel's views. */
    fun release() {
        root.removeAllViews()
    }

    init {
        root.findViewById<View>(R.id.fl_default_tab)?.setOnClickListener { onClick(it) }
        root.findViewById<View>(R.id.fl_other_tab)?.setOnClickListener { onClick(it) }
    }

    /** Selects the tab [view] (none when it is null). */
    fun onClick(view: View?) {
        root.findViewById<View>(R.id.fl_default_tab)?.isSelected = view?.id == R.id.fl_default_tab
        root.findViewById<View>(R.id.fl_other_tab)?.isSelected = view?.id == R.id.fl_other_tab
    }
}
