/*
 * Adds the component fragment to an activity and walks its view tree to find its single business
 * banner view. It then shows the banner of type 8 from a JSON payload. The close event is posted
 * on the event bus, and the assertion follows it with no idling, so the banner list must already
 * be empty on the next line.
 */
package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import com.pridatra.chatroom.api.event.EventFirstCostClose
import com.pridatra.chatroom.ui.room.component.ChatRoomComponentFragment
import com.pridatra.chatroom.view.banner.ChatRoomBusinessBannerView
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The room's component row, hosted as the room screen hosts it: the first-recharge banner shows and goes when its offer closes. */
class ChatRoomComponentBannersTest : StubBackendTest("room-component") {

    @Test
    fun firstCostBannerShowsAndClosesWithItsOffer() {
        val activity = activity()
        val component = ChatRoomComponentFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        val business = all(component.requireView()).filterIsInstance<ChatRoomBusinessBannerView>().single()

        component.showBusinessBanner(8, """{"isShowFirstCost":true,"times":1}""", 0)
        assertEquals(listOf(8), business.banners.map { it.type })

        XEventBus.post(EventFirstCostClose())
        assertEquals(emptyList<Int>(), business.banners.map { it.type })
    }

    /**
     * Lists a view and all its descendants in pre-order, starting with the view itself.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
