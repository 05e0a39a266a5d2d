/*
 * Drives the tribe router links through RouterLaunch.route and checks what each one does: which
 * activity starts and with which extras, which dialog fragment appears on the hall, and which JSON
 * body is posted to which backend path. Each test writes the backend's replies with answer()
 * before routing, and builds a TribeHallActivity where the link needs a host to show fragments or
 * start pages. Results are polled with waitFor because the main looper is paused and only advances
 * when it is idled. Posted bodies are read back from backend.http().posts(path) and compared field
 * by field as strings.
 */
package com.pridatra.tribe

import android.view.View
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.ui.tribe.dialog.TribeUserInfoDialogFragment
import com.pridatra.tribe.ui.hall.TribeHallActivity
import com.pridatra.tribe.ui.home.dialog.TribeTaskDialog
import com.pridatra.tribe.ui.home.dialog.TribeTaskRewardSuccessDialog
import com.pridatra.tribe.ui.setting.TribeSettingEditNoticeActivity
import com.pridatra.tribe.ui.setting.TribeSettingReviewNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The tribe links ("m=tribe&a=…") that TribeRelationServiceImpl answers. */
class TribeLinksTest : TribeStubTest() {

    @Test
    fun hallLinkOpensTheHall() {
        // No host activity is built here, so the started page is read from the application's
        // shadow rather than from an activity's.
        RouterLaunch.route(app, "m=tribe&a=tribeHall")
        assertEquals(TribeHallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun editNoticeLinkNeedsATribe() {
        // A resumed hall is built first because the started page is read from the hall's shadow
        // below, so the link has to start it from the current activity.
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice")
        // Without an id query parameter the link starts nothing.
        assertNull(shadowOf(host).nextStartedActivity)
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice&id=9")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeSettingEditNoticeActivity::class.java.name, intent.component?.className)
        // The id "9" from the link must arrive as a Long extra; getLongExtra returns the default 0
        // if the extra is missing or has another type.
        assertEquals(9L, intent.getLongExtra(TribeSettingEditNoticeActivity.KEY_TRIBE_ID, 0))
    }

    @Test
    fun taskDialogLinkShowsTheTaskDialog() {
        // The weekly list comes from getList with a task of status 0, and the daily list comes
        // from getTaskProgress with a task of status 1, which is the one claimed below.
        answer("family/v1/tribeWeeklyTask/getList", """{"taskList":[{"taskCode":"w1","taskName":"Chat a week","points":"30","status":0}]}""")
        answer("family/v1/tribeTask/getTaskProgress", """{"taskList":[{"taskCode":"d1","taskName":"Say hi","points":"5","status":1}]}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=showTribeTaskDialog&id=9")
        // The dialog is added after the route call returns, so the test polls until the hall's
        // fragment manager holds it.
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskDialog } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskDialog } as TribeTaskDialog
        // both pages list their tasks; the finished daily task's claim collects its reward
        waitFor { dialog.view != null && texts(dialog.requireView()).containsAll(listOf("Chat a week", "Say hi")) }
        // The reward reply is set before the claim is tapped.
        answer("family/v1/tribeTask/getTaskReward", """{"points":"5"}""")
        // the daily tasks are the second tab
        fun shown(text: String) = ArrayList<View>().also { dialog.requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
        (shown(app.getString(hb.hwsj.module_str.R.string.B2)).parent as View).tapAsUser()
        // Robolectric draws no frames: the pager's scroll to the tab advances as each frame would move it.
        val pager = dialog.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager)!!
        // Each pass idles 100 ms of looper time and then calls computeScroll by hand; the scroll
        // is finished when scrollX equals one pager width, which is page index 1 of a full-width
        // pager.
        waitFor {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            pager.computeScroll()
            pager.scrollX == pager.width
        }
        (shown("Say hi").parent as View).findViewById<View>(R.id.tvAction)!!.tapAsUser()
        // The claim is posted after the tap returns, so the test waits for it before reading it.
        waitFor { backend.http().posts("family/v1/tribeTask/getTaskReward").isNotEmpty() }
        // familyUuid comes from the link's id=9 and taskCode from the tapped row's task d1;
        // single() fails if the claim was posted more than once.
        assertEquals(listOf("9", "d1"), backend.http().posts("family/v1/tribeTask/getTaskReward").single().let { sent ->
            listOf("familyUuid", "taskCode").map { sent.get(it).asString } })
    }

    /** The task sheet is not cancellable: the back key leaves it open. */
    @Test
    fun taskDialogStaysOpenOnTheBackKey() {
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=showTribeTaskDialog&id=9")
        // The test waits for the dialog window itself to show, not just the fragment, because the
        // back key is sent to that Dialog.
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskDialog && it.dialog?.isShowing == true } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskDialog } as TribeTaskDialog
        // Calling onBackPressed on the Dialog runs its own back handling, which cancels the dialog
        // only when it is cancellable.
        dialog.requireDialog().onBackPressed()
        // Idling lets any queued dismissal run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded && dialog.requireDialog().isShowing)
    }

    /** Reviewing join applications: the "tribeApply" link opens the list of applications. */
    @Test
    fun applyLinkListsTheApplications() {
        // The applyList reply is a bare JSON array rather than an object, holding one application
        // with applyStatus 0.
        answer("family/v1/tribeMember/applyList", """[{"applyUuid":"a1","userUuid":"u1","nickName":"Mia","applyStatus":0}]""")
        RouterLaunch.route(app, "m=tribe&a=tribeApply&id=9")
        // The link is routed with no activity built, so the page is read from the application's
        // shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeSettingReviewNewActivity::class.java.name, intent.component?.className)
        // This page is read with the literal key "TRIBE_ID", while the edit-notice test uses
        // KEY_TRIBE_ID.
        assertEquals(9L, intent.getLongExtra("TRIBE_ID", 0))
        // Robolectric records started intents but does not launch them, so the recorded intent is
        // built into an activity here.
        val page = Robolectric.buildActivity(TribeSettingReviewNewActivity::class.java, intent).setup().get()
        waitFor { "Mia" in texts(page.window.decorView) }
        // waitFor returns silently at its 20-second deadline, so this assert is what fails the
        // test if the name never shows.
        assertTrue("Mia" in texts(page.window.decorView))
    }

    /** A finished task's sign link ("tribeSign") collects its reward and shows the points won. */
    @Test
    fun signLinkCollectsTheTaskRewardAndShowsThePoints() {
        // The reply's points "5" is expected back on the sheet as "+5".
        answer("family/v1/tribeTask/getTaskReward", """{"points":"5"}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeSign&id=9&taskCode=d1")
        // The sheet's view exists only after its fragment has created it, and the lookup below
        // reads that view.
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskRewardSuccessDialog && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskRewardSuccessDialog }
        assertEquals("+5", dialog.requireView().findViewById<android.widget.TextView>(R.id.mTvPoints)!!.text.toString())
        // the user confirms the sheet, or closes the next one, and it goes
        for (button in listOf(R.id.mBtnConfirm, R.id.mIvClose)) {
            // The first pass uses the sheet opened by the link above; the second pass routes the
            // link again so that there is a new sheet to close.
            if (button == R.id.mIvClose) RouterLaunch.route(app, "m=tribe&a=tribeSign&id=9&taskCode=d1")
            waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskRewardSuccessDialog && it.view != null } }
            host.supportFragmentManager.fragments.first { it is TribeTaskRewardSuccessDialog }.requireView().findViewById<View>(button)!!.tapAsUser()
            // Either button has to remove the fragment from the manager, not only hide it.
            waitFor { host.supportFragmentManager.fragments.none { it is TribeTaskRewardSuccessDialog } }
            assertTrue(host.supportFragmentManager.fragments.none { it is TribeTaskRewardSuccessDialog })
        }
    }

