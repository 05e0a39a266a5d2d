/*
 * Shows one medal's detail as a full-screen dialog: its icon with its effect, name, description,
 * acquire date and display duration. newInstance stores the medal and the isSelf flag in the
 * arguments. The lazy fields read these back on first use in initViews. The dimmed root covers the
 * screen, and a tap that reaches it closes the dialog.
 */
package com.pridatra.mine.ui.medal.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.mine.databinding.MineMedalDetailLayoutBinding
import hb.utils.StringUtils
import hb.xstyle.R
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class MineMedalDetailPopup : XDialogFragment() {
    /**
     * The same lazily inflated binding is returned by createContentView and then filled in by
     * initViews.
     */
    private val binding: MineMedalDetailLayoutBinding by lazy {
        MineMedalDetailLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Is null when there are no arguments or no bean under this key; initViews then fills in
     * nothing and leaves the layout's defaults.
     */
    private val medalItemLazy: MineMedalItemBean? by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelable(it, "medalItemBean", MineMedalItemBean::class.java)
        }
    }
    /**
     * Falls back to true when the arguments or the key are missing, so the time rows are shown by
     * default.
     */
    private val isSelfLazy: Boolean by lazy {
        arguments?.getBoolean("isSelf", true) ?: true
    }

    override fun setupStyle(argumentBundle: Bundle) {
        setDialogConfig(ConfigStyle.FULL.getConfig())
    }

    override fun onPrepare(argumentBundle: Bundle?) {}

    override fun createContentView(): Any {
        return binding.getRoot()
    }

    override fun initViews(contentView: View?) {
        // The root fills the screen, so this colour works as the dimmed mask behind the content.
        binding.getRoot()
            .setBackgroundColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.dialog_mask_bg)
        )
        binding.getRoot().setOnClickListener { dismiss() }
        dialog?.window?.let { window ->
            DialogBarUtils.applyImmersive(window)
            // layoutInDisplayCutoutMode only exists from API 28; short-edges mode lets the window
            // extend into the cutout area along the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        medalItemLazy
            ?.let { item ->
                binding.medalView.showMedal(
                    ChatWebpUtil.convertUrl(
                        item.medalIcon ?: "",
                        "COMMON_PUBLIC"
                    ),
                    item.dressEffectsId ?: ""
                )
                binding.tvDesc.setText(item.medalDesc)
                binding.tvName.setText(item.medalName)
                // Both the acquire time and the display time are hidden when the popup is for
                // someone else's medal.
                binding.tvTime.visibility = if (isSelfLazy) View.VISIBLE else View.GONE
                binding.tvDisplayTime.visibility = if (isSelfLazy) View.VISIBLE else View.GONE
                // acquireTime is formatted as yyyy-MM-dd and put into the acquire-time template.
                binding.tvTime.setText(
                    formatString(
                        hb.hwsj.module_str.R.string.medal_acquire_time,
                        NumberFormatUtil.formatDate(
                            item.acquireTime, "yyyy-MM-dd"
                        )
                    )
                )
                // The prefix is followed by the "always" text when category is true; otherwise
                // showDay is used, with null becoming 0, so for example showDay 7 puts "7" into
                // the days template.
                binding.tvDisplayTime.setText(
                    StringUtils.getString(hb.hwsj.module_str.R.string.medal_display_time_prefix) + if (item.category) StringUtils.getString(
                        hb.hwsj.module_str.R.string.medal_show_always
                    ) else formatString(hb.hwsj.module_str.R.string.medal_show_days, (item.showDay ?: 0).toString())
                )
            }
    }

    companion object {
        fun newInstance(
            medalItemBean: MineMedalItemBean,
            isSelf: Boolean = true
        ): MineMedalDetailPopup {
            // These keys must match the ones read by medalItemLazy and isSelfLazy.
            val args = Bundle()
            args.putBoolean("isSelf", isSelf)
            args.putParcelable("medalItemBean", medalItemBean)

            val fragment = MineMedalDetailPopup()
            fragment.setArguments(args)
            return fragment
        }
    }
}
