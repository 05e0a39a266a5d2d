/*
 * Opens the party tab, which the chat room service supplies as a fragment, inside a test activity,
 * with the JSON replies its lists load written into dir beforehand. The tab's outer ViewPager2
 * holds the hall and the related lists, and each of them has an inner pager of its own. The tests
 * switch pages on both levels and use idleUntil to poll for child fragments found by type. They
 * check the tab ids, the texts of rows, that a row's views do not overlap on screen, and the
 * request bodies the backend recorded. Tests that change settings lasting beyond themselves (app
 * config, hall style, filter country, in-room flag) restore them in finally blocks.
 */
package com.pridatra.chatroom

import com.hb.hichat.app.tapAsUser
import android.graphics.Rect
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.call.api.dialog.ChooseCountryBottomDialog
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.create.ChatRoomCreateActivity
import com.pridatra.chatroom.ui.home.dialog.ChatRoomRoomMembersGuideDialog
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeFunFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeThemeNewFragment
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.home.related.ChatRoomHomeFollowingListFragment
import com.pridatra.chatroom.ui.home.related.ChatRoomHomeJoinListFragment
import com.pridatra.chatroom.ui.game.ChatRoomGameHallFragment
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import org.junit.Assert.assertTrue
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeAllAdapter
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeAllFragment
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeRelatedAdapter
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeRelatedListFragment
import com.pridatra.chatroom.ui.theme.my.ChatRoomMyThemeActivity
import hb.utils.BarUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.chatroom.ui.home.v2.ChatRoomHomeHotV2Fragment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The party tab as the main screen gets it from the party rooms' service, and its create-room flow. */
class ChatRoomPartyTabTest : StubBackendTest("party-tab") {

