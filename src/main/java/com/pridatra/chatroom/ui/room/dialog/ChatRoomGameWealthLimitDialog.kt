/*
 * Shows a non-cancelable dialog telling the user that a game needs a higher wealth level than they
 * have, with the required level highlighted in the tips text. newInstance stores the limit through
 * the argument delegate. configure sizes the window, bindContent fills in both levels and
 * initViews styles the card and wires the two buttons. All of these reach the views through the
 * lazily inflated binding that createContentView returns.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.formatWith
import com.pridatra.chatroom.databinding.ChatroomDialogGameWealthLimitBinding
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.utils.ColorUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomGameWealthLimitDialog : XDialogFragment() {
    companion object {
        fun newInstance(wealthLevelLimit: Int) = ChatRoomGameWealthLimitDialog().apply {
            this.mWealthLevelLimit = wealthLevelLimit
        }
    }

    private val binding by lazy {
        ChatroomDialogGameWealthLimitBinding.inflate(layoutInflater)
    }

    /**
     * Backed by the fragment arguments through argumentNullable, so the limit set in newInstance
     * is still there when the fragment is recreated.
     */
    private var mWealthLevelLimit: Int? by argumentNullable()

    override fun configure(argumentBundle: Bundle) {
        // The dialog takes 35% of the decor width, and neither back nor an outside touch closes
        // it, so only the close and recharge buttons dismiss it.
        val config = XDialogFragment.ConfigStyle.FULL.createConfig()
        config.decorWidthRatio = 0.35f
        config.canceledBack = false
        config.canceledOnTouchOutside = false
        preConfig(config)
    }

    override fun bindContent(savedInstanceState: Bundle?) {
        with(binding) {
            // The current level comes from the account bean's wealthLevel, not from the arguments.
            tvCurrentLevel.text = AppAccountBean.get().wealthLevel.toString()
            val tips = getString(R.string.chatroom_game_wealth_limit_tips)
            val spannableString = formatWith(tips, mWealthLevelLimit)
            val spanBuilder = SpannableStringBuilder(spannableString)
            // Highlight the required level inside the tips text
            val index =
                spannableString.indexOf(mWealthLevelLimit.toString())
            spanBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.root.context,
                        hb.xstyle.R.color.color_highlight,
                    )
                ), index,
                index + mWealthLevelLimit.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The bold span covers the same range as the colour span, so the number is both
            // coloured and bold.
            spanBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                index,
                index + mWealthLevelLimit.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            tvTipsDesc.text = spanBuilder
        }
    }

    override fun initViews(rootView: View?) {
        with(binding) {
            val strokeDividerColor = intArrayOf(
                ColorUtils.parseColor("#C6A3FF"), ColorUtils.parseColor("#FFFFFFFF"),
                ColorUtils.parseColor("#FFFFFFFF"), ColorUtils.parseColor("#FFFFFF")
            )
            clContent.setShapeBackground(
                radius = 16.dp,
                strokeColor = ContextCompat.getColor(
                    binding.root.context,
                    hb.xstyle.R.color.color_stroke,
                ),
                strokeWidth = 1.dpToPx(binding.root.context),
                gradientOrientation = 0,
                strokeDividerColor = strokeDividerColor,
            )
            ivClose.setOnClickListener {
                dismiss()
            }
            // Opens the user-level web page for the current user id, then closes the dialog.
            btnGoRecharge.setOnClickListener {
                ChatXWeb.openActivity(context, UrlH5.getUserLevelUrl(AccountHelper.getUserId(), true), "",
                    true)
                dismiss()
            }
        }
    }

    /**
     * The first access here inflates the lazy binding, and the other callbacks reuse that same
     * view tree.
     */
    override fun createContentView(): Any {
        return binding.root
    }
}
