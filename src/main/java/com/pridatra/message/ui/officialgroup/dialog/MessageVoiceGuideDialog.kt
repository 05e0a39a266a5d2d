/*
 * Shows a full-screen, undimmed guide overlay that the back key and outside taps cannot cancel,
 * with a hole placed vertically from an icon y-coordinate. newInstance stores that coordinate as
 * an argument, and initViews reads it to position the hole view. The overlay closes on any tap on
 * its root or by itself after three seconds. The pending auto-dismiss job is cancelled when the
 * view is released.
 */
package com.pridatra.message.ui.officialgroup.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.initWithContext
import com.pridatra.message.databinding.MessageDialogVoiceGuideBinding
import hb.kotlin_extension.argumentNullable
import hb.xrequest.launchCoroutine
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 语音消息引导
 *
 */
class MessageVoiceGuideDialog : XDialogFragment() {
    /**
     * Set only through newInstance; initViews force-unwraps it, so a dialog created without
     * newInstance throws there.
     */
    private var mIconY by argumentNullable<Int?>()

    /**
     * Kept so onViewRelease can cancel the three-second dismiss if the view goes away first.
     */
    private var dismissJob: Job? = null
    private lateinit var mBinding: MessageDialogVoiceGuideBinding

    override fun configureDialog(argumentBundle: Bundle) {
        setConfig(
            XDialogFragment.ConfigStyle.FULL.createConfig().setDimAmount(0f)
                .setCancelable(false).setCanceledOnTouchOutside(false)
        )
    }

    override fun onRestoreState(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        dialog?.window?.let {
            DialogBarUtils.setupBars(it)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, lets the full-screen overlay draw into the short-edge
                // display cutout area.
                it.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        initWithContext(mBinding.root.context)
        mBinding.holeLayout.setHoleEnabled(true)
        mBinding.cropImageCoverViewHole.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Places the hole 6dp above the given y; e.g. iconY 300 with 6dp equal to 18px at
            // density 3 gives topMargin 282.
            topMargin = mIconY!! - 6.dpToPx(mBinding.root.context)
        }
        mBinding.root.setOnClickListener {
            dismiss()
        }
        // Dismiss the guide automatically after three seconds
        runCatching {
            dismissJob = lifecycleScope.launchCoroutine({
                delay(3000)
                dismiss()
            })
        }
    }

    override fun createView() = MessageDialogVoiceGuideBinding.inflate(layoutInflater)
        .also { mBinding = it }.root

    override fun onViewRelease() {
        dismissJob?.let { job ->
            if (job.isActive) {
                // Stops the pending delay so dismiss is not called after the view has been
                // released.
                job.cancel()
                dismissJob = null
            }
        }
        super.onViewRelease()
    }

    companion object {
        fun newInstance(iconY: Int) =
            MessageVoiceGuideDialog().also {
                it.mIconY = iconY
            }
    }
}
