package com.pridatra.message.widget.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hb.lib.base.extension.dp2px
import com.pridatra.message.util.MessageKVUtils

/**
 * The chat page's row of functions over its input (MessageBaseFragmentChatBinding): the picture,
 * gift and call buttons, whose taps run the page's steps ([bind]). A function the user has not
 * tapped yet shows a dot (MessageKVUtils.isChatFuncClicked), which its first tap clears.
 */
class ChatFunctionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val steps = HashMap<View, () -> Unit>()

    val pictureView = addFunction("picture", android.R.drawable.ic_menu_gallery)
    val giftView = addFunction("gift", android.R.drawable.btn_star_big_on)
    val callView = addFunction("call", android.R.drawable.ic_menu_call)

    /** The page's steps of the picture, gift and call buttons. */
    fun bind(picture: () -> Unit, gift: () -> Unit, call: () -> Unit) {
        steps[pictureView] = picture
        steps[giftView] = gift
        steps[callView] = call
    }

    /** A 40dp button of [icon] with its dot while [funcType] was never tapped; a tap clears the dot and runs its step. */
    private fun addFunction(funcType: String, icon: Int): ImageView {
        val cell = FrameLayout(context).also { addView(it, LayoutParams(40.dp2px(context), 40.dp2px(context)).apply { marginStart = 12.dp2px(context) }) }
        val dot = View(context).apply {
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
            visibility = if (MessageKVUtils.isChatFuncClicked(funcType)) GONE else VISIBLE
        }
        return ImageView(context).apply {
            setImageResource(icon)
            cell.addView(this, FrameLayout.LayoutParams(-1, -1))
            cell.addView(dot, FrameLayout.LayoutParams(8.dp2px(context), 8.dp2px(context), Gravity.TOP or Gravity.END))
            setOnClickListener {
                MessageKVUtils.setChatFuncClicked(funcType)
                dot.visibility = GONE
                steps[it]?.invoke()
            }
        }
    }
}
