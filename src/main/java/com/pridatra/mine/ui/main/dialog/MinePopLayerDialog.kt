package com.pridatra.mine.ui.main.dialog

import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.utils.ActivityUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * A dialog of the Me page that the main page's dialog queue shows: the queue's onDismiss shows it
 * over the top activity, onShow closes it, and closing it lets the queue go on.
 */
abstract class MinePopLayerDialog : XDialogFragment(), BasePopLayerType {

    private var popLayerConfig: PopLayerConfig? = null

    override fun onShow(popLayerConfig: PopLayerConfig) {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(popLayerConfig: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    override fun onUpdate(popLayerConfig: PopLayerConfig) {
        this.popLayerConfig = popLayerConfig
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }
}
