package com.pridatra.wallet.api.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.mine.api.router.MinePinsRouter
import hb.hwsj.module_str.R as StrR

/**
 * The "join membership" pop-up (link "joinMembership", e.g. from a chat): tells that the feature
 * needs a membership; its button opens the VIP page with the pop-up's scene source, where the
 * membership is bought. [type], [selectIndex] and [scene] say where it was opened from.
 */
class VipCreaterDialog : ChatCenterStyleDialogFragment() {

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_SELECT_INDEX = "selectIndex"
        private const val KEY_SOURCE = "source"
        private const val KEY_SCENE = "scene"

        @JvmStatic
        fun newInstance(type: Int, selectIndex: Int, source: Int, scene: String): VipCreaterDialog =
            VipCreaterDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                    putInt(KEY_SELECT_INDEX, selectIndex)
                    putInt(KEY_SOURCE, source)
                    putString(KEY_SCENE, scene)
                }
            }
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        val source = arguments?.getInt(KEY_SOURCE, -1) ?: -1
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.vip_not_activated) })
            addView(TextView(context).apply {
                setText(StrR.string.mine_vip_member)
                setPadding(padding, padding, padding, 0)
                setOnClickListener { dismissThen { MinePinsRouter.openVipPage(source) } }
            })
        }
    }
}
