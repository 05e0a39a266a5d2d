/*
 * Exercises the music store's helpers against a store initialised before each test and closed
 * after it. A menu is created, songs are linked to it, one link is removed and the menu is
 * deleted, and the menu's song list is checked after each step. A second test adds a song to the
 * play list and finds it again by its music id.
 */
package hb.music

import hb.music.library.MusicDbHelper
import hb.music.library.db.MusicPlayListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.xstatic.XStatic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The song menus of the room's music: songs added to a menu, moved out, menu deleted. */
@RunWith(RobolectricTestRunner::class)
class MusicStoreTest {

    @Before
    fun setUp() {
        // XStatic receives the application before the store is initialised; that order is kept
        // here.
        XStatic.init(RuntimeEnvironment.getApplication())
        MusicDbHelper.init()
    }

    @After
    fun tearDown() = MusicDbHelper.close()

    @Test
    fun songsOfAMenuFollowItsLinks() {
        // insert returns the menu with its id, which every link and lookup below uses.
        val menu = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "mine"))
        val a = ItemAudio("1", "a", path = "/a.mp3")
        val b = ItemAudio("2", "b", path = "/b.mp3")
        MusicSongMenuCourseDbHelper.insert(menu.id, a)
        MusicSongMenuCourseDbHelper.insert(menu.id, b)
        // a is linked a second time, yet the expected list holds a once, in first-added order: a
        // duplicate link adds no second entry.
        MusicSongMenuCourseDbHelper.insert(menu.id, a)
        assertEquals(listOf(a, b), MusicSongMenuDbHelper.queryById(menu.id)!!.musicListWithMenu)

        // The link is looked up by menu id and file id "1", and its menu entity is passed to
        // delete, so only a's link goes.
        MusicSongMenuCourseDbHelper.delete(MusicSongMenuCourseDbHelper.queryByFileId(menu.id, "1").menu)
        assertEquals(listOf(b), MusicSongMenuDbHelper.queryById(menu.id)!!.musicListWithMenu)

        MusicSongMenuDbHelper.deleteMenu(menu)
        assertNull(MusicSongMenuDbHelper.queryById(menu.id))
        // Deleting the menu also removes its remaining link, the one to song 2.
        assertNull(MusicSongMenuCourseDbHelper.query(menu.id, "2"))
    }

    @Test
    fun playListKeepsAddedSongs() {
        MusicPlayListDbHelper.insert(listOf(ItemAudio("7", "seven", path = "/7.mp3")))
        assertTrue(MusicPlayListDbHelper.queryAll()!!.any { it.musicPlayList?.musicId == "7" })
    }
}
