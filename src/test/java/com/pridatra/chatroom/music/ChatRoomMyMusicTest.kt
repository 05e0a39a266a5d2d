package com.pridatra.chatroom.music

import com.hb.hichat.app.tapAsUser
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicDetailActivity
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomBottomMenuViewModel
import com.pridatra.chatroom.ui.room.bottom.ChatRoomMoreDialog
import org.robolectric.RuntimeEnvironment
import java.io.File
import android.widget.ExpandableListView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.ui.mymusic.ChatRoomMyMusicActivity
import com.pridatra.chatroom.client.ChatMusicListener
import com.pridatra.chatroom.client.ChatRoomRtcManager
import com.pridatra.chatroom.helper.BasePlayMusicHelper
import com.pridatra.chatroom.helper.ChatRoomPlayMusicHelper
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
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list(page).childCount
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

        list(page).getChildAt(1).findViewById<View>(R.id.ivCheck)!!.tapAsUser()
        assertTrue(page.accessSongMenuList[1].musicListWithMenu!!.all { it.isCheck })
        page.toolbarLayout!!.rightBtn.tapAsUser()
        idleUntil { page.isFinishing }
        assertEquals(listOf("Song A", "Song B"), MusicPlayListDbHelper.queryAll()!!.map { it.musicPlayList!!.musicTitle })
    }

    @Test
    fun confirmingWithNothingTickedKeepsThePageOpen() {
        val page = open()
        idleUntil { page.accessSongMenuList.size == 1 }
        page.toolbarLayout!!.rightBtn.tapAsUser()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(MusicPlayListDbHelper.queryAll()!!.isEmpty())
    }

    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    /**
     * Picking songs, from the program's start: the home page's party card into the room the user hosts, the bottom
     * bar's more panel, its music tool: the library lists the song menus; a ticked menu's songs go on the play list on
     * the confirm button; and a menu's row opens its playlist page.
     */
    @Test
    fun theHostsMusicToolInTheRoomOpensTheLibraryWhereTickedSongsGoOnThePlayList() {
        val id = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Road trip")).id
        MusicSongMenuCourseDbHelper.insert(id, ItemAudio("1", "Song A", "Ann", "/music/a.mp3", 215_900, 10))
        File(dir, "chat-party_v1_chatPartyEntrance_getEntranceConfig.json").writeText("""[{"entranceName":"Dragon","url":"m=chatroom&a=dragon"}]""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(android.Manifest.permission.CAMERA)
        try {
            // the host's guide to the room's detail showed on an earlier visit (once a run)
            ChatRoomPinsRouter.setHomeVisible(false)
            fromHome.roomInfo(roleType = 1)
            val room = fromHome.enter()
            idleUntil { room.viewModel.isSpecialRole() && ViewModelProvider(room).get(ChatRoomBottomMenuViewModel::class.java).entranceList.isNotEmpty() }
            val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
            bar.getChildAt(bar.childCount - 1).tapAsUser()
            val more = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMoreDialog>().singleOrNull()?.takeIf { it.view != null } }
            val tool = { more()?.requireView()?.findViewById<RecyclerView>(R.id.rvTools)?.findViewHolderForAdapterPosition(0)?.itemView }
            idleUntil { tool()?.let { it.isShown && it.width > 0 } == true }
            assertEquals(1, more()!!.moreList.first().type)
            tool()!!.tapAsUser()
            var library: Intent? = null
            idleUntil { app.nextStartedActivity?.takeIf { it.component?.className == ChatRoomMyMusicActivity::class.java.name }?.also { library = it } != null }

            val page = Robolectric.buildActivity(ChatRoomMyMusicActivity::class.java, library).setup().get()
            idleUntil { page.accessSongMenuList.size == 2 && groupRows(page) == 2 }
            val tick = list(page).getChildAt(1).findViewById<View>(R.id.ivCheck)!!
            idleUntil { tick.isShown && tick.width > 0 }
            tick.tapAsUser()
            // a menu's row opens its playlist page (the list hands the row's tap on to its item listener)
            list(page).getChildAt(1).tapAsUser()
            val playlist = shadowOf(page).nextStartedActivity
            assertEquals(ChatRoomMyMusicDetailActivity::class.java.name, playlist.component!!.className)
            assertEquals(id, playlist.getLongExtra("intent_song_menu_id", 0))
            page.toolbarLayout!!.rightBtn.tapAsUser()
            idleUntil { page.isFinishing }
            assertEquals(listOf("Song A"), MusicPlayListDbHelper.queryAll()!!.map { it.musicPlayList!!.musicTitle })
        } finally {
            fromHome.close()
            ChatRoomPinsRouter.setMicState(0)
        }
    }

    private fun threeSongs() = listOf(ItemAudio("1", "Song A"), ItemAudio("2", "Song B"), ItemAudio("3", "Song C"))

    /** The play list's previous button before any song has played goes round to the last song. */
    @Test
    fun previousBeforeAnySongHasPlayedGoesToTheLastSong() {
        val helper = ChatRoomPlayMusicHelper()
        helper.setPlaylist(threeSongs(), BasePlayMusicHelper.MODE_PLAY_NEXT)
        helper.playPrevious()
        assertEquals(2, helper.currentIndex)
    }

    /** Resuming at an offset plays the music on (the engine says it started). */
    @Test
    fun resumingAtAnOffsetPlaysTheMusicOn() {
        val heard = mutableListOf<String>()
        try {
            ChatRoomRtcManager.initClient(ChatRoomRtcManager.TYPE_AGORA, "app")
            ChatRoomRtcManager.setMusicListener(object : ChatMusicListener {
                override fun onProgress(current: Long, total: Long) {}
                override fun onComplete() { heard += "complete" }
                override fun onPause() { heard += "pause" }
                override fun onStart() { heard += "start" }
            })
            ChatRoomPlayMusicHelper().resumeAt(30_000)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(listOf("start"), heard)
        } finally {
            ChatRoomRtcManager.release()
        }
    }

    /** Next from a song past the end of a play list made shorter goes round to the first song. */
    @Test
    fun nextAfterThePlayListGotShorterGoesToTheFirstSong() {
        val helper = ChatRoomPlayMusicHelper()
        helper.setPlaylist(threeSongs() + ItemAudio("4", "Song D") + ItemAudio("5", "Song E"), BasePlayMusicHelper.MODE_PLAY_NEXT)
        helper.playAt(4)
        helper.setPlaylist(threeSongs(), BasePlayMusicHelper.MODE_PLAY_NEXT)
        helper.playNext()
        assertEquals(0, helper.currentIndex)
    }
}
