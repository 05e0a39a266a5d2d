/*
 * Runs the party-room search screen end to end. open() asks ChatRoomSearchActivity.start for the
 * page and builds the real activity from the captured intent. search() types a keyword and fires
 * the keyboard search action. screen() gathers every visible text in the window. The tests then
 * check those texts, which fragment is last in the fragment manager, and the backend's request
 * log.
 */
package com.pridatra.chatroom.search

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.search.ChatRoomSearchActivity
import com.pridatra.chatroom.ui.search.ChatRoomSearchResultFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The party rooms' search screen: the recent rooms, a search and its results, the history and the blank-keyword rule. */
class ChatRoomSearchTest : StubBackendTest("room-search") {

    /**
     * Walks the view tree depth first, and a view that is not VISIBLE drops its whole subtree.
     * Example: a visible layout holding TextView "A" and an invisible frame holding "B" gives
     * ["A"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): ChatRoomSearchActivity {
        val host = activity()
        ChatRoomSearchActivity.start(host)
        // start() only asks the host to start the page. Robolectric records that intent, and it is
        // replayed here to build the activity.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ChatRoomSearchActivity::class.java, intent).setup().get()
    }

    private fun search(activity: ChatRoomSearchActivity, keyword: String) {
        val input = activity.findViewById<EditText>(R.id.etSearch)!!
        input.typeAsUser(keyword)
        // Typing alone does not search: onEditorAction with IME_ACTION_SEARCH triggers it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun screen(activity: ChatRoomSearchActivity) = texts(activity.window.decorView)

    @Test
    fun recentRoomsShowThenAKeywordShowsTheMatchingRooms() {
        File(dir, "chat-party_v1_chatPartySearch_getRecentRooms.json").writeText("""[{"roomNickName":"Late night","partyId":7,"partyStatus":1,"beautifulNumberEffect":false}]""")
        File(dir, "chat-party_v1_chatPartySearch_searchParty.json").writeText("""[{"roomNickName":"Friday songs","partyId":11,"partyStatus":1,"beautifulNumberEffect":false}]""")
        val activity = open()
        idleUntil { "Late night" in screen(activity) }
        assertTrue("Late night" in screen(activity))

        search(activity, "Friday")
        idleUntil { "Friday songs" in screen(activity) }
        assertTrue(activity.supportFragmentManager.fragments.last() is ChatRoomSearchResultFragment)
        // The keyword must reach the server: a logged searchParty request has to contain "Friday".
        assertTrue(backend.http().log().any { it.toString().contains("searchParty") && it.toString().contains("Friday") })
    }

    @Test
    fun aBlankKeywordSearchesNothingAndASearchIsKeptInTheHistory() {
        File(dir, "chat-party_v1_chatPartySearch_getRecentRooms.json").writeText("[]")
        val activity = open()
        search(activity, "   ")
        // A blank keyword sends nothing, so there is no request to wait for. One idle pass of the
        // main looper lets posted work run before the negative checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.last() is ChatRoomSearchResultFragment)
        assertFalse(backend.http().log().any { it.toString().contains("searchParty") })

        search(activity, "Chess")
        idleUntil { backend.http().log().any { it.toString().contains("searchParty") } }
        // back on the search page, the history row holds the keyword
        activity.findViewById<View>(R.id.ivClearSearch)!!.tapAsUser()
        // the search page reloads, then reads the history half a second later
        val deadline = System.currentTimeMillis() + 20_000
        // The main looper's clock moves only through idleFor, so the delayed history read needs
        // these 100 ms steps. The sleep gives background threads time to deliver. After 20 seconds
        // of wall time the loop gives up and the assertion reports the failure.
        while ("Chess" !in screen(activity) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // filter and take(1) pass as long as "Chess" shows at least once, however many times it
        // appears.
        assertEquals(listOf("Chess"), screen(activity).filter { it == "Chess" }.take(1))
    }
}
