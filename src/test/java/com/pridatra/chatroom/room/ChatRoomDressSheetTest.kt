/*
 * Opens the dress sheet with 1 and waits on its views. The config answer gives two tabs, the sheet
 * settles on page 1, and the dress list answer fills that page's rows. dressNames walks the view
 * tree to collect the tvName texts.
 */
package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The room's dress sheet, opened as ChatRoomActivity opens it from the room's dress link. */
class ChatRoomDressSheetTest : StubBackendTest("room-dress-sheet") {

    @Test
    fun theSheetHasATabPerDressKindOpensTheAskedOneAndListsItsDresses() {
        // Two kinds give two tabs; the page opened with 1 is the second, Bubbles, which is of type
        // 3.
        File(dir, "chat-party_v1_chatPartyDress_getDressConfig.json").writeText(
            """[{"type":2,"tabName":"Frames"},{"type":3,"tabName":"Bubbles"}]"""
        )
        File(dir, "chat-party_v1_chatPartyDress_getDressList.json").writeText(
            """[{"dressUuid":1,"dressName":"Gold"},{"dressUuid":2,"dressName":"Silver"}]"""
        )
        val activity = activity()
        val sheet = ChatRoomDressDialog.newInstance(1)
        sheet.showDialog(activity.supportFragmentManager.beginTransaction())
        val tabs = { sheet.view?.findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0 }
        idleUntil { tabs() == 2 }
        assertEquals(2, tabs())
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        idleUntil { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        assertEquals("Bubbles", sheet.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.text.toString())
        // Every page is answered from the same list file, and ViewPager2 can hold more than one
        // page in the tree, so names are made distinct and sorted before comparing.
        val names = { dressNames(pager).distinct().sorted() }
        idleUntil { names() == listOf("Gold", "Silver") }
        assertEquals(listOf("Gold", "Silver"), names())
    }

    /**
     * Works depth first: a TextView with id tvName gives its text, a group gives its children's
     * names in order, and any other view gives none.
     */
    private fun dressNames(v: View): List<String> = when {
        v is TextView && v.id == R.id.tvName -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { dressNames(v.getChildAt(it)) }
        else -> emptyList()
    }
}