    /**
     * Adds the fragment from the room service into the host's content view; the host defaults to a
     * new activity().
     */
    private fun showPartyTab(host: AppCompatActivity = activity()): Fragment {
        // a new main page: no pop-up of an earlier test's page holds the main page's dialog queue
        MainPageDialogQueue.clear()
        val tab = ChatRoomPinsRouter.obtainChatRoomService().getChatRoomMainFragmentClass()
        // commitNow runs the transaction at once, so the tab is attached before its children are
        // polled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    /**
     * The first child fragment of type T, or null; reified T lets the type filter run inside the
     * inline function.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The joined rooms' members guide, shown over the tab once the joined list has loaded. */
    private fun Fragment.membersGuide() =
        requireActivity().supportFragmentManager.fragments.filterIsInstance<ChatRoomRoomMembersGuideDialog>().firstOrNull()

    @Test
    fun partyTabShowsTheHallAndTheRelatedLists() {
        // on the main page: no title bar, its window drawn under the transparent status bar
        val main = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // Draws the window under a transparent status bar, the case in which the tab strip must
        // keep clear of the status bar itself.
        BarUtils.transparentStatusBar(main)
        val tab = showPartyTab(main)
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        val all = tab.child<ChatRoomHomeAllFragment>()!!
        // the hall's tab strip lies below the status bar
        idleUntil { all.binding.tabLayout.isShown && all.binding.tabLayout.height > 0 }
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        val strip = IntArray(2).also { all.binding.tabLayout.getLocationOnScreen(it) }
        assertTrue("tab strip at y ${strip[1]}", strip[1] >= BarUtils.getStatusBarHeight())
        // hot first, then fun and the game hall (theme only when the app config turns it on)
        val allTabs = (all.binding.viewPager.adapter as ChatRoomHomeAllAdapter).tabs.map { it.tabId }
        // Tab ids in pager order.
        assertEquals(listOf(5, 10, 8), allTabs)

        (tab.requireView() as ViewPager2).currentItem = 1
        // Waits until the related list fragment exists and its inner pager has added at least one
        // page fragment.
        idleUntil { tab.child<ChatRoomHomeRelatedListFragment>()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val related = tab.child<ChatRoomHomeRelatedListFragment>()!!
        // Looked up inside the related fragment's own view, so the hall's pager with the same id
        // is not found instead.
        val pager = related.requireView().findViewById<ViewPager2>(com.pridatra.chatroom.R.id.viewPager)!!
        // with no layout from the server: following, joined, hot
        assertEquals(listOf(1, 100, 4), (pager.adapter as ChatRoomHomeRelatedAdapter).tabs.map { it.tabId })
    }

    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Two views of a card as a user sees them: both on screen, neither drawn over the other. */
    private fun assertApart(a: View?, b: View?) {
        val ra = Rect()
        val rb = Rect()
        // getGlobalVisibleRect is false for a view that is not on screen, and both views must be
        // on screen; b is measured only when a passes, because of &&.
        assertTrue(a!!.getGlobalVisibleRect(ra) && b!!.getGlobalVisibleRect(rb))
        // Rect.intersects uses strict comparisons, so rectangles that only share an edge (one's
        // bottom equal to the other's top) count as apart.
        assertFalse("$ra overlaps $rb", Rect.intersects(ra, rb))
    }

    /** The row's views of [ids] lie apart, each from each. */
    private fun assertApart(row: View, vararg ids: Int) {
        // A missing id gives null here, and assertApart then fails on a!!.
        val views = ids.map { row.findViewById<View>(it) }
        // Each unordered pair is checked once; for three ids that is three pairs, 0–1, 0–2 and
        // 1–2.
        views.forEachIndexed { i, a -> views.drop(i + 1).forEach { assertApart(a, it) } }
    }

    /** Each list of the tab (hot, fun, game hall; following, joined) shows what the server lists, and a hot card enters its room. */
    @Test
    fun eachListOfTheTabShowsTheServersRoomsAndAHotCardEntersItsRoom() {
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json")
            .writeText("""[{"chatPartyId":11,"title":"Friday songs","isOpen":true,"totalNum":9,"avatarList":[]}]""")
        File(dir, "chat-party_v1_chatPartyRecommend_getFunList.json")
            .writeText("""[{"chatPartyId":101,"title":"Ludo night","roomType":"3","onlineNum":4,"totalNum":8,"gameStatus":1}]""")
        File(dir, "game-play-center_v1_gameHall_listHotGame.json")
            .writeText("""[{"gameEntranceId":1,"gameId":3,"gameName":"Fruit Slots","gamePic":""}]""")
        // The game hall's rank list is empty, so only the hot game list fills that page.
        File(dir, "game-play-center_v1_gameHall_listRecommendRank.json").writeText("[]")
        // The top list and the following list both name room 21.
        File(dir, "chat-party_v1_chatPartyRecommend_getOnTopList.json").writeText("""[{"chatPartyId":21,"title":"Pinned","isOpen":true}]""")
        File(dir, "chat-party_v1_chatPartyRecommend_getPartyList.json")
            .writeText("""[{"chatPartyId":21,"title":"Followed talk","isOpen":true,"totalNum":5,"nickName":"Ann"}]""")
        File(dir, "chat-party_v1_chatPartyMember_getJoinedInfo.json")
            .writeText("""{"joinedParties":[{"partyId":31,"title":"Joined club","status":1,"onlineNum":2,"nickName":"Bo","partyOwnerUuid":"owner-3"}]}""")
        // Party info for room 11, the hot card the test enters at the end.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":11,"type":1,"userUuid":"owner-1","title":"Friday songs","roleType":3,"micModel":8,"isLock":false,"currentUserRole":3}"""
        )
        // Cleared so the entry at the end starts out of any room; the finally block clears it
        // again.
        ChatRoomPinsRouter.setInChatRoom(false)
        val tab = showPartyTab()
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        val all = tab.child<ChatRoomHomeAllFragment>()!!
        // The view of a child page found by fragment type under the given parent, or null until
        // that page is created.
        fun <T : Fragment> page(type: Class<T>, parent: Fragment) = parent.childFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.view

        idleUntil { page(ChatRoomHomeHotFragment::class.java, all)?.let { texts(it).contains("Friday songs") } == true }
        // a hot card's head count lies under its title
        page(ChatRoomHomeHotFragment::class.java, all)!!.let { assertApart(it.findViewById<View>(R.id.Th), it.findViewById<View>(R.id.Rk)) }
        // Index 1 of the hall pager is the fun page, by the tab order checked in the previous
        // test.
        all.binding.viewPager.currentItem = 1
        // "4 / 8" is built from the fun reply's onlineNum and totalNum.
        idleUntil { page(ChatRoomHomeFunFragment::class.java, all)?.let { texts(it).contains("4 / 8") } == true }
        // a fun card shows its cover, its label apart from its player count
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page(ChatRoomHomeFunFragment::class.java, all)!!.let {
            assertApart(it.findViewById<View>(R.id.mTvLabel), it.findViewById<View>(R.id.mTvOnlineNum))
            // After the one-second idle, the cover must have a nonzero width and height.
            assertTrue(it.findViewById<View>(R.id.mIvCover)!!.run { width > 0 && height > 0 })
        }
        all.binding.viewPager.currentItem = 2
        idleUntil { page(ChatRoomGameHallFragment::class.java, all)?.let { texts(it).contains("Fruit Slots") } == true }
        assertTrue(texts(page(ChatRoomGameHallFragment::class.java, all)!!).contains("Fruit Slots"))

        (tab.requireView() as ViewPager2).currentItem = 1
        idleUntil { tab.child<ChatRoomHomeRelatedListFragment>() != null }
        val related = tab.child<ChatRoomHomeRelatedListFragment>()!!
        // a page of the related pager picked by its tab id (the pager's tabs are set again when the hall layout comes)
        fun showRelated(tabId: Int): Boolean {
            // Returns false while the related view or its pager is not there yet, so idleUntil
            // tries again.
            val pager = related.view?.findViewById<ViewPager2>(com.pridatra.chatroom.R.id.viewPager) ?: return false
            // -1 when the adapter is not a ChatRoomHomeRelatedAdapter or lacks the tab; the tab
            // list can be replaced, so the index is looked up afresh on every call.
            val index = (pager.adapter as? ChatRoomHomeRelatedAdapter)?.tabs?.indexOfFirst { it.tabId == tabId } ?: -1
            if (index < 0) return false
            // The page is set only when it differs, so repeated polls do not reset a page that is
            // already showing.
            if (pager.currentItem != index) pager.currentItem = index
            return true
        }
        idleUntil { showRelated(1) && page(ChatRoomHomeFollowingListFragment::class.java, related)?.let { texts(it).contains("Followed talk") } == true }
        // last() reads the latest getPartyList request, since the list can be asked for more than
        // once.
        assertEquals("62", backend.http().posts("chat-party/v1/chatPartyRecommend/getPartyList").last().get("category").asString)
        // a row's parent by the text it shows
        fun rowOf(v: View, text: String): View? = if (v is android.widget.TextView && v.text.toString() == text) v.parent as View
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rowOf(g.getChildAt(it), text) } }
        // a followed room's row: its title, owner and head count lie apart
        assertApart(rowOf(page(ChatRoomHomeFollowingListFragment::class.java, related)!!, "Followed talk")!!, R.id.Th, R.id.gh, R.id.eh)
        // Id 100 is the joined page, as the tab order in the first test shows.
        idleUntil { showRelated(100) && page(ChatRoomHomeJoinListFragment::class.java, related)?.let { texts(it).contains("Joined club") } == true }
        assertTrue(texts(page(ChatRoomHomeJoinListFragment::class.java, related)!!).contains("Joined club"))
        // a joined room's row: its title, online count and notice lie apart
        assertApart(rowOf(page(ChatRoomHomeJoinListFragment::class.java, related)!!, "Joined club")!!, R.id.titleView, R.id.onlineCountView, R.id.noticeView)
        // the joined list's members guide comes over the tab; its Done closes it and frees the main page's pop-ups
        idleUntil { tab.membersGuide()?.view?.isShown == true }
        // Done is tapped through the guide's binding.
        tab.membersGuide()!!.binding.btnDone.tapAsUser()
        idleUntil { tab.membersGuide() == null }
        // With the guide closed, the main page's dialog queue, cleared by showPartyTab at the
        // start, must have no current dialog.
        assertNull(MainPageDialogQueue.getQueue().current)

