/*
 * Shows a plain white column with the wealth-level title and an OK text that closes the dialog.
 * The pop-up queue drives it: onUpdate stores the queue's config, onDismiss shows the dialog on
 * the top activity, and onShow closes it. Closing through dismissAllowingStateLoss reports finish
 * to the stored config, so onUpdate must run before that or the queue is never told.
 */
package com.pridatra.mine.api.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.mine.api.bean.MineWealthNewUpgradeBean
import hb.utils.ActivityUtils

/**
 * Announces a wealth-level upgrade on the main screen, through the main page's pop-up queue (the
 * queue shows it through onDismiss, as its types name it, and is told when it closed).
 */
class MineWealthNewFeatureUpdateDialog : ChatCenterStyleDialogFragment(), BasePopLayerType {

    /**
     * Stays null until onUpdate; while null, closing reports nothing to the queue.
     */
    private var popLayerConfig: PopLayerConfig? = null

    override fun getContentView(): View = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        gravity = Gravity.CENTER_HORIZONTAL
        addView(TextView(context).apply { setText(hb.hwsj.module_str.R.string.wealth_level) })
        addView(TextView(context).apply {
            setText(hb.hwsj.module_str.R.string.ok)
            setOnClickListener { dismissDialog() }
        })
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }

    override fun onShow(config: PopLayerConfig) {
        // A visible dialog closes through dismissDialog; one that is added but not yet visible is
        // removed with plain dismiss.
        if (isVisible) dismissDialog() else if (isAdded) dismiss()
    }

    override fun onDismiss(config: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        // The isAdded check stops the same fragment being added twice, which the FragmentManager
        // refuses.
        if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity) && !isAdded) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    companion object {
        const val ARG_BEAN = "bean"

        @JvmStatic
        fun newInstance(bean: MineWealthNewUpgradeBean): MineWealthNewFeatureUpdateDialog =
            MineWealthNewFeatureUpdateDialog().apply {
                // Kept in the arguments so the bean survives the fragment being recreated.
                arguments = Bundle().apply { putParcelable(ARG_BEAN, bean) }
            }
    }
}
