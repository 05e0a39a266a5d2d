/*
 * newInstance packs the guide bean's title, content, button text and link into the fragment
 * arguments. onCreateContentView reads them back to build a white vertical column of three
 * TextViews. Because the values live in the arguments rather than in fields, they survive the
 * fragment being recreated. The last TextView acts as the button: it closes the dialog through
 * dismissThen and then launches the stored link.
 */
package com.pridatra.mine.ui.main.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.bean.GirlWithdrawGuideInfoBean

/**
 * The guide a female user sees before her first withdrawal (link "girlWithDrawGuide"): the
 * server's title and text; its button follows the guide's link (if any) and closes the dialog.
 */
class GirlFirstWithdrawGuideDialog : ChatCenterStyleDialogFragment() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_BUTTON = "buttonText"
        private const val KEY_JUMP_URL = "jumpUrl"

        @JvmStatic
        fun newInstance(bean: GirlWithdrawGuideInfoBean): GirlFirstWithdrawGuideDialog =
            GirlFirstWithdrawGuideDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, bean.title)
                    putString(KEY_CONTENT, bean.content)
                    putString(KEY_BUTTON, bean.buttonText)
                    putString(KEY_JUMP_URL, bean.jumpUrl)
                }
            }
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        // Missing arguments read as an empty Bundle, so each text falls back to empty and the link
        // to null.
        val args = arguments ?: Bundle()
        // 20 dp in pixels, used for the column's padding and for the button's sides and top.
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = args.getString(KEY_TITLE) ?: "" })
            addView(TextView(context).apply { text = args.getString(KEY_CONTENT) ?: "" })
            addView(TextView(context).apply {
                val buttonText = args.getString(KEY_BUTTON)
                // A null or empty button text shows the platform's OK string instead.
                if (buttonText.isNullOrEmpty()) setText(android.R.string.ok) else text = buttonText
                setPadding(padding, padding, padding, 0)
                setOnClickListener {
                    // The launch is passed as dismissThen's follow-up to the close. The link is
                    // read at tap time and is null when the bean had none.
                    dismissThen { RouterLaunch.launch(context, args.getString(KEY_JUMP_URL)) }
                }
            })
        }
    }
}