        // back on the hall, a hot card enters its room through the room service
        (tab.requireView() as ViewPager2).currentItem = 0
        // Both pagers go back to their first pages: the hall, then its hot list.
        all.binding.viewPager.currentItem = 0
        val hot = all.childFragmentManager.fragments.filterIsInstance<ChatRoomHomeHotFragment>().first()
        // Waits until the first hot card is shown, so the tap hits a laid-out view.
        idleUntil { hot.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        hot.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        var started: android.content.Intent? = null
        // Polls the application shadow and keeps the first recorded start.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, started!!.component!!.className)
        assertEquals(11L, started!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        // The room is built from the started intent, so it enters with the id the card passed.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup()
        try {
            idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
            // The entry request's partyId is read as a number and must be 11.
            assertEquals(11L, backend.http().posts("chat-party/v1/chatParty/entryParty").last().get("partyId").asLong)
        } finally {
            // Destroyed even when an assertion fails, and the in-room flag is cleared again for
            // later tests.
            room.destroy()
            ChatRoomPinsRouter.setInChatRoom(false)
        }
    }

    @Test
    fun theNewHallStyleShowsTheHotListOnItsOwnPage() {
        // Both the server's hall config and the locally stored flag are set to the new style.
        File(dir, "chat-party_v1_chatPartyRecommend_getHallConfig.json").writeText("""{"newHallStyle":true}""")
        // The stored flag lasts beyond this test, so the finally block sets it back.
        ChatRoomKVUtils.setNewHallStyle(true)
        try {
            val tab = showPartyTab()
            // Waits until the hot V2 page, nested inside the hall fragment, has a view.
            idleUntil { tab.child<ChatRoomHomeAllFragment>()?.child<ChatRoomHomeHotV2Fragment>()?.view != null }
            val hot = tab.child<ChatRoomHomeAllFragment>()!!.child<ChatRoomHomeHotV2Fragment>()!!
            // The list with id rv must have an adapter set.
            assertNotNull(hot.requireView().findViewById<RecyclerView>(com.pridatra.chatroom.R.id.rv)!!.adapter)
        } finally {
            ChatRoomKVUtils.setNewHallStyle(false)
        }
    }

    @Test
    fun theThemeTabShowsWhenTheConfigTurnsItOnAndItsButtonListsTheUsersOwnThemes() {
        // The saved config lasts beyond this test, so the finally block resets it.
        AppConfigHelper.saveConfigJson("""{"showHallThemeTab":true}""")
        try {
            File(dir, "chat-party_v1_chatPartyTheme_getMyThemeList.json")
                .writeText("""[{"uuid":"t1","title":"Karaoke night","nickName":"Ann","actStatus":1,"partyId":42}]""")
            val tab = showPartyTab()
            idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
            val all = tab.child<ChatRoomHomeAllFragment>()!!
            // With the config on, tab id 9 sits between 10 and 8; without it, the first test
            // expects 5, 10, 8.
            assertEquals(listOf(5, 10, 9, 8), (all.binding.viewPager.adapter as ChatRoomHomeAllAdapter).tabs.map { it.tabId })
            // Written only now, after the tab is up and before the theme page at index 2 is shown.
            File(dir, "chat-party_v1_chatPartyTheme_getThemeList.json")
                .writeText("""[{"uuid":"t2","title":"Quiz time","nickName":"Bo","actStatus":1,"partyId":43}]""")
            all.binding.viewPager.currentItem = 2
            idleUntil { all.binding.themeBtnLayout.visibility == View.VISIBLE }
            // the theme page lists the server's theme activities under its query row
            val themes = { all.childFragmentManager.fragments.filterIsInstance<ChatRoomHomeThemeNewFragment>().firstOrNull()?.view?.let { v ->
                fun rv(x: View): RecyclerView? = if (x is RecyclerView) x else (x as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rv(g.getChildAt(it)) } }
                // The holders of the list's attached children; the list is found by a local
                // depth-first search that, unlike list in the other file, ignores visibility.
                rv(v)?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }
            }.orEmpty() }
            idleUntil { themes().any { it is ChatRoomThemeDetailViewHolder } }
            assertTrue(themes().any { it is ChatRoomThemeDetailViewHolder })
            all.binding.myThemeBtn.tapAsUser()
            // Read without waiting, so the tap must start ChatRoomMyThemeActivity at once.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ChatRoomMyThemeActivity::class.java.name, started.component!!.className)
            val page = Robolectric.buildActivity(ChatRoomMyThemeActivity::class.java, started).setup().get()
            fun list(v: View): RecyclerView? =
                if (v is RecyclerView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            // One item, matching the single entry in the getMyThemeList reply.
            idleUntil { list(page.window.decorView)?.adapter?.itemCount == 1 }
            assertEquals(1, list(page.window.decorView)!!.adapter!!.itemCount)
        } finally {
            AppConfigHelper.reset()
        }
    }

