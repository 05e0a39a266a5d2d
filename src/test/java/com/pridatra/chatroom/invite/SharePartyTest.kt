/*
 * Drives the share-to-party flow. The first test starts it from the router and checks the intent,
 * the followed-rooms request and the list it fills. The second test taps the first room's share
 * button, follows into the room activity and waits for the content message. Robolectric does not
 * start activities on its own, so each started intent is taken from the host's or the
 * application's shadow and built by hand.
 */
package com.pridatra.chatroom.invite

import com.hb.hichat.app.tapAsUser
import android.content.Intent
import com.google.gson.JsonParser
import com.hb.lib.base.router.ARouterManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.invite.SharePartyActivity
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Sharing into a party (the share sheet's party item: ARouterManager.launchPartyShareActivity → the message
 * service → ChatRoomPinsRouter.go2SharePartyActivity):
 * the page opens with the content and lists the followed rooms first.
 */
class SharePartyTest : StubBackendTest("room-share") {

    @Test
    fun sharingOpensThePartyPickerWithTheFollowedRooms() {
        // There is one room in the answer, so the picker's list should end with exactly one item.
        File(dir, "chat-party_v1_chatPartyRecommend_getPartyList.json").writeText(
            """[{"chatPartyId":5,"title":"Night talk","isOpen":true}]"""
        )
        val host = activity()
        // the share sheet's party item (ChatShareDialog, type "3") hands its content on this way
        ARouterManager.getInstance().launchPartyShareActivity(JsonParser.parseString("""{"postId":"9"}""").asJsonObject, "POST_TYPE")
        // The start may be recorded on the activity or on the application, depending on which
        // context launched it, so both are checked.
        val started: Intent = shadowOf(host).nextStartedActivity
            ?: shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SharePartyActivity::class.java.name, started.component!!.className)
        assertEquals("POST_TYPE", started.getStringExtra(ChatRoomPinsRouter.SHARE_TYPE_KEY))
        // setup() runs create, start and resume, which is what makes the page send its list
        // request.
        val page = Robolectric.buildActivity(SharePartyActivity::class.java, started).setup().get()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyRecommend/getPartyList").isNotEmpty() }
        assertEquals("62", backend.http().posts("chat-party/v1/chatPartyRecommend/getPartyList").first().get("category").asString)
        fun list(v: android.view.View): RecyclerView? {
            // Hidden lists are skipped, and so is the pager's own RecyclerView, recognised by its
            // FragmentStateAdapter. That leaves the room list of the visible page.
            if (v is RecyclerView && v.isShown && v.adapter !is androidx.viewpager2.adapter.FragmentStateAdapter) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i))?.let { return it }
            return null
        }
        idleUntil { (list(page.window.decorView)?.adapter?.itemCount ?: 0) >= 1 }
        assertEquals(1, list(page.window.decorView)!!.adapter!!.itemCount)
    }

    @Test
    fun theRoomPickedIsEnteredAndTheSharedContentIsSentThere() {
        // Party 42 here must match the room info below and the chatPartyId checked in the sent
        // message.
        File(dir, "chat-party_v1_chatPartyRecommend_getPartyList.json").writeText("""[{"chatPartyId":42,"title":"Night talk","isOpen":true}]""")
        // This is the room info the room activity loads after the pick takes the user in.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Night talk","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        val app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        val host = activity()
        ChatRoomPinsRouter.go2SharePartyActivity("""{"title":"Spring sale"}""", "H5_TYPE")
        val page = Robolectric.buildActivity(SharePartyActivity::class.java, shadowOf(host).nextStartedActivity ?: app.nextStartedActivity).setup().get()
        fun list(v: android.view.View): RecyclerView? {
            if (v is RecyclerView && v.isShown && v.adapter !is androidx.viewpager2.adapter.FragmentStateAdapter) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i))?.let { return it }
            return null
        }
        idleUntil { list(page.window.decorView)?.findViewHolderForAdapterPosition(0) != null }
        val row = list(page.window.decorView)!!.findViewHolderForAdapterPosition(0)!!.itemView
        // Tapping the first row's share button picks that room.
        com.pridatra.chatroom.databinding.ChatroomListSharePartyItemBinding.bind(row).tvShare.tapAsUser()
        var started: Intent? = null
        // Reads started intents until one targets ChatRoomActivity and keeps that one; any starts
        // read before it are passed over.
        idleUntil { app.nextStartedActivity?.takeIf { it.component?.className == ChatRoomActivity::class.java.name }?.also { started = it } != null }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup()
        try {
            // Only messages with this actionType count, so other messages the room sends on entry
            // are ignored.
            val sent = { backend.http().posts("chat-party/v1/chatPartyMsg/sendMsg").filter { it.get("actionType").asString == "50503" } }
            // the room sends it once it is ready (it looks again every 2 s)
            repeat(20) { if (sent().isEmpty()) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
            idleUntil { sent().isNotEmpty() }
            // single() also fails if the content was sent more than once.
            assertEquals("42", sent().single().get("chatPartyId").asString)
        } finally {
            // Destroying the room in finally runs even when an assertion above fails.
            room.destroy()
        }
    }
}
