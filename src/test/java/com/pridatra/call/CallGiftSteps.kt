/*
 * Runs the gift-sending step shared by the connected-call tests. It first writes the server's
 * gift-panel and wallet replies into `dir`, then works the popup through its steps in order: tap
 * the gift button, wait for the panel and wallet to load, tap the second gift, tap send. It then
 * reads the recorded `sendGift` post and waits for the popup to close. Each wait goes through
 * `idleUntil`, and `!!` turns a null result into a test failure.
 */
package com.pridatra.call

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hb.hichat.app.StartTestSupport.idleUntil
import com.hb.hichat.app.tapAsUser
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.ui.giftlist.GiftListFragment
import com.pridatra.call.ui.CallActivity
import hichat.backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import java.io.File

/**
 * On the connected call [page] with u1 (the server's gifts and coins in [dir]): the gift button opens the
 * gift panel, the second gift is picked and sent, the server gets it for u1, and the panel closes.
 */
internal fun sendsAGiftToTheCallee(page: CallActivity, dir: File, backend: StubBackend) {
    // One tab with two gifts; the row tapped later, at adapter position 1, is g2 ("Car", price
    // 50).
    File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
        """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"},{"uuid":"g2","name":"Car","price":"50"}]}]}"""
    )
    // The wallet holds 100 coins, more than the 50 that g2 costs.
    File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"coinSum":100}""")
    page.findViewById<View>(R.id.ivGift)!!.tapAsUser()
    // Waits for both a non-empty tab pager and a loaded `walletInfo`, so the gift list is ready
    // before any tap.
    val popup = idleUntil {
        page.supportFragmentManager.fragments.filterIsInstance<GiftListPopup>().firstOrNull()?.takeIf {
            (it.view?.findViewById<ViewPager>(com.hb.lib.gift.R.id.gift_tab_view_pager)?.adapter?.count ?: 0) > 0 &&
                it.giftViewModel.walletInfo.value != null
        }
    }!!
    // `findViewHolderForAdapterPosition(1)` stays null until the list has laid out its second row.
    val gifts = idleUntil {
        (popup.childFragmentManager.fragments.filterIsInstance<GiftListFragment>().firstOrNull()?.view as? RecyclerView)
            ?.findViewHolderForAdapterPosition(1)
    }!!
    gifts.itemView.tapAsUser()
    popup.requireView().findViewById<View>(com.hb.lib.gift.R.id.gift_tv_send)!!.tapAsUser()
    val sent = idleUntil { backend.http().posts("goods/v1/gift/sendGift").firstOrNull() }
    assertNotNull(sent)
    // g2 confirms that position 1 maps to the second entry of `giftInfos`.
    assertEquals("g2", sent!!.get("giftUuid").asString)
    // u1 is the callee the calling tests give the call.
    assertEquals("u1", sent.get("receiverUuid").asString)
    // `none` gives a Boolean, and `takeIf { it }` turns false into null, so the wait keeps going
    // until the popup is removed.
    assertNotNull(idleUntil { page.supportFragmentManager.fragments.none { it is GiftListPopup }.takeIf { it } })
}
