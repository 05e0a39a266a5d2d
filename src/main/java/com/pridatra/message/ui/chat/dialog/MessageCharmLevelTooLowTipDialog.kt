/*
 * Shows a centered tip dialog saying the user's charm level is too low, built on the shared chat
 * tip layout. The level string arrives through the fragment arguments set by newInstance and is
 * read lazily when initViews formats the message. initViews shows the close icon, title, content
 * and one button, and hides the logo and second button. The content ends in a clickable link that
 * opens the current user's level page in a web view, and both the close icon and the button
 * dismiss the dialog.
 */
package com.pridatra.message.ui.chat.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.hb.base.R
import com.hb.base.databinding.BaseChatTipDialog2Binding
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.runIfActivityActive

import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.utils.SpanUtils

/**
 * 魅力等级不足提示框
 */
class MessageCharmLevelTooLowTipDialog : ChatCenterStyleDialogFragment() {
    /**
     * Inflated on first access, so initViews and getContentView work on the same view tree.
     */
    private val binding by lazy {
        BaseChatTipDialog2Binding.inflate(layoutInflater)
    }

    /**
     * Falls back to an empty string when there are no arguments or no value under the key, so the
     * message is still formatted, just without a level.
     */
    private val charmLevel: String by lazy {
        arguments?.getString(CONFIG_KEY) ?: ""
    }

    companion object {
        const val CONFIG_KEY = "config"

        /**
         *
         * @param charmLevel String 魅力等级
         */
        fun newInstance(charmLevel: String): MessageCharmLevelTooLowTipDialog {
            val f = MessageCharmLevelTooLowTipDialog()
            // Kept in the arguments Bundle rather than a field so the value is restored if the
            // fragment is recreated.
            f.arguments = Bundle().apply {
                putString(CONFIG_KEY, charmLevel)
            }
            return f
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.container.background =
            ContextCompat.getDrawable(binding.root.context, R.drawable.chat_tip_dialog_bg)
        binding.ivClose.isVisible = true
        binding.ivClose.setOnClickListener {
            dismissDialog()
        }
        binding.logo.isGone = true
        binding.title.isVisible = true
        binding.title.setText(hb.hwsj.module_str.R.string.charm_level_too_low_title)
        binding.content.isVisible = true
        // The content is the formatted level message, a line break, then the link text; the click
        // span is set right after the link text is appended.
        binding.content.text = SpanUtils().append(
            formatResString(hb.hwsj.module_str.R.string.charm_level_too_low_content, charmLevel)
        ).append("\n").append(
            resString(hb.hwsj.module_str.R.string.charm_level_too_low_link)
        ).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // activity is null once the fragment is detached, and runIfActivityActive is used
                // so the page only opens for an active activity.
                activity?.runIfActivityActive { act ->
                    ChatXWeb.openPage(act, UrlH5.getUserLevelUrl(AccountHelper.getUserId(), false), "")
                }
            }

            // Overrides the default link look: the text is underlined and drawn in the shared link
            // colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.link_color)
            }
        }).applyStyle().create()
        // A transparent highlight keeps a tap on the link from painting a coloured background
        // behind it.
        binding.content.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.isLongClickable = false
        binding.btnAction1.isVisible = true
        binding.btnAction2.isGone = true
        binding.btnAction1.setText(hb.hwsj.module_str.R.string.charm_level_too_low_button)
        binding.btnAction1.setOnClickListener {
            dismissDialog()
        }
    }

    override fun getContentView(): View = binding.root
}
