package com.pridatra.call.ui.callgift.fragment

import androidx.fragment.app.Fragment
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.call.agora.RtcCallingWindowContainer

/**
 * The call page's gift corner: [refresh] (the page's gift button) opens the gift panel for the
 * call's other user, set up as the profile page sets up its gift panel for a user.
 */
class CallNewGiftFragment : Fragment() {

    private var giftListHelper: GiftListHelper? = null

    fun refresh() {
        val act = activity ?: return
        val uuid = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.callUuid ?: return
        val helper = giftListHelper ?: GiftListHelper(act, act, uuid, 8, 302, "1", 18).also { giftListHelper = it }
        val dialog = GiftListPopup.newInstance(8)
        dialog.attachGiftHelper(helper)
        dialog.showDialog(act.supportFragmentManager.beginTransaction())
    }

    companion object {
        @JvmStatic
        fun newInstance(): CallNewGiftFragment = CallNewGiftFragment()
    }
}
