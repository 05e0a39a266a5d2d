package com.pridatra.chatroom

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.create.ChatRoomCreateActivity
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeAllAdapter
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeAllFragment
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeRelatedAdapter
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeRelatedListFragment
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The party tab as the main screen gets it from the party rooms' service, and its create-room flow. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatRoomPartyTabTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("party-tab").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    private fun showPartyTab(): Fragment {
        val tab = ChatRoomPinsRouter.obtainChatRoomService().getChatRoomMainFragmentClass()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun partyTabShowsTheHallAndTheRelatedLists() {
        val tab = showPartyTab()
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        val all = tab.child<ChatRoomHomeAllFragment>()!!
        // hot first, then fun and the game hall (theme only when the app config turns it on)
        val allTabs = (all.binding.viewPager.adapter as ChatRoomHomeAllAdapter).tabs.map { it.tabId }
        assertEquals(listOf(5, 10, 8), allTabs)

        (tab.requireView() as ViewPager2).currentItem = 1
        idleUntil { tab.child<ChatRoomHomeRelatedListFragment>()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val related = tab.child<ChatRoomHomeRelatedListFragment>()!!
        val pager = related.requireView().findViewById<ViewPager2>(com.pridatra.chatroom.R.id.viewPager)!!
        // with no layout from the server: following, joined, hot
        assertEquals(listOf(1, 100, 4), (pager.adapter as ChatRoomHomeRelatedAdapter).tabs.map { it.tabId })
    }

    @Test
    fun relatedTabsFollowTheServersHallLayout() {
        File(dir, "chat-party_v1_chatPartyRecommend_getHallConfig.json").writeText("""{"relatedTabs":[2,1]}""")
        val tab = showPartyTab()
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        (tab.requireView() as ViewPager2).currentItem = 1
        idleUntil { tab.child<ChatRoomHomeRelatedListFragment>()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val related = tab.child<ChatRoomHomeRelatedListFragment>()!!
        val pager = related.requireView().findViewById<ViewPager2>(com.pridatra.chatroom.R.id.viewPager)!!
        assertEquals(listOf(100, 1), (pager.adapter as ChatRoomHomeRelatedAdapter).tabs.map { it.tabId })
    }

    @Test
    fun createRoomOpensTheCreatePageWhenTheServerAsksForIt() {
        File(dir, "chat-party_v1_chatParty_checkCanCreate.json").writeText("""{"isNeedCreatePage":true}""")
        File(dir, "chat-party_v1_chatParty_getCreateRoomData.json")
            .writeText("""{"partyTypeList":[{"type":1,"name":"Voice"}]}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
        var started: android.content.Intent? = null
        idleUntil { app.nextStartedActivity?.also { started = it } != null }
        assertEquals(ChatRoomCreateActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun refusedCreationOpensNoCreatePage() {
        File(dir, "chat-party_v1_chatParty_checkCanCreate.json")
            .writeText("""{"codeStatus":"B04107","limitLevel":5,"userLevel":2}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
        idleUntil { backend.http().log().any { it.toString().contains("checkCanCreate") } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(app.nextStartedActivity)
    }
}
