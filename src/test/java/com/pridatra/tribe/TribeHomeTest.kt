/*
 * Opens a tribe's home from its "tribeHome" link, with the homePage reply set up as a visitor's,
 * and checks what each role sees. Replies for members are made by text replacements on the
 * visitor's JSON: a new memberRole, an inserted topRank or strengthKeepConfDTO, or a longer
 * memberList. Each test builds the page from the started intent. It waits for a text to appear,
 * then checks texts, view bounds, drawn pixels, dialog fragments, posts, and the intents that taps
 * start.
 */
package com.pridatra.tribe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.home.TribeHomeActivity
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.ui.member.activity.TribeAllMembersActivity
import com.pridatra.tribe.ui.home.dialog.TribeHomeKeepLevelDescDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** A tribe's home ("m=tribe&a=tribeHome&id=…"): its header and members, and a visitor's join request. */
class TribeHomeTest : TribeStubTest() {

    /**
     * The visitor's homePage reply: memberRole -1, tribe 9 with two of fifty members, and two
     * members, Ann and Bo.
     */
    private val home = """{"memberRole":-1,"tribeInfo":{"familyUuid":9,"familyId":"1009","name":"Night Owls",
        "memberNumber":2,"memberNumberMax":50,"notice":"Be kind"},"tribeLevelInfo":{"levelName":"Lv.3",
        "currentPoints":"40","targetPoints":"100"},"memberList":[{"accountUuid":"u1","nickname":"Ann"},{"accountUuid":"u2","nickname":"Bo"}]}"""

