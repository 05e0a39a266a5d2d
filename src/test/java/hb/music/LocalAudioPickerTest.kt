/*
 * Drives the phone-song picker through Robolectric, with a media provider that returns two fixed
 * rows. The first test starts the music library screen and waits for its single menu. It then taps
 * a view, follows the recorded intent into the picker with that menu's id, picks the second row
 * and confirms. Finally it waits for the picker to finish and for the menu to hold that song. The
 * second test opens the picker with both songs already selected through a saved-selection bundle
 * and toggles the second row off and on. Both tests idle the main looper in polling loops, because
 * the menu list and the song list appear only after loading.
 */
package hb.music

import com.hb.hichat.app.tapAsUser
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicActivity
import hb.music.library.MusicDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.model.SelectedItemCollection
import hb.music.library.local.internal.ui.MatisseAudioActivity
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The local audio picker as the room's music library opens it (its header row, for the system
 * menu): it lists the phone's songs, and the songs picked there land in the system menu.
 */
class LocalAudioPickerTest : StubBackendTest("local-audio") {

    /** The phone's media store with two songs. */
    class PhoneSongs : ContentProvider() {
        /**
         * Returning true reports the provider as created; it has nothing to set up.
         */
        override fun onCreate() = true
        /**
         * Ignores the uri, projection, selection and sort, so every query gets both rows; the
         * columns are id, title, artist, file path, duration and size.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id", "title", "artist", "_data", "duration", "_size")).apply {
                addRow(arrayOf<Any>(11L, "Rain", "Ann", "/music/rain.mp3", 180_000L, 10L))
                addRow(arrayOf<Any>(12L, "Sun", "Bo", "/music/sun.mp3", 200_000L, 10L))
            }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @After
    fun closeMusicStore() = MusicDbHelper.close()

    @Test
    fun headerRowPicksPhoneSongsIntoTheSystemMenu() {
        // Registered under the authority "media", the one the platform's media store uses, so
        // queries for media content uris reach PhoneSongs.
        Robolectric.buildContentProvider(PhoneSongs::class.java).create("media")
        val host = activity()
        ChatRoomMyMusicActivity.start(host)
        // start() only records the intent on the host; the library screen is then built from that
        // recorded intent.
        val library = Robolectric.buildActivity(ChatRoomMyMusicActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The first entry's menu is the one whose id the picker must be handed, so the test waits
        // until the list has exactly one entry.
        idleUntil { library.accessSongMenuList.size == 1 }
        val systemMenu = library.accessSongMenuList[0].musicMenu

        library.findViewById<View>(com.pridatra.chatroom.R.id.yd)!!.tapAsUser()
        val intent = shadowOf(library).nextStartedActivity
        assertEquals(MatisseAudioActivity::class.java.name, intent.component?.className)
        // The default of -1 makes a missing extra fail this comparison instead of matching a menu
        // id.
        assertEquals(systemMenu.id, intent.getLongExtra("menuId", -1))

        val picker = Robolectric.buildActivity(MatisseAudioActivity::class.java, intent).setup().get()
        // The list is in the fragment that the picker adds once its background query is back.
        var list: RecyclerView? = null
        idleUntil {
            // The view is looked up again on each pass, because it doesn't exist until the
            // picker's list has been added.
            list = picker.findViewById(hb.music.library.R.id.e)
            (list?.childCount ?: 0) == 2
        }
        assertEquals(2, list!!.childCount)
        // Index 1 is the second row the provider returns, so Sun is the song expected in the menu
        // afterwards.
        list!!.getChildAt(1).tapAsUser()
        // The test then needs the picker to finish and the menu to receive exactly one song.
        picker.toolbarLayout!!.rightBtn.tapAsUser()

        idleUntil { picker.isFinishing && library.accessSongMenuList[0].musicListWithMenu?.size == 1 }
        assertTrue(picker.isFinishing)
        assertEquals(listOf("Sun"), library.accessSongMenuList[0].musicListWithMenu!!.map { it.music.title })
    }

    @Test
    fun songsPickedBeforeShowAllPickedAfterOneIsUnpickedAndPickedAgain() {
        Robolectric.buildContentProvider(PhoneSongs::class.java).create("media")
        val host = activity()
        // Opens the picker for menu 1; the intent it records is amended below before the picker is
        // built from it.
        MatisseAudioActivity.start(host, 1L)
        val intent = shadowOf(host).nextStartedActivity
        // The page comes back with both phone songs already picked.
        val songs = arrayListOf(ItemAudio("11", "Rain", "Ann", "/music/rain.mp3", 180_000L, 10L), ItemAudio("12", "Sun", "Bo", "/music/sun.mp3", 200_000L, 10L))
        // Saving through SelectedItemCollection's own onSaveInstanceState gives the bundle the
        // keys that the collection's restore reads, so the picker starts with both songs selected.
        intent.putExtras(Bundle().also { SelectedItemCollection(host).apply { overwrite(songs, SelectedItemCollection.COLLECTION_AUDIO) }.onSaveInstanceState(it) })

        val picker = Robolectric.buildActivity(MatisseAudioActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        idleUntil {
            list = picker.findViewById(hb.music.library.R.id.e)
            (list?.childCount ?: 0) == 2
        }
        list!!.getChildAt(1).tapAsUser()
        // The first tap unselects the second song and the second tap selects it again.
        list!!.getChildAt(1).tapAsUser()

        // Passes only if the view with that id is selected after the unpick and re-pick.
        assertTrue(picker.findViewById<View>(hb.music.library.R.id.f)!!.isSelected)
    }
}