    /** A member's card link ("popUpUserCard") asks the member's tribe info (the family id when no tribe id is given), then shows the card. */
    @Test
    fun userCardLinkShowsTheMembersCard() {
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        // The link gives no id parameter, so the familyUuid=9 parameter is the tribe id that gets
        // sent.
        RouterLaunch.route(app, "m=tribe&a=popUpUserCard&familyUuid=9&userId=u5")
        waitFor { host.supportFragmentManager.fragments.any { it is TribeUserInfoDialogFragment } }
        // single() requires that the card's info is asked for exactly once for this link.
        val asked = backend.http().posts("family/v1/familyUser/getUserInfo").single()
        // userUuid comes from the link's userId=u5 and familyUuid from its familyUuid=9.
        assertEquals(listOf("u5", "9"), listOf("userUuid", "familyUuid").map { asked.get(it).asString })
    }

    /** A talent application's audit link sends the owner's verdict on it. */
    @Test
    fun talentAuditLinkSendsTheVerdict() {
        // The hall is built so that an activity is resumed when the link runs; nothing is read
        // from it afterwards.
        Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=talentAuditApply&applyUuid=41&auditType=2")
        waitFor { backend.http().posts("family/v1/tribeTalent/auditTalentApply").isNotEmpty() }
        val sent = backend.http().posts("family/v1/tribeTalent/auditTalentApply").single()
        // applyUuid and auditType pass through from the link unchanged and are compared as the
        // strings "41" and "2".
        assertEquals(listOf("41", "2"), listOf("applyUuid", "auditType").map { sent.get(it).asString })
    }

    /** The intro link opens the same edit page in its intro form: its save sends the intro, then the page closes. */
    @Test
    fun editIntroLinkSavesTheIntro() {
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeEditIntro&id=9")
        // The edit page started by the hall is built from the hall's recorded intent.
        val page = Robolectric.buildActivity(TribeSettingEditNoticeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The text is typed with spaces at both ends; the posted intro is expected trimmed.
        page.findViewById<android.widget.EditText>(R.id.etContent)!!.typeAsUser(" We fly at night ")
        page.findViewById<android.view.View>(R.id.tvSave)!!.tapAsUser()
        // Saving finishes the page, and the test waits for that before it reads the post.
        waitFor { page.isFinishing }
        val sent = backend.http().posts("family/v1/tribe/editIntro").single()
        assertEquals(listOf("9", "We fly at night"), listOf("familyUuid", "intro").map { sent.get(it).asString })
        // The intro form must post only to editIntro and never to editNotice.
        assertTrue(backend.http().posts("family/v1/tribe/editNotice").isEmpty())
    }
}
