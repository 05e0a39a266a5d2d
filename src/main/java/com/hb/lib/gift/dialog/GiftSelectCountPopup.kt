/*
 * Builds a new PopupWindow on each show and keeps only the latest in window, so isShowing and
 * dismiss act on that one. show closes any earlier popup first. It then lists the counts as
 * tappable labels below the anchor and reports opening and closing through onDismiss.
 */
package com.hb.lib.gift.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The gift panel's count picker: the counts offered (the gift's own list, else 1, 7, 77, 777),
 * shown above the count button. [show]'s onDismiss hears true when it opens and false when it closes.
 */
class GiftSelectCountPopup(private val context: Context) {

    companion object {
        val DEFAULT_COUNTS = listOf(1, 7, 77, 777)
    }

    private var window: PopupWindow? = null

    fun isShowing(): Boolean = window?.isShowing == true

    fun show(
        anchor: View,
        onDismiss: (Boolean) -> Unit = {},
        filterNums: List<Int>? = null,
        onGiftSelect: (Int) -> Unit = {}
    ) {
        // Closing the previous popup runs its own dismiss listener, so an earlier call's
        // onDismiss(false) arrives before this call's true.
        window?.dismiss()
        // Null or empty falls back to DEFAULT_COUNTS. Counts are listed largest first, e.g.
        // listOf(3, 10) shows 10 above 3.
        val counts = if (filterNums.isNullOrEmpty()) DEFAULT_COUNTS else filterNums
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        counts.sortedDescending().forEach { num ->
            list.addView(TextView(context).apply {
                text = num.toString()
                gravity = Gravity.CENTER
                setOnClickListener {
                    onGiftSelect(num)
                    // Runs after onGiftSelect, and the dismiss listener then reports false.
                    popup.dismiss()
                }
            })
        }
        popup.setOnDismissListener { onDismiss(false) }
        window = popup
        popup.showAsDropDown(anchor)
        // Reported after showAsDropDown, so the caller hears true once the window is up.
        onDismiss(true)
    }

    fun dismiss() {
        window?.dismiss()
    }
}
