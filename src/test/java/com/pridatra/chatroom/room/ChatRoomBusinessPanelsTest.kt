/*
 * Hosts the business fragment for party 42 in a plain activity and queues a mic invitation through
 * it. It then waits for the invitation panel to appear as one of the fragment's child fragments,
 * showing the queued text. Tapping the panel's refuse text must post a refusal that carries the
 * party id, and must also remove the panel. Two helpers walk the panel's view tree to read and
 * find texts.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomMicInviteFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's business panels, hosted as the room screen hosts them: a mic invitation shows, and refusing it tells the server and closes it. */
class ChatRoomBusinessPanelsTest : StubBackendTest("room-business") {

    @Test
    fun micInvitationShowsAndRefusing() {
        val activity = activity()
        val business = ChatRoomBusinessFragment.newInstance(42L)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, business).commitNow()

        business.queueMicInviteDialog("Come up and sing")
        // The panel is added to the child fragment manager asynchronously, so the wait needs both
        // the fragment and its created view before any text is read.
        idleUntil { business.childFragmentManager.fragments.any { it is ChatRoomMicInviteFragment && it.view != null } }
        val panel = business.childFragmentManager.fragments.single { it is ChatRoomMicInviteFragment }
        assertTrue(texts(panel.requireView()).contains("Come up and sing"))

        val refuse = panel.requireView().findText(activity.getString(hb.hwsj.module_str.R.string.chatroom_invite_mike_refuse))!!
        refuse.tapAsUser()
        // Both conditions are awaited together because the post and the panel's removal need not
        // land in the same looper turn.
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMike/refuseInviteMike").isNotEmpty() && business.childFragmentManager.fragments.none { it is ChatRoomMicInviteFragment } }
        // The "42" comes from the id given to newInstance and is sent as a string field of the
        // post.
        assertEquals("42", backend.http().posts("chat-party/v1/chatPartyMike/refuseInviteMike").single().get("partyId").asString)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the given one.
     * Partial matches and non-text leaves give null.
     */
    private fun View.findText(text: String): View? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
