/*
 * Shows the edit-info guide for a MinePartyGuideInfoBean and walks its two pages: the introduction
 * field with its counter, then, after confirm, the hobbies page in the ViewPager2. It checks that
 * the field is prefilled from the bean, lies above the counter and is wider than three quarters of
 * the root, and caps input at 100 characters. On the hobbies page the user's own hobby must be
 * drawn differently from the other. The second confirm must post the new introduction and the
 * picked key to saveGuideInfo and close the dialog. NATIVE graphics mode gives real layout and
 * drawing for the size and drawing checks.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.dialog.guide.ChatRoomNewUserGuideEditInfoDialog
import com.pridatra.chatroom.ui.room.dialog.guide.ChatRoomNewUserHobbiesFragment
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.mine.api.bean.MinePartyGuideInfoHobbyBean
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.ViewGroup
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge

/** The room's edit-info guide for a new user, opened as ChatRoomActivity opens it from the room's guide info. */
class ChatRoomNewUserEditInfoTest : StubBackendTest("room-edit-info") {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGuideAsksTheIntroductionThenTheHobbiesAndSavesBoth() {
        // Two hobbies are offered, k1 Music and k2 Tennis; the user already holds k2, so k2 is the
        // only key expected in the save.
        val bean = MinePartyGuideInfoBean(
            introduction = "Hi",
            hobbySportsInfo = listOf(MinePartyGuideInfoHobbyBean("k1", "Music"), MinePartyGuideInfoHobbyBean("k2", "Tennis")),
            userHobbySports = listOf(MinePartyGuideInfoHobbyBean("k2", "Tennis"))
        )
        val activity = activity()
        val dialog = ChatRoomNewUserGuideEditInfoDialog.newInstance(bean)
        dialog.show(activity.supportFragmentManager.beginTransaction(), "ChatRoomNewUserGuideEditInfoDialog")
        val editText = { dialog.view?.findViewById<EditText>(R.id.editText) }
        idleUntil { editText() != null }
        assertEquals("Hi", editText()!!.text.toString())
        // the user clears the introduction and writes it anew: the field, across the page over its counter, shows its hint
        editText()!!.typeAsUser("")
        val counter = dialog.requireView().findViewById<TextView>(R.id.counter)!!
        // On a 1000px root the field must be wider than 750px, and its bottom must not pass below
        // the counter's top.
        assertTrue(editText()!!.width > counter.rootView.width * 3 / 4 && editText()!!.bottom <= counter.top)
        // 126 characters typed: the field keeps the 100 that its counter names
        editText()!!.typeAsUser("a".repeat(126))
        // The counter reads count/limit: 126 typed characters leave 100, shown as 100/100.
        assertEquals("100/100", counter.text.toString())
        // The saved introduction must be exactly "Hello room", so this typing replaces the capped
        // a's.
        editText()!!.typeAsUser("Hello room")
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
        val pager = dialog.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // Confirm on the first page moves the pager on; the wait is for the hobbies fragment to
        // resume, then page index 1 is checked.
        idleUntil { dialog.childFragmentManager.fragments.any { it is ChatRoomNewUserHobbiesFragment && it.isResumed } }
        assertEquals(1, pager.currentItem)
        // the user's hobby (Tennis) shows picked, the other (Music) not
        val hobbies = dialog.childFragmentManager.fragments.filterIsInstance<ChatRoomNewUserHobbiesFragment>().single().requireView().findViewById<ViewGroup>(R.id.container)!!
        // A nonzero width on the second item means layout has run, which is needed before the
        // titles' drawing is compared.
        idleUntil { hobbies.childCount == 2 && hobbies.getChildAt(1).width > 0 }
        val title = { i: Int -> hobbies.getChildAt(i).findViewById<TextView>(R.id.title)!! }
        assertEquals(listOf("Music", "Tennis"), listOf(title(0).text.toString(), title(1).text.toString()))
        // Picked and unpicked titles must differ in what drawnAtItsEdge reports.
        assertNotEquals(title(0).drawnAtItsEdge(), title(1).drawnAtItsEdge())
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
        val saved = { backend.http().posts("user/v1/partyGuide/saveGuideInfo") }
        idleUntil { saved().isNotEmpty() && !dialog.isAdded }
        assertEquals("Hello room", saved().first().get("introduction").asString)
        // hobbyKeys is sent as one string; with a single pick it is just k2.
        assertEquals("k2", saved().first().get("hobbyKeys").asString)
        assertFalse(dialog.isAdded)
    }
}
