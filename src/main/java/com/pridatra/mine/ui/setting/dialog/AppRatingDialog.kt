/*
 * Builds an AlertDialog around a five-star RatingBar that starts at five and moves in whole steps.
 * Its cancelability comes from the arguments that newInstance sets. Confirm, cancel, and a back
 * press or outside tap all go through answer.
 */
package com.pridatra.mine.ui.setting.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import hb.hwsj.module_str.R

/**
 * The app's rating (one to five stars). The listener gets the stars and whether the user submitted
 * them; closing the dialog otherwise reports the stars as not submitted.
 */
class AppRatingDialog : DialogFragment() {

    private var listener: ((Int, Boolean) -> Unit)? = null
    /**
     * Makes answer report only once per dialog, whichever path reaches it first.
     */
    private var answered = false
    private var ratingBar: RatingBar? = null

    fun setOnRatingListener(listener: (rating: Int, isSubmitted: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments, for example when the plain constructor is used, the dialog stays
        // cancelable.
        isCancelable = arguments?.getBoolean(KEY_CANCELABLE) ?: true
        val bar = RatingBar(requireContext()).apply {
            numStars = 5
            stepSize = 1f
            rating = 5f
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        ratingBar = bar
        return AlertDialog.Builder(requireContext())
            .setView(FrameLayout(requireContext()).apply { addView(bar) })
            .setPositiveButton(R.string.confirm) { _, _ -> answer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> answer(false) }
            .create()
    }

    /**
     * Called for a back press or an outside tap when the dialog is cancelable; the current stars
     * are reported as not submitted.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        answer(false)
    }

    private fun answer(submitted: Boolean) {
        if (answered) return
        answered = true
        // The float rating is truncated to Int, which is exact with stepSize 1 (4.0 gives 4). A
        // null bar reports 0.
        listener?.invoke(ratingBar?.rating?.toInt() ?: 0, submitted)
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "AppRatingDialog")
    }

    companion object {
        private const val KEY_CANCELABLE = "cancelable"

        /** [cancelable]: whether back and a tap outside close the dialog. */
        @JvmStatic
        fun newInstance(cancelable: Boolean): AppRatingDialog = AppRatingDialog().apply {
            // The flag is read back in onCreateDialog, so a recreated fragment keeps it.
            arguments = Bundle().apply { putBoolean(KEY_CANCELABLE, cancelable) }
        }
    }
}
