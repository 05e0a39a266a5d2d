/*
 * Tests a song menu's detail page against the music library's database. Each test seeds menus and
 * songs through the db helpers, opens the page through its start method, and checks both the rows
 * shown and the database after taps. texts() reads visible text, while findText() and
 * tapMoveToOther() drive the toolbar's manage mode. The database is closed after every test.
 */
package com.pridatra.chatroom.music

import com.hb.hichat.app.tapAsUser
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicDetailActivity
import com.pridatra.chatroom.ui.mymusic.OtherMusicMenuListDialog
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge

/** A song menu's page of the room's music library: its songs, removing one, adding them to the play list, moving them to another menu (whose sheet closes when the page is recreated), and a page opened without a menu. */
class ChatRoomMyMusicDetailTest : StubBackendTest("room-music") {

    /**
     * Runs after every test so the database the helpers opened is closed before the next test.
     */
    @After
    fun closeMusicStore() = MusicDbHelper.close()

    /**
     * Collects the text of visible views only. A group that is not visible hides all its children,
     * so hidden controls and removed rows drop out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun menuWithTwoSongs(): Long {
        // The menu's generated id ties the songs to it and is what the page is opened with.
        val id = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Road trip")).id
        MusicSongMenuCourseDbHelper.insert(id, ItemAudio("1", "Song A", "Ann", "/music/a.mp3", 215_900, 10))
        // Song B has an empty artist and zero duration. Both songs are later matched only by their
        // titles.
        MusicSongMenuCourseDbHelper.insert(id, ItemAudio("2", "Song B", "", "/music/b.mp3", 0, 10))
        return id
    }

    private fun open(menuId: Long?): ChatRoomMyMusicDetailActivity {
        val host = activity()
        // Without a menu id, the page is started plainly for a result with request code 3, which
        // is the case the last test covers.
        if (menuId != null) ChatRoomMyMusicDetailActivity.start(host, "Road trip", menuId, false)
        else host.startActivityForResult(android.content.Intent(host, ChatRoomMyMusicDetailActivity::class.java), 3)
        val intent = shadowOf(host).nextStartedActivity
        // The started intent is taken from the host's shadow and built here, because Robolectric
        // does not launch it.
        return Robolectric.buildActivity(ChatRoomMyMusicDetailActivity::class.java, intent).setup().get()
    }

    private fun list(page: Activity) = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!

    @Test
    fun theMenuShowsItsSongsAndTheRemoveButtonTakesOneOut() {
        val menuId = menuWithTwoSongs()
        val page = open(menuId)
        idleUntil { texts(list(page)).containsAll(listOf("Song A", "Song B")) }
        assertTrue(texts(list(page)).containsAll(listOf("Song A", "Song B")))

        // the toolbar's manage button shows each song's remove button
        page.window.decorView.findText(page.getString(hb.hwsj.module_str.R.string.qo))!!.tapAsUser()
        // Waits until the first row's remove button is shown and has a width, so the tap lands on
        // a view that has been laid out.
        idleUntil { list(page).getChildAt(0)?.findViewById<View>(R.id.b5)?.let { it.isShown && it.width > 0 } == true }
        list(page).getChildAt(0).findViewById<View>(R.id.b5)!!.tapAsUser()
        // The removal is checked in the database first, then in the list once it has redrawn.
        idleUntil { MusicSongMenuCourseDbHelper.query(menuId, "1") == null }
        assertNull(MusicSongMenuCourseDbHelper.query(menuId, "1"))
        idleUntil { "Song A" !in texts(list(page)) }
        // Only titles are compared; the filter drops other row text, such as the artist.
        assertEquals(listOf("Song B"), texts(list(page)).filter { it.startsWith("Song") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun selectAllThenAddPutsEverySongOnThePlayList() {
        val page = open(menuWithTwoSongs())
        // Both rows and the select-all control must be laid out before it is tapped; the first tap
        // picks every song.
        idleUntil { list(page).childCount == 2 && page.findViewById<View>(R.id.relAddSong)!!.let { it.isShown && it.width > 0 } }
        page.findViewById<View>(R.id.relAddSong)!!.tapAsUser()
        // with the songs unpicked again, add shows it can't be used; picked, that it can
        val picked = page.findViewById<View>(R.id.tvAddToPlayList)!!.drawnAtItsEdge()
        page.findViewById<View>(R.id.relAddSong)!!.tapAsUser()
        assertNotEquals(picked, page.findViewById<View>(R.id.tvAddToPlayList)!!.drawnAtItsEdge())
        page.findViewById<View>(R.id.relAddSong)!!.tapAsUser()
        page.findViewById<View>(R.id.tvAddToPlayList)!!.tapAsUser()
        // The play list fills asynchronously, and its titles come out in the menu's order.
        idleUntil { MusicPlayListDbHelper.queryAll()!!.size == 2 }
        assertEquals(listOf("Song A", "Song B"), MusicPlayListDbHelper.queryAll()!!.map { it.musicPlayList!!.musicTitle })
    }

    @Test
    fun managingTheMenuMovesTheTickedSongsToAnotherMenuPickedFromTheList() {
        val menuId = menuWithTwoSongs()
        // Gym is the only other menu, so the sheet should list just Gym and never the menu being
        // viewed.
        val gymId = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Gym")).id
        val page = open(menuId)
        idleUntil { list(page).childCount == 2 }
        tapMoveToOther(page)
        val menus = { page.supportFragmentManager.fragments.filterIsInstance<OtherMusicMenuListDialog>().firstOrNull()?.binding?.rvMusicMenuList }
        idleUntil { (menus()?.childCount ?: 0) == 1 }
        assertEquals(listOf("Gym"), texts(menus()!!))
        // Tapping Gym moves every ticked song into it.
        menus()!!.getChildAt(0).tapAsUser()
        // Waits on song 2, then checks that both songs now sit in Gym and that song 1 has left the
        // old menu.
        idleUntil { MusicSongMenuCourseDbHelper.query(menuId, "2") == null }
        assertTrue(MusicSongMenuCourseDbHelper.query(gymId, "1") != null && MusicSongMenuCourseDbHelper.query(gymId, "2") != null)
        assertNull(MusicSongMenuCourseDbHelper.query(menuId, "1"))
    }

    @Test
    fun theOtherMenuSheetClosesWhenThePageIsRecreated() {
        val menuId = menuWithTwoSongs()
        MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Gym"))
        val host = activity()
        ChatRoomMyMusicDetailActivity.start(host, "Road trip", menuId, false)
        val controller = Robolectric.buildActivity(ChatRoomMyMusicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        idleUntil { list(page).childCount == 2 }
        tapMoveToOther(page)
        idleUntil { page.supportFragmentManager.fragments.any { it is OtherMusicMenuListDialog } }
        // rotated: the sheet comes back without its menus or its pick, so it closes
        val again = controller.recreate().get()
        idleUntil { again.supportFragmentManager.fragments.none { it is OtherMusicMenuListDialog } }
        assertTrue(again.supportFragmentManager.fragments.none { it is OtherMusicMenuListDialog })
    }

    /** The toolbar's manage button, every song ticked, then "move to another menu". */
    private fun tapMoveToOther(page: Activity) {
        page.window.decorView.findText(page.getString(hb.hwsj.module_str.R.string.qo))!!.tapAsUser()
        // Each step waits for its target to be shown and laid out, because the controls appear
        // only after the step before it.
        idleUntil { page.findViewById<View>(R.id.relAddSong)!!.let { it.isShown && it.width > 0 } }
        page.findViewById<View>(R.id.relAddSong)!!.tapAsUser()
        idleUntil { page.findViewById<View>(R.id.tvMoveToOther)!!.let { it.isShown && it.width > 0 } }
        // Every song was ticked by the select-all tap, so the move takes the whole menu.
        page.findViewById<View>(R.id.tvMoveToOther)!!.tapAsUser()
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; it returns the first
     * match, or null.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun aPageWithoutAMenuClosesAndReportsNoSongs() {
        // Opened with no menu extra, the page finishes during setup.
        val page = open(null)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The page still reports RESULT_OK with a song count of 0, and the -1 default would expose
        // a missing extra.
        assertEquals(0, shadowOf(page).resultIntent.getIntExtra("extra_song_list_size", -1))
        // Nothing has been added to the play list.
        assertFalse(MusicPlayListDbHelper.queryAll()!!.isNotEmpty())
    }
}
