/*
 * Provides the shared base for once-per-user guide dialogs: each subclass supplies a key and adds
 * buttons to a white vertical layout that is built on first use. The pop-up queue hands its config
 * over through onUpdate, and closing through dismissAllowingStateLoss calls finish on that stored
 * config. Starting the dialog records its key for the signed-in user, so wasShown answers true
 * from then on.
 */
package com.pridatra.call.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.utils.kvcache.KVCacheUtils

/**
 * A once-per-user guide of the find-people tab, shown through the main page's pop-up queue:
 * the queue shows it (onDismiss, as the queue's types name it) and is told when it closed.
 */
abstract class CallGuideDialogFragment : ChatCenterStyleDialogFragment(), BasePopLayerType {

    /**
     * Null until onUpdate runs; while it is null, dismissing finishes nothing in the queue.
     */
    private var popLayerConfig: PopLayerConfig? = null

    protected val content by lazy {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            minimumWidth = 300.dp(context)
        }
    }

    override fun getContentView(): View = content

    protected fun addButton(textRes: Int, onClick: () -> Unit) {
        content.addView(TextView(requireContext()).apply {
            setText(textRes)
            gravity = Gravity.CENTER
            setTextColor(0xFF333333.toInt())
            minHeight = 48.dp(context)
            setOnClickListener { onClick() }
        })
    }

    override fun onStart() {
        super.onStart()
        // Marked on start, not on close, so a guide closed early still counts as seen.
        markShown(shownKey())
    }

    abstract fun shownKey(): String

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }

    override fun onShow(config: PopLayerConfig) {
        if (isVisible) dismissDialog() else if (isAdded) dismiss()
    }

    override fun onDismiss(config: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        // Skips when the top page is gone or is not a FragmentActivity, and when this fragment is
        // already added, so it is never added twice.
        if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity) && !isAdded) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    companion object {
        /**
         * Key "call_newbie_male_guide" with user id 42 gives "call_newbie_male_guide_42", so each
         * account keeps its own flag.
         */
        fun userKey(key: String) = "${key}_${AccountHelper.getUserId()}"

        fun wasShown(key: String) = KVCacheUtils.getBoolean(userKey(key), false)

        fun markShown(key: String) {
            KVCacheUtils.putBoolean(userKey(key), true)
        }
    }
}
