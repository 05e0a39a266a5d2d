package com.pridatra.chatroom.music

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

    /** The room's host opens the library from the music tool of the room's more panel; a menu's row opens its playlist page. */
    @Test
    fun theHostsMusicToolInTheRoomOpensTheLibraryWhoseMenuOpensItsPlaylist() {
        val id = MusicSongMenuDbHelper.insert(MusicSongMenu(songMenuName = "Road trip")).id
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":1,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":1,"serialId":7}"""
        )
        File(dir, "chat-party_v1_chatPartyEntrance_getEntranceConfig.json").writeText("""[{"entranceName":"Dragon","url":"m=chatroom&a=dragon"}]""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(android.Manifest.permission.CAMERA)
        ChatRoomPinsRouter.setInChatRoom(false)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val entered = run { var i: Intent? = null; idleUntil { app.nextStartedActivity?.also { i = it } != null }; i!! }
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, entered).setup()
        try {
            val room = controller.get()
            idleUntil { room.viewModel.isSpecialRole() && ViewModelProvider(room).get(ChatRoomBottomMenuViewModel::class.java).entranceList.isNotEmpty() }
            val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
            bar.getChildAt(bar.childCount - 1).performClick()
            idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomMoreDialog && it.view != null } }
            val more = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMoreDialog>().single()
            val tools = more.requireView().findViewById<RecyclerView>(R.id.rvTools)!!
            idleUntil { tools.findViewHolderForAdapterPosition(0) != null }
            assertEquals(1, more.moreList.first().type)
            tools.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            var library: Intent? = null
            idleUntil { app.nextStartedActivity?.takeIf { it.component?.className == ChatRoomMyMusicActivity::class.java.name }?.also { library = it } != null }

            val page = Robolectric.buildActivity(ChatRoomMyMusicActivity::class.java, library).setup().get()
            idleUntil { page.accessSongMenuList.size == 2 }
            assertEquals(2, groupRows(page))
            list(page).performItemClick(list(page).getChildAt(1), 1, list(page).getItemIdAtPosition(1))
            val playlist = shadowOf(page).nextStartedActivity
            assertEquals(ChatRoomMyMusicDetailActivity::class.java.name, playlist.component!!.className)
            assertEquals(id, playlist.getLongExtra("intent_song_menu_id", 0))
        } finally {
            controller.destroy()
            ChatRoomPinsRouter.setInChatRoom(false)
            ChatRoomPinsRouter.setMicState(0)
        }
    }
}