    private fun openHome(): TribeHomeActivity {
        // The link's id=9 must arrive as the long extra TRIBE_ID.
        RouterLaunch.route(app, "m=tribe&a=tribeHome&id=9")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeHomeActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra("TRIBE_ID", 0))
        return Robolectric.buildActivity(TribeHomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun tribeLinkShowsTheTribeAndItsMembers() {
        answer("family/v1/tribe/homePage", home)
        val page = openHome()
        waitFor { "Ann" in texts(page.window.decorView) }
        val shown = texts(page.window.decorView)
        // Each field is shown as its own text: familyId 1009 as "ID:1009", memberNumber over
        // memberNumberMax as "2/50", levelName with a trailing space as "Lv.3 ", and currentPoints
        // and targetPoints split into "40" and "/100".
        assertTrue(shown.toString(), shown.containsAll(listOf("Night Owls", "ID:1009", "2/50", "Be kind", "Lv.3 ", "40", "/100", "Ann", "Bo")))
        // the cover is the header's backdrop: the avatar lies on it, and the header's texts keep off the screen's edge
        fun rect(id: Int) = Rect().also { page.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
        // Global visible bounds, so the cover must hold the avatar's whole on-screen rectangle,
        // and the name must start right of the screen's left edge.
        assertTrue(rect(R.id.m_iv_cover_bg).contains(rect(R.id.m_iv_avatar)))
        assertTrue(rect(R.id.m_tv_name).left > 0)
    }

    @Test
    fun visitorTapOnJoinSendsTheApplication() {
        answer("family/v1/tribe/homePage", home)
        val page = openHome()
        waitFor { "Night Owls" in texts(page.window.decorView) }
        page.findViewById<TextView>(R.id.m_tv_chat)!!.tapAsUser()
        // The backend's request log is fetched over HTTP here, and the test waits until it holds
        // the apply request.
        waitFor { "tribeMember/apply" in URL(backend.httpBase() + "__stub/log").readText() }
        assertTrue(URL(backend.httpBase() + "__stub/log").readText().contains("family/v1/tribeMember/apply"))
        // After the application the floating layout stays visible.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.m_float_layout)!!.visibility)
    }

    /** A member's home shows the day's top contributors; a tap on the rank opens the tribe's contribution page. */
    @Test
    fun aMembersRankShowsTheTopContributorsAndOpensTheContributionPage() {
        // Turns the visitor into a member (role 1) and inserts a topRank whose day rank holds Cid,
        // placed just before memberList.
        answer("family/v1/tribe/homePage", home.replace("\"memberRole\":-1", "\"memberRole\":1")
            .replace("\"memberList\"", "\"topRank\":{\"dayRank\":[{\"nickName\":\"Cid\"}]},\"memberList\""))
        val page = openHome()
        waitFor { "Cid" in texts(page.findViewById(R.id.m_rank_top_view)!!) }
        // Walks the rank view's tree level by level, each level being the children of the one
        // before, and ends at the first empty level; the first RecyclerView met is the rank's
        // pager.
        val pages = generateSequence(listOf<View>(page.findViewById(R.id.m_rank_top_view)!!)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // The page shown is the pager's child whose texts hold Cid.
        val shown = (0 until pages.childCount).map { pages.getChildAt(it) }.first { "Cid" in texts(it) }
        shown.tapAsUser()
        val web = shadowOf(app).nextStartedActivity
        // The started web page's extras must carry the contribution address built for tribe 9 with
        // 1.
        assertTrue(web.extras.toString(), web.extras.toString().contains(UrlH5.getTribeContributionUrl(9, 1)))
    }

    /**
     * A member's reply with the keep-level rule switched on: 150 points to keep, 37 kept so far.
     */
    private val keepHome = home.replace("\"memberRole\":-1", "\"memberRole\":1")
        .replace("\"memberList\"", "\"strengthKeepConfDTO\":{\"keepLevelSwitch\":1,\"keepConf\":{\"strengthKeepPoint\":150},\"nowKeepStrengthPoint\":37},\"memberList\"")

    /** A member of a tribe that must keep its level sees the points kept against the target, and the rule's explanation once. */
    @Test
    fun aMemberSeesTheKeepLevelBarAndItsExplanationOnce() {
        answer("family/v1/tribe/homePage", keepHome)
        val page = openHome()
        // The explanation is expected to open by itself on the first visit, with no tap.
        waitFor { page.supportFragmentManager.fragments.any { it is TribeHomeKeepLevelDescDialog && it.view != null } }
        assertTrue(page.supportFragmentManager.fragments.any { it is TribeHomeKeepLevelDescDialog })
        // 2466 is 37 of 150 scaled to ten thousand and cut to a whole number: 37 × 10000 / 150 ≈
        // 2466.7.
        assertEquals(2466, page.findViewById<android.widget.ProgressBar>(R.id.m_keep_progress_bar)!!.progress)
        // a tap on its background opens the tribe's level page and closes it
        val desc = page.supportFragmentManager.fragments.filterIsInstance<TribeHomeKeepLevelDescDialog>().single().requireView()
        desc.findViewById<View>(R.id.mIvBg)!!.tapAsUser()
        // The tap must start a page whose extras hold the level address for tribe "9".
        assertTrue(shadowOf(app).nextStartedActivity.extras.toString().contains(UrlH5.getTribeLevelUrl("9")))
        waitFor { page.supportFragmentManager.fragments.none { it is TribeHomeKeepLevelDescDialog } }
        assertTrue(page.supportFragmentManager.fragments.none { it is TribeHomeKeepLevelDescDialog })

        // A second home opened in the same test still shows the bar, but the explanation must not
        // come back: it is shown once.
        val again = openHome()
        waitFor { again.findViewById<android.widget.ProgressBar>(R.id.m_keep_progress_bar)?.progress == 2466 }
        assertTrue(again.supportFragmentManager.fragments.none { it is TribeHomeKeepLevelDescDialog })
    }

    /** The keep-level explanation's close closes it. */
    @Test
    fun theKeepLevelExplanationClosesWithItsClose() {
        answer("family/v1/tribe/homePage", keepHome)
        val page = openHome()
        waitFor { page.supportFragmentManager.fragments.any { it is TribeHomeKeepLevelDescDialog && it.view != null } }
        page.supportFragmentManager.fragments.filterIsInstance<TribeHomeKeepLevelDescDialog>().single().requireView()
            .findViewById<View>(R.id.mIvClose)!!.tapAsUser()
        waitFor { page.supportFragmentManager.fragments.none { it is TribeHomeKeepLevelDescDialog } }
        assertTrue(page.supportFragmentManager.fragments.none { it is TribeHomeKeepLevelDescDialog })
    }

    /** The member count opens all the tribe's members, for a member only. */
    @Test
    fun aMembersTapOnTheMemberCountListsAllTheMembers() {
        answer("family/v1/tribe/homePage", home)
        val visitors = openHome()
        waitFor { "Night Owls" in texts(visitors.window.decorView) }
        visitors.findViewById<View>(R.id.m_tv_member)!!.tapAsUser()
        // For a visitor the member count starts nothing.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // The same home is answered again as a member's, with a full member list that adds Cid.
        answer("family/v1/tribe/homePage", home.replace("\"memberRole\":-1", "\"memberRole\":1"))
        answer("family/v1/tribeMember/allMember", """[{"accountUuid":"u1","nickname":"Ann"},{"accountUuid":"u3","nickname":"Cid"}]""")
        val members = openHome()
        waitFor { "Night Owls" in texts(members.window.decorView) }
        members.findViewById<View>(R.id.m_tv_member)!!.tapAsUser()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeAllMembersActivity::class.java.name, intent.component?.className)
        val all = Robolectric.buildActivity(TribeAllMembersActivity::class.java, intent).setup().get()
        waitFor { "Cid" in texts(all.window.decorView) }
        // The tribe id must reach the allMember body as familyUuid "9".
        assertEquals("9", backend.http().posts("family/v1/tribeMember/allMember").first().get("familyUuid").asString)
    }

    /** A member's more button in the top bar opens the tribe's settings; back closes the home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMembersMoreButtonOpensTheSettingsAndBackClosesTheHome() {
        // Role 3, with native graphics, so drawing the window produces real pixels.
        answer("family/v1/tribe/homePage", home.replace("\"memberRole\":-1", "\"memberRole\":3"))
        val page = openHome()
        waitFor { "Night Owls" in texts(page.window.decorView) }
        // the top bar's back, invite and more are drawn: the window drawn without one of them differs where it lies
        for ((name, id) in listOf("back" to R.id.m_iv_back, "invite" to R.id.m_iv_invite, "more" to R.id.m_iv_more)) {
            val icon = page.findViewById<View>(id)!!
            val at = Rect().also { icon.getGlobalVisibleRect(it) }
            // Draws the whole window into a bitmap and returns only the pixels inside the icon's
            // visible rectangle.
            fun drawn(): IntArray {
                val root = page.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The stride is the rectangle's width, so rows are packed with no gaps.
                return IntArray(at.width() * at.height()).also { bitmap.getPixels(it, 0, at.width(), at.left, at.top, at.width(), at.height()) }
            }
            val shown = drawn()
            icon.visibility = View.INVISIBLE
            val hidden = drawn()
            icon.visibility = View.VISIBLE
            // If hiding the icon leaves its pixels the same, it was not visible in the first
            // place.
            assertFalse("$name is not seen", shown.contentEquals(hidden))
        }
        page.findViewById<View>(R.id.m_iv_more)!!.tapAsUser()
        assertEquals(TribeSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        page.findViewById<View>(R.id.m_iv_back)!!.tapAsUser()
        // The back icon closes the home.
        assertTrue(page.isFinishing)
    }

    /** A member's list of ten ends without the join entry, which is for visitors only. */
    @Test
    fun aMemberIsNotOfferedToJoinAtTheEndOfTheMemberList() {
        // Ten members M1 to M10; a visitor's list would add the join entry after them.
        val ten = (1..10).joinToString(",") { """{"accountUuid":"m$it","nickname":"M$it"}""" }
        answer("family/v1/tribe/homePage", home.replace("\"memberRole\":-1", "\"memberRole\":1")
            .replace(Regex("\"memberList\":\\[.*]"), "\"memberList\":[$ten]"))
        val page = openHome()
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.m_rv_member)!!
        waitFor { "M1" in texts(list) }
        // Scrolled to the end, so the last rows are bound and their texts can be read.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { "M10" in texts(list) }
        assertTrue(texts(list).toString(), "M10" in texts(list))
        // The join entry's string must not be among the list's texts.
        assertFalse(texts(list).toString(), page.getString(hb.hwsj.module_str.R.string.tribe_join) in texts(list))
    }
}
