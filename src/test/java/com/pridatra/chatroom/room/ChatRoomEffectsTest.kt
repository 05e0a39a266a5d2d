/*
 * Adds each effect fragment to the activity's content and checks what it puts into its view tree.
 * A relation success with no effect data plays a PAG from the assets. The car fragment reacts to
 * XEventBus posts and shows a relation effect only when the effect's id is in
 * ResourcePathConstant's bean cache. Each assertion follows its post with no looper idling, so
 * every post must be handled before it returns.
 */
package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.bean.ChatRoomRelationBindSuccess
import com.pridatra.chatroom.event.EventChatRoomEndRelationEffect
import com.pridatra.chatroom.ui.room.level.ChatRoomCarEffectFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomEffectFragment
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.download.proxy.pag.ChatPagView
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's effect layers, hosted as the room screen hosts them. */
class ChatRoomEffectsTest : StubBackendTest("room-effects") {

    @Test
    fun relationSuccessWithoutEffectPlaysTheBuiltInPag() {
        val activity = activity()
        val effects = ChatRoomEffectFragment.newInstance(42L)
        // commitNow makes the view exist before the effect is queued.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, effects).commitNow()

        // With all three fields null, the fragment falls back to the built-in relation PAG from
        // assets.
        effects.enqueueRelationSuccess(ChatRoomRelationBindSuccess(null, null, null))
        // single() checks that exactly one PAG view is in the tree.
        val pag = all(effects.requireView()).filterIsInstance<ChatPagView>().single()
        assertEquals("assets://pag/chatroom_relation_success.pag", pag.path)
        assertTrue(pag.isPlaying)
    }

    @Test
    fun relationEnterShowsItsCachedEffectUntilItEnds() {
        // The entry goes into the cache before the post, keyed by the id that income passes as
        // effectId.
        ResourcePathConstant.getBeanCache()["rel-1"] = ResourceItemBean().apply { effectType = 3 }
        val activity = activity()
        val car = ChatRoomCarEffectFragment.newInstance(42L)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, car).commitNow()
        val container = BaseFragmentLayoutBinding.bind(car.rootView).container

        XEventBus.post(EventChatRoomEnterFloat(income("rel-1"), isSingle = false))
        // The car player and the relation's looping effect view.
        assertEquals(2, container.childCount)
        assertTrue((container.getChildAt(1) as HbMultiTypeView).isLooper)

        XEventBus.post(EventChatRoomEndRelationEffect())
        // The end event removes the effect view and leaves the car player.
        assertEquals(1, container.childCount)

        // An effect not in the cache shows nothing.
        XEventBus.post(EventChatRoomEnterFloat(income("unknown"), isSingle = false))
        assertEquals(1, container.childCount)
    }

    /**
     * Only the effect id varies between incomes; every other field is fixed.
     */
    private fun income(effectId: String) =
        EventChatRoomNewIncome(null, null, "", "0", "", null, null, effectId, null, null)

    /**
     * Lists the view itself first, then every descendant, depth first.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
