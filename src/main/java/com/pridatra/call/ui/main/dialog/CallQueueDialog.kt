package com.pridatra.call.ui.main.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.utils.ActivityUtils

/**
 * A dialog of the main page's pop-up queue that its page builds with the activity: the queue
 * shows it (onDismiss, as the queue's types name it), takes it down (onShow), and is told when it
 * closed so that the next one may show.
 */
abstract class CallQueueDialog(val activity: Activity) : Dialog(activity), BasePopLayerType {

    private var popLayerConfig: PopLayerConfig? = null

    /** Rows of the dialog, top to bottom. */
    protected val content = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    init {
        setContentView(content)
        setOnDismissListener { popLayerConfig?.finish() }
    }

    protected fun addText(text: CharSequence?): TextView =
        TextView(activity).apply {
            this.text = text
            gravity = Gravity.CENTER
            content.addView(this)
        }

    protected fun addButton(textRes: Int, onClick: () -> Unit): TextView =
        addText(activity.getString(textRes)).apply { setOnClickListener { onClick() } }

    override fun onDismiss(config: PopLayerConfig) {
        if (ActivityUtils.isActivityAlive(activity) && !isShowing) show()
    }

    override fun onShow(config: PopLayerConfig) {
        if (isShowing) dismiss()
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }
}
