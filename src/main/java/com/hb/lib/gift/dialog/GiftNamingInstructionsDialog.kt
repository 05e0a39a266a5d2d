/*
 * Builds the dialog's content in code: a vertical white column padded 20 dp that holds the title,
 * the rules text and a closing label. A click on that label dismisses the dialog through the base
 * class's dismissDialog.
 */
package com.hb.lib.gift.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import hb.hwsj.module_str.R as StrR

/** How naming gifts work (the "namingDescDialog" link): a title and the rules text; its button closes it. */
class GiftNamingInstructionsDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(): GiftNamingInstructionsDialog = GiftNamingInstructionsDialog()
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        // Converts 20 dp to pixels for the screen's density, e.g. 40 px at density 2. The value
        // serves both as the outer padding and as the gap above the closing label.
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The literal is a Long because 0xFFFFFFFF exceeds Int.MAX_VALUE. toInt keeps the
            // bits, giving opaque white as -1.
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.gift_naming_instructions_title) })
            addView(TextView(context).apply { setText(StrR.string.gift_naming_instructions_desc) })
            addView(TextView(context).apply {
                setText(StrR.string.gift_naming_instructions_ok)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }
}
