/*
 * Builds a column in code: a tip and two tappable TextViews. Each button runs its listener
 * callback and then closes through dismissAllowingStateLoss. In MinePopLayerDialog, that close
 * also finishes the pop-layer config, so the main page's queue moves on.
 */
package com.pridatra.mine.ui.main.dialog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R as StrR

/**
 * Asks a user without an avatar to upload one: "upload" hands over to the page (it opens the
 * picker), "cancel" just closes.
 */
class MineUploadUserAvatarDialog : MinePopLayerDialog() {

    /** What the page does on each button. */
    interface IUploadUserAvatarActionListener {
        fun onUploadClick()

        fun onCancelClick()
    }

    /**
     * Set only by newInstance and not kept in the arguments. A dialog recreated by the system
     * therefore has no listener, and its buttons only close it.
     */
    private var listener: IUploadUserAvatarActionListener? = null

    override fun createContentView(): Any {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(dp(20), dp(20), dp(20), dp(16))
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        root.addView(TextView(context).apply { setText(StrR.string.mine_upload_avatar_tips) })
        root.addView(button(StrR.string.mine_upload_avatar) {
            listener?.onUploadClick()
        })
        root.addView(button(StrR.string.cancel) {
            listener?.onCancelClick()
        })
        return root
    }

    private fun button(text: Int, action: () -> Unit): View =
        TextView(requireContext()).apply {
            setText(text)
            gravity = Gravity.CENTER
            setPadding(0, dp(12), 0, dp(12))
            setOnClickListener {
                // For both buttons the page's callback runs first and the close second.
                action()
                dismissAllowingStateLoss()
            }
        }

    companion object {
        @JvmStatic
        fun newInstance(listener: IUploadUserAvatarActionListener): MineUploadUserAvatarDialog =
            MineUploadUserAvatarDialog().also { it.listener = listener }
    }
}
