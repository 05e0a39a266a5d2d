/*
 * Opens the tribe hall through TribePinsRouter.openTribeHall and checks its pages, search and
 * dialogs against stubbed replies. The guild reply decides the pager's size: a guild gives two
 * pages and shows the guild entry, while an error envelope gives only the recommend page. Every
 * test builds the hall from the intent that the router started, and then waits on the hall's own
 * views or on the backend's log. The reload test counts listHot requests before and after a tribe
 * is created from its link, to see the open hall ask again.
 */
package com.pridatra.tribe

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.dialog.TribeHallGuildHelpDialog
import com.pridatra.tribe.ui.create.TribeCreateActivity
import com.pridatra.tribe.ui.hall.TribeHallActivity
import com.pridatra.tribe.ui.home.TribeHomeActivity
import com.pridatra.tribe.ui.search.TribeSearchActivity
import hb.xstatic.core.view.XToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The tribe hall (TribePinsRouter.openTribeHall) and its search, against the backend stand-in. */
class TribeHallTest : TribeStubTest() {

    /**
     * Depth-first search for the first XToolbarLayout under view, whose rightBtn is the search
     * entry.
     */
    private fun toolbar(view: View): XToolbarLayout? = when (view) {
        is XToolbarLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toolbar(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A FragmentActivity is set up first, so a started intent is there to take from its shadow;
     * openTribeHall itself takes no context.
     */
    private fun openHall(): TribeHallActivity {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        TribePinsRouter.openTribeHall()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeHallActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TribeHallActivity::class.java, intent).setup().get()
    }

    private fun pager(hall: TribeHallActivity) = hall.findViewById<ViewPager2>(R.id.mViewPager)!!

    @Test
    fun hallOfAMemberOfAGuildShowsTheGuildPage() {
        answer("guild/v1/guildTribeRelation/getRelationTribeGuildInfo", """{"guildId":7,"guildName":"g","appointmentLimit":0}""")
        val hall = openHall()
        // The pager's page count is 2 only when the guild reply carries a guild.
        waitFor { pager(hall).adapter?.itemCount == 2 }
        assertEquals(2, pager(hall).adapter?.itemCount)
        assertEquals(View.VISIBLE, hall.findViewById<View>(R.id.mTvMyGuild)!!.visibility)
    }

    /** Without a guild the hall shows only the recommended tribes; a tap on one opens its home. */
    @Test
    fun hallWithoutGuildShowsOnlyTheRecommendPage() {
        // The error envelope (B23001, empty data) stands for a user without a guild.
        answer("guild/v1/guildTribeRelation/getRelationTribeGuildInfo", """{"response_status":"B23001","response_msg":"no guild","data":{}}""")
        answer("recommend/v1/tribeRecommend/listHot", """[{"familyUuid":12,"name":"Owl Hunters","memberNumber":3}]""")
        val hall = openHall()
        waitFor { "Owl Hunters" in texts(hall.window.decorView) }
        assertEquals(1, pager(hall).adapter?.itemCount)
        val name = ArrayList<View>().also { hall.window.decorView.findViewsWithText(it, "Owl Hunters", View.FIND_VIEWS_WITH_TEXT) }.single()
        (name.parent.parent as View).tapAsUser()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(TribeHomeActivity::class.java.name, home.component?.className)
        // The tapped tribe's familyUuid 12 must become the home's TRIBE_ID.
        assertEquals(12L, home.getLongExtra("TRIBE_ID", 0))
    }

    @Test
    fun hallSearchButtonOpensTheSearchPage() {
        val hall = openHall()
        toolbar(hall.window.decorView)!!.rightBtn.tapAsUser()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeSearchActivity::class.java.name, intent.component?.className)
        val search = Robolectric.buildActivity(TribeSearchActivity::class.java, intent).setup().get()
        // nothing is asked for before a keyword is typed; then the tribes found are listed
        search.findViewById<View>(R.id.tvSearch)!!.tapAsUser()
        // The search reply is stubbed only after the empty tap; the distinct keyword list below
        // would also hold "" if that tap had posted.
        answer("family/v1/tribe/search", """[{"familyUuid":12,"name":"Owl Hunters","memberNumber":3}]""")
        // Spaces around the keyword are expected to be trimmed, leaving "owl".
        search.findViewById<EditText>(R.id.etSearch)!!.typeAsUser(" owl ")
        search.findViewById<View>(R.id.tvSearch)!!.tapAsUser()
        waitFor { "Owl Hunters" in texts(search.window.decorView) }
        assertEquals(listOf("owl"), backend.http().posts("family/v1/tribe/search").map { it.get("keyword").asString }.distinct())
    }

    /** A tribe made from its link while the hall is open (TribeCreateSuccessEvent): the hall's list asks again. */
    @Test
    fun aTribeCreatedWhileTheHallIsOpenReloadsItsList() {
        answer("family/v1/tribe/create", """{"familyUuid":31}""")
        // Counts the logged requests whose path ends in /tribeRecommend/listHot, the hall's list
        // load.
        fun hallLoads() = backend.http().log().count { it.get("path")?.asString?.endsWith("/tribeRecommend/listHot") == true }
        openHall()
        waitFor { hallLoads() > 0 }
        // The hall's first loads settle before the tribe is made.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30) }
        // The count after settling is the baseline that the reload must exceed.
        val before = hallLoads()
        // The link carries no extraType or extra, so only the name is typed before the create tap.
        RouterLaunch.route(app, "m=tribe&a=tribeCreate")
        val page = Robolectric.buildActivity(TribeCreateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page.requireViewById<EditText>(R.id.et_tribe_name).typeAsUser("Night owls")
        page.requireViewById<TextView>(R.id.tv_tribe_create).tapAsUser()
        // The list is expected to load again on its own, with nothing in the hall tapped.
        waitFor { hallLoads() > before }
        assertTrue(hallLoads() > before)
    }

    @Test
    fun theGuildHelpButtonShowsTheGuildAndItsLeader() {
        // guilderId 99 is expected to be shown as "ID:99" and guildName as the title.
        answer("guild/v1/guildTribeRelation/getRelationTribeGuildInfo", """{"guildId":7,"guildName":"Wolves","guilderName":"Rex","guilderId":"99"}""")
        val hall = openHall()
        waitFor { pager(hall).adapter?.itemCount == 2 }
        hall.findViewById<View>(R.id.mIvMyGuildHelp)!!.tapAsUser()
        var dialog: TribeHallGuildHelpDialog? = null
        // The predicate also keeps the dialog it found, taking it only once its view exists, so
        // requireView below has a view.
        waitFor { dialog = hall.supportFragmentManager.fragments.filterIsInstance<TribeHallGuildHelpDialog>().firstOrNull()?.takeIf { it.view != null }; dialog != null }
        val view = dialog!!.requireView()
        assertEquals("Wolves", view.findViewById<TextView>(R.id.mTvGuildName)!!.text.toString())
        assertEquals("ID:99", view.findViewById<TextView>(R.id.mTvUserId)!!.text.toString())
        view.findViewById<View>(R.id.mIvClose)!!.tapAsUser()
        // The close must remove the dialog fragment, not just hide it.
        waitFor { hall.supportFragmentManager.fragments.none { it is TribeHallGuildHelpDialog } }
        assertTrue(hall.supportFragmentManager.fragments.none { it is TribeHallGuildHelpDialog })
    }
}
