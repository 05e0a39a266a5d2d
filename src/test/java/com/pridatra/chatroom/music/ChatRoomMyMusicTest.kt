package com.pridatra.chatroom.music

import android.view.View
import android.widget.ExpandableListView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicActivity
import hb.music.library.MusicDbHelper
import hb.music.library.db.MusicPlayListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenu
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The room's music library (My Music): its song menus, ticking a menu, and adding the ticks to the play list. */
class ChatRoomMyMusicTest : StubBackendTest("room-my-music") {

    @After
    fun closeMusicStore() = MusicDbHelper.close()

    private fun open(): ChatRoomMyMusicActivity {
        val host = activity()
        ChatRoomMyMusicActivity.start(host)
        return Robolectric.buildActivity(ChatRoomMyMusicActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun list(page: ChatRoomMyMusicActivity) = page.findViewById<ExpandableListView>(R.id.a1)!!

    private fun groupRows(page: ChatRoomMyMusicActivity): Int {
        val l = list(page)
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        l.layout(0, 0, 1080, 1920)
        return l.childCount
    }

    @Test
    fun tickingAMenuAndConfirmingPutsItsSongsOnThePlayList() {
        val id = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Road trip")).id
        MusicSongMenuCourseDbHelper.insert(id, ItemAudio("1", "Song A", "Ann", "/music/a.mp3", 215_900, 10))
        MusicSongMenuCourseDbHelper.insert(id, ItemAudio("2", "Song B", "", "/music/b.mp3", 0, 10))
        val page = open()
        idleUntil { page.accessSongMenuList.size == 2 }
        // The system menu is made and listed first, the user's menu after it.
        assertEquals(listOf(ChatRoomMyMusicActivity.SYSTEM_MENU_NAME, "Road trip"), page.accessSongMenuList.map { it.musicMenu.songMenuName })
        assertEquals(2, groupRows(page))

        list(page).getChildAt(1).findViewById<View>(R.id.ivCheck)!!.performClick()
        assertTrue(page.accessSongMenuList[1].musicListWithMenu!!.all { it.isCheck })
        page.toolbarLayout!!.rightBtn.performClick()
        idleUntil { page.isFinishing }
        assertEquals(listOf("Song A", "Song B"), MusicPlayListDbHelper.queryAll()!!.map { it.musicPlayList!!.musicTitle })
    }

    @Test
    fun confirmingWithNothingTickedKeepsThePageOpen() {
        val page = open()
        idleUntil { page.accessSongMenuList.size == 1 }
        page.toolbarLayout!!.rightBtn.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(MusicPlayListDbHelper.queryAll()!!.isEmpty())
    }
}
