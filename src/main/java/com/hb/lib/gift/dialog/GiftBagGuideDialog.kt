package com.hb.lib.gift.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.gift.bean.EventSendGift
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The new user's bag guide: a full-screen layer that marks the panel's send button (its place is
 * ShareAppViewModel.guideGiftLocation, its size the arguments). Tapping the mark sends the
 * selected bag gift (EventSendGift); tapping elsewhere closes the guide.
 */
class GiftBagGuideDialog : XDialogFragment() {

    companion object {
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"

        fun newInstance(width: Int, height: Int) = GiftBagGuideDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_WIDTH, width)
                putInt(KEY_HEIGHT, height)
            }
        }
    }

    override fun initConfig(argumentBundle: Bundle) {
        config = ConfigStyle.FULL.createConfig()
    }

    override fun createContentView(): Any {
        val root = FrameLayout(requireContext())
        val args = requireArguments()
        val location = ShareAppViewModel.getInstance().guideGiftLocation.value
        val mark = View(requireContext())
        val lp = FrameLayout.LayoutParams(args.getInt(KEY_WIDTH), args.getInt(KEY_HEIGHT))
        lp.gravity = Gravity.TOP or Gravity.START
        lp.leftMargin = location?.first ?: 0
        lp.topMargin = location?.second ?: 0
        root.addView(mark, lp)
        mark.setOnClickListener {
            XEventBus.post(EventSendGift())
            dismissAllowingStateLoss()
        }
        root.setOnClickListener { dismissAllowingStateLoss() }
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return root
    }
}
