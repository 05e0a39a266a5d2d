/*
 * newInstance stores only the answer's rewardDesc in the arguments. createDialogView builds a
 * padded white column from it: a fixed "claimed" title, the reward text and an OK text that calls
 * dismissDialog.
 */
package com.pridatra.mine.ui.main.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.pridatra.mine.bean.MineTaskReceiveBean
import hb.hwsj.module_str.R
import hb.utils.SizeUtils

/** The reward a claimed income task gave (its answer's rewardDesc), with a button that closes it. */
class TimoGrowthResultDialog : ChatCenterStyleDialogFragment() {

    override fun createDialogView(): View {
        // 24 dp in pixels. The OK row takes half of it as its top padding, so 24 dp frames the
        // column and 12 dp sits above OK.
        val pad = SizeUtils.dp2px(24f)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { setText(R.string.mine_income_reward_claimed) })
            // A null rewardDesc or missing arguments leave this line empty.
            addView(TextView(context).apply { text = arguments?.getString(KEY_REWARD) })
            addView(TextView(context).apply {
                setText(R.string.ok)
                setPadding(pad, pad / 2, pad, 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }

    companion object {
        private const val KEY_REWARD = "reward"

        fun newInstance(bean: MineTaskReceiveBean): TimoGrowthResultDialog {
            return TimoGrowthResultDialog().apply {
                arguments = Bundle().apply { putString(KEY_REWARD, bean.rewardDesc) }
            }
        }
    }
}
