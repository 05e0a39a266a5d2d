package com.pridatra.game

import com.hb.hichat.app.tapAsUser
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.api.dialog.MultiGameTipsDialog
import com.pridatra.game.ui.level.GameLuckyBonusMustWinFragment
import com.pridatra.tribe.ui.hall.TribeHallActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game panels that a party room queues in its business layer (ChatRoomBusinessFragment), as the room queues them. */
class GameRoomPanelsTest : StubBackendTest("game-panels") {

    private fun business(): ChatRoomBusinessFragment {
        val business = ChatRoomBusinessFragment.newInstance(42L)
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, business).commitNow()
        return business
    }

    /** The room's multi-game offer (GameEventMultiTips): confirming creates the game in the room, then the offer closes. */
    @Test
    fun confirmedMultiGameOfferCreatesTheGameInTheRoom() {
        val business = business()
        business.queueGameTipsDialog(42L, 1, "7")
        idleUntil { business.childFragmentManager.fragments.any { it is MultiGameTipsDialog && it.view != null } }
        val offer = business.childFragmentManager.fragments.single { it is MultiGameTipsDialog }
        offer.requireView().findViewById<View>(com.pridatra.common.api.R.id.btnConfirm)!!.tapAsUser()
        val created = { backend.http().posts("game-play-center/v1/multiGame/createGame") }
        idleUntil { created().isNotEmpty() && business.childFragmentManager.fragments.none { it is MultiGameTipsDialog } }
        assertEquals(listOf("7", "42", "1"), listOf("gameId", "relationUuid", "relationType").map { created().single().get(it).asString })
        assertTrue(business.childFragmentManager.fragments.none { it is MultiGameTipsDialog })
    }

    /** A lucky gift's must-win prize: the game service's panel lists the prizes, and its button follows the prize's link. */
    @Test
    fun luckyBonusPanelListsThePrizesAndFollowsItsLink() {
        val business = business()
        business.queueLuckyBonusDialog("m=tribe&a=tribeHall", listOf(GameLotteryAwardBean("ring", "r.png"), GameLotteryAwardBean("car", "c.png")))
        idleUntil { business.childFragmentManager.fragments.any { it is GameLuckyBonusMustWinFragment && it.view != null } }
        val panel = business.childFragmentManager.fragments.single { it is GameLuckyBonusMustWinFragment }.requireView()
        // The two prizes and the panel's own bonus cell.
        assertEquals(3, panel.findViewById<RecyclerView>(R.id.rv_prize)!!.adapter!!.itemCount)
        panel.findViewById<View>(R.id.btn_go)!!.tapAsUser()
        assertEquals(TribeHallActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }
}
