/*
 * A one-item popup that copies a message's text. The init block builds a single white Copy label
 * as the whole content view, and tapping it copies the text and then closes the popup. showPopup
 * measures that label before showing it, because its height is needed to place the popup above the
 * anchor.
 */
package com.pridatra.chatroom.ui.room.msg

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hb.lib.base.extension.toPx

/**
 * The menu of a long-pressed room text message of another user ([senderUuid], message [msgId]):
 * copy its [content].
 */
class ChatRoomMsgOperatePopWindow(
    private val context: Context,
    val senderUuid: String,
    val msgId: String,
    private val content: String
) : PopupWindow(context) {

    init {
        val pad = 10.toPx(context)
        contentView = TextView(context).apply {
            setText(android.R.string.copy)
            setTextColor(Color.WHITE)
            // Vertical padding is half the horizontal one, so 10 gives 10 px-converted left and
            // right and half that on top and bottom.
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener {
                copy()
                dismiss()
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#CC000000")))
    }

    /** Puts the message's text on the clipboard. */
    fun copy() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is left empty; only the text body matters to a paste.
        clipboard.setPrimaryClip(ClipData.newPlainText("", content))
    }

    /** Shows the menu above [anchor]. */
    fun showPopup(anchor: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A drop-down starts at the anchor's bottom edge. Shifting it up by the anchor's height
        // plus the popup's own height puts the popup's bottom on the anchor's top. For example, a
        // 40px anchor and a 30px label give a y offset of -70.
        showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight), Gravity.START)
    }
}
