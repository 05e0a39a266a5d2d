/*
 * Shows a centered dialog that tells the user there is no balance, with a single confirm button.
 * createView inflates the binding, and initViews then styles it and fills in the text; the confirm
 * click dismisses the dialog and then runs onDismissCallback.
 */
package com.hb.lib.base.dialog

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.hb.base.databinding.LayoutNoBalanceDialogFragmentBinding

import hb.drawable.shape.extend.backgroundCorners
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xstyle.R
import hb.xstyle.xdialogfragment.XDialogFragment

class NoBalanceTipDialogFragment : XDialogFragment() {

    override fun setupConfig(argumentBundle: Bundle) {
        val entity = XDialogFragment.ConfigStyle.CENTER.xEntity
        entity.rippleRadiusPx(64)
        setXConfig(entity)
    }

    override fun registerEvents(bundle: Bundle?) {
    }

    /**
     * In this class it runs only from the confirm click, after dismissAllowingStateLoss; closing
     * the dialog any other way does not call it.
     */
    var onDismissCallback: () -> Unit = {}

    var hasConfirmed: Boolean = false

    override fun initViews(view: View?) {
        // The radius is 20dp converted to pixels and then to Float; at 3x density, for example,
        // that gives 60F.
        binding.clRoot.backgroundCorners(
            r = SizeUtils.dpToPx(20F) * 1.0F,
            color = ContextCompat.getColor(binding.root.context, R.color.dialog_bg_color)
        )
        binding.tvConfirm.backgroundCorners(
            r = SizeUtils.dpToPx(100F) * 1.0F,
            color = ContextCompat.getColor(binding.root.context, R.color.dialog_confirm_bg_color)
        )
        // The message is two string resources joined by " , ".
        binding.tvText.text =
            StringUtils.getString(hb.hwsj.module_str.R.string.no_balance_tip) + " , " +
                StringUtils.getString(hb.hwsj.module_str.R.string.no_balance_hint)
        binding.tvConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            onDismissCallback.invoke()
        }
    }

    override fun createView(): Any {
        binding =LayoutNoBalanceDialogFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Assigned in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutNoBalanceDialogFragmentBinding
}