    @Test
    fun aCountryPickedInTheHallsFilterReloadsItsHotListForThatCountry() {
        File(dir, "chat-party_v1_chatPartyRecommend_getCountryList.json")
            .writeText("""[{"iso2":"EG","nameEn":"Egypt","pic":""},{"iso2":"SA","nameEn":"Saudi Arabia","pic":""}]""")
        // Re-reads, on each call, the recorded getHotList requests whose category is "61".
        val hot = { backend.http().posts("chat-party/v1/chatPartyRecommend/getHotList").filter { it.get("category").asString == "61" } }
        try {
            val tab = showPartyTab()
            // Waits both for the filter icon to show and for a first hot request of that category.
            idleUntil { tab.child<ChatRoomHomeAllFragment>()?.binding?.ivFilter?.visibility == View.VISIBLE && hot().isNotEmpty() }
            val all = tab.child<ChatRoomHomeAllFragment>()!!
            // The count before the pick, so a later request shows up as a rise.
            val asked = hot().size
            all.binding.ivFilter.tapAsUser()
            val countries = { all.childFragmentManager.fragments.filterIsInstance<ChooseCountryBottomDialog>().firstOrNull()?.view }
            fun list(v: View): RecyclerView? =
                if (v is RecyclerView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            // Waits until the country list has a holder at position 1.
            idleUntil { countries()?.let { list(it)?.findViewHolderForAdapterPosition(1) } != null }
            // the list starts with "all", then the server's countries
            list(countries()!!)!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
            idleUntil { hot().size > asked }
            // The newest hot request must carry EG, the first country in the server's list.
            assertEquals("EG", hot().last().get("country").asString)
        } finally {
            // The filter country lasts beyond this test, so it is set back to "ALL".
            ChatRoomHomeHelper.setFilterCountry("ALL")
        }
    }

    @Test
    fun relatedTabsFollowTheServersHallLayout() {
        // A server layout of [2,1] is expected to order the related tabs as ids 100 then 1.
        File(dir, "chat-party_v1_chatPartyRecommend_getHallConfig.json").writeText("""{"relatedTabs":[2,1]}""")
        val tab = showPartyTab()
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        (tab.requireView() as ViewPager2).currentItem = 1
        idleUntil { tab.child<ChatRoomHomeRelatedListFragment>()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val related = tab.child<ChatRoomHomeRelatedListFragment>()!!
        val pager = related.requireView().findViewById<ViewPager2>(com.pridatra.chatroom.R.id.viewPager)!!
        // Joined (100) before following (1), as the server's layout orders them.
        assertEquals(listOf(100, 1), (pager.adapter as ChatRoomHomeRelatedAdapter).tabs.map { it.tabId })
    }

    /** The joined page, with no room joined, offers a create button. */
    @Test
    fun createRoomOpensTheCreatePageWhenTheServerAsksForIt() {
        File(dir, "chat-party_v1_chatParty_checkCanCreate.json").writeText("""{"isNeedCreatePage":true}""")
        File(dir, "chat-party_v1_chatParty_getCreateRoomData.json")
            .writeText("""{"partyTypeList":[{"type":1,"name":"Voice"}]}""")
        // No joined rooms, so the joined page shows its create button.
        File(dir, "chat-party_v1_chatPartyMember_getJoinedInfo.json").writeText("""{"joinedParties":[]}""")
        // The shadow is taken once and read after the tap.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val tab = showPartyTab()
        idleUntil { tab.child<ChatRoomHomeAllFragment>() != null }
        (tab.requireView() as ViewPager2).currentItem = 1
        // Re-reads the related fragment on each call, since it exists only after the outer pager
        // moves to page 1.
        val related = { tab.child<ChatRoomHomeRelatedListFragment>() }
        // the related pager's joined page (its tabs are set again when the hall layout comes)
        val create = {
            related()?.view?.findViewById<ViewPager2>(R.id.viewPager)?.let { pager ->
                val index = (pager.adapter as? ChatRoomHomeRelatedAdapter)?.tabs?.indexOfFirst { it.tabId == 100 } ?: -1
                // Each poll also moves the pager onto the joined page, because the page's index
                // can shift while the tabs are replaced.
                if (index >= 0 && pager.currentItem != index) pager.currentItem = index
            }
            related()?.child<ChatRoomHomeJoinListFragment>()?.view?.findViewById<View>(R.id.tv_create_room)?.takeIf { it.isShown }
        }
        // Waits until the create button is shown, which needs the empty joined reply to have been
        // loaded.
        idleUntil { create() != null }
        // the members guide that comes with the joined page is closed by its Close
        idleUntil { tab.membersGuide()?.view?.isShown == true }
        // This test closes the guide with Close, where the other test uses Done.
        tab.membersGuide()!!.binding.btnClose.tapAsUser()
        idleUntil { tab.membersGuide() == null }
        // The guide is gone, so the tap reaches the create button below it.
        create()!!.tapAsUser()
        var started: android.content.Intent? = null
        // Polls the application shadow for the start that follows the create check.
        idleUntil { app.nextStartedActivity?.also { started = it } != null }
        // The create page opens because the check reply asks for it.
        assertEquals(ChatRoomCreateActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun refusedCreationOpensNoCreatePage() {
        // A reply with a status code and two levels instead of isNeedCreatePage.
        File(dir, "chat-party_v1_chatParty_checkCanCreate.json")
            .writeText("""{"codeStatus":"B04107","limitLevel":5,"userLevel":2}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Called on the room service directly, with no link and no tab shown.
        ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
        // Waits until some logged request mentions checkCanCreate, so the reply is on its way
        // before the idling below.
        idleUntil { backend.http().log().any { it.toString().contains("checkCanCreate") } }
        // Twenty rounds of idling with 10 ms sleeps give the reply time to reach the main thread,
        // since the expected result is an absence that no condition can wait for.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // No activity start was recorded, so no create page opened.
        assertNull(app.nextStartedActivity)
    }
}
