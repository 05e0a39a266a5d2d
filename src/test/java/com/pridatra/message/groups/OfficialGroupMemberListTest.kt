/*
 * Robolectric tests that reach OfficialGroupMemberListActivity the way a user does: the group chat
 * page is opened, its member count tapped, and the started intent built into the member screen.
 * The group's kind, set through OfficialGroupMsgHelper before opening, decides which tab pages the
 * screen holds, and the @After step resets that kind for g1. Tabs are changed by tapping and then
 * pumping frames for the pager. List rows are looked up among the RecyclerView's attached children
 * by the text of a name view.
 */
package com.pridatra.message.groups

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.R
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocKickOutDialog
import com.pridatra.message.ui.officialgroup.page.member.OfficialGroupMemberListActivity
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabAgencyMuteListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabKocExitListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabKocMemberListFragment
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The group's member management screen (OfficialGroupMemberListActivity), opened from the group chat
 * page's member count: the KOC group's members (kick-out through MessageKocKickOutDialog) and the
 * members who left; an agency group's muted members, the ticked ones unmuted.
 */
class OfficialGroupMemberListTest : StubBackendTest("official-group-member-list") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    @After
    fun forgetGroupKinds() {
        // Clearing the KOC uuid and setting g1's agency flag to false puts the group back to
        // neither kind, so a kind set by one test does not shape the next test's tabs.
        OfficialGroupMsgHelper.setKocGroupUuid("")
        OfficialGroupMsgHelper.saveGroupAgencyType("g1", false)
    }

    private fun openMembers(): OfficialGroupMemberListActivity {
        // the voice guide of a first open was seen before (its own tests: OfficialGroupGuideTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        // A memberNumber in the detail lets countText fill in, which the wait below needs before
        // the tap.
        File(dir, "message_v1_officialGroup_detail.json").writeText("""{"officialGroup":{"name":"Club","memberNumber":3}}""")
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
        // the member count shows once the group's detail is in
        idleUntil { page.binding.countText.text.isNotEmpty() }
        page.binding.countText.tapAsUser()
        // The tap must start the member screen for room g1, and that same intent builds the screen
        // that is returned.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(OfficialGroupMemberListActivity::class.java.name, opened.component!!.className)
        assertEquals("g1", opened.getStringExtra(OfficialGroupKey.roomIdKey))
        return Robolectric.buildActivity(OfficialGroupMemberListActivity::class.java, opened).setup().get()
    }

    /** The screen's tab [index] tapped: the pager scrolls to its page (the scroll runs on the frames the pager draws). */
    private fun OfficialGroupMemberListActivity.openTab(index: Int) {
        binding.tabLayout.getTabAt(index)!!.view.tapAsUser()
        // 40 frames of 16 ms give the pager about 640 ms of scrolling, each frame calling
        // computeScroll before the looper moves on.
        repeat(40) {
            binding.viewPager.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private inline fun <reified F> OfficialGroupMemberListActivity.page(): F {
        // single() fails if two fragments of type F are attached, so a tab page must exist exactly
        // once.
        idleUntil { supportFragmentManager.fragments.any { it is F && it.isResumed } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    @Test
    fun aKocGroupsMemberIsKickedOutAndTheLeaversAreListed() {
        OfficialGroupMsgHelper.setKocGroupUuid("g1")
        File(dir, "message_v1_officialGroupMember_memberListV2.json").writeText(
            """{"memberList":[{"userUuid":"u7","nickName":"Mia","memberRole":0},{"userUuid":"u8","nickName":"Noa","memberRole":0}],"kickLimitFlag":1,"kickButtonSwitch":1}"""
        )
        // The leaver is stubbed with exitReason 3, which the exit tab must show as the
        // koc_member_exit_forced_un_friend text.
        File(dir, "message_v1_kocGroupMember_exitList.json").writeText("""[{"userUuid":"u9","nickName":"Ivo","exitReason":3}]""")
        val screen = openMembers()
        val members = screen.page<TabKocMemberListFragment>()
        val list = members.listPage!!.recyclerView
        // Without an item animator a removed row leaves the list's children at once, so the wait
        // for Mia to vanish does not hang on a running removal.
        list.itemAnimator = null
        idleUntil { list.rowNamed("Mia", R.id.koc_member_name) != null }
        list.rowNamed("Mia", R.id.koc_member_name)!!.findViewById<View>(R.id.koc_member_operate)!!.tapAsUser()
        idleUntil { members.childFragmentManager.fragments.any { it is MessageKocKickOutDialog && it.isResumed } }
        val dialog = members.childFragmentManager.fragments.filterIsInstance<MessageKocKickOutDialog>().single()
        dialog.requireView().findViewById<View>(R.id.koc_kick_confirm)!!.tapAsUser()
        idleUntil { list.rowNamed("Mia", R.id.koc_member_name) == null }
        // The kick post names Mia's uuid u7 as targetUuid, while Noa's row stays.
        assertEquals("u7", backend.http().posts("message/v1/officialGroup/kocKick")[0]["targetUuid"].asString)
        assertNotNull(list.rowNamed("Noa", R.id.koc_member_name))

        screen.openTab(1)
        val leavers = screen.page<TabKocExitListFragment>().requireView()
        idleUntil { leavers.findViewById<TextView>(R.id.koc_exit_name)?.text?.toString() == "Ivo" }
        assertEquals(
            screen.getString(hb.hwsj.module_str.R.string.koc_member_exit_forced_un_friend),
            leavers.findViewById<TextView>(R.id.koc_exit_status)!!.text.toString()
        )
    }

    @Test
    fun anAgencyGroupsTickedMutedMembersAreUnmuted() {
        OfficialGroupMsgHelper.saveGroupAgencyType("g1", true)
        File(dir, "message_v1_officialGroupMember_muteList.json").writeText(
            """[{"userUuid":"u7","nickName":"Mia"},{"userUuid":"u8","nickName":"Noa"}]"""
        )
        val screen = openMembers()
        screen.openTab(1)
        val muted = screen.page<TabAgencyMuteListFragment>().requireView()
        idleUntil { muted.findRows()?.rowNamed("Noa", R.id.mute_member_name) != null }
        // secondTitleText stays gone until a muted member is ticked; waiting for a width above
        // zero makes sure it is laid out before it is tapped.
        assertEquals(View.GONE, screen.binding.secondTitleText.visibility)
        muted.findRows()!!.rowNamed("Noa", R.id.mute_member_name)!!.tapAsUser()
        idleUntil { screen.binding.secondTitleText.visibility == View.VISIBLE && screen.binding.secondTitleText.width > 0 }
        assertEquals(View.VISIBLE, screen.binding.secondTitleText.visibility)
        screen.binding.secondTitleText.tapAsUser()
        idleUntil { screen.binding.secondTitleText.visibility == View.GONE }
        // Only the ticked member, u8, is sent in userUuidList, read here as a string.
        assertEquals("u8", backend.http().posts("message/v1/officialGroup/releaseShutup")[0]["userUuidList"].asString)
    }

    /**
     * Depth first: returns this view if it is a RecyclerView, otherwise the first one found among
     * its children, or null.
     */
    private fun View.findRows(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findRows() }.firstOrNull()
        else -> null
    }

    /**
     * Only rows attached as child views are searched, so a row scrolled out of view is not found.
     */
    private fun RecyclerView.rowNamed(name: String, nameId: Int): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }
}
