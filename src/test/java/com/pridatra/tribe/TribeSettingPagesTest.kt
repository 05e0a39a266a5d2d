/*
 * Opens a tribe's settings page for a given member role, follows its rows into the rename,
 * appointment, mute, notice and review pages, and checks what each one shows or posts.
 * openSettings answers getTribeSetting with the role, routes the settings link and builds the page
 * from the recorded intent. next taps a row, asserts which activity it started, builds that
 * activity and keeps its controller in opened; back presses back and tears the page down through
 * that controller. actionOf finds a row by its shown name and returns the button beside it, so it
 * relies on the name's TextView and the button sharing one parent.
 */
package com.pridatra.tribe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.setting.TribeNoticePreviewActivity
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.ui.setting.TribeSettingAppointActivity
import com.pridatra.tribe.ui.setting.TribeSettingEditNameActivity
import com.pridatra.tribe.ui.setting.TribeSettingReviewNewActivity
import com.pridatra.tribe.ui.setting.TribeSuspendedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The pages a tribe's settings open by the member's role: renaming (owner), the appointed managers
 * (owner), the muted members (owner, managers, elders) and the notice, read-only for an elder.
 */
class TribeSettingPagesTest : TribeStubTest() {

    /**
     * role fills memberRole in the reply: the tests pass 3 for the owner, 2 for a manager and 1
     * for an elder.
     */
    private fun openSettings(role: Int): TribeSettingActivity {
        answer("family/v1/tribe/getTribeSetting", """{"familyUuid":9,"name":"Night Owls","notice":"Be kind","memberRole":$role}""")
        RouterLaunch.route(app, "m=tribe&a=tribeSetting&id=9")
        val page = Robolectric.buildActivity(TribeSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The settings load after the page is built, so the tribe name showing marks that the
        // reply has been applied.
        waitFor { "Night Owls" in texts(page.window.decorView) }
        return page
    }

    /** The pages opened from the settings, to go back from (their windows lie over the settings). */
    private val opened = mutableMapOf<Activity, ActivityController<*>>()

    /**
     * A is reified so its class name can be compared and the activity built; the started intent is
     * read from the shadow of from, because from is the activity that started it.
     */
    private inline fun <reified A : Activity> next(from: Activity, click: Int): A {
        from.findViewById<View>(click)!!.tapAsUser()
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(A::class.java, intent).setup()
        // The controller is kept so that back can pause, stop and destroy this page later.
        opened[controller.get()] = controller
        return controller.get()
    }

    /** The user goes back from page to the one under it. */
    private fun back(page: Activity) {
        page.onBackPressed()
        // remove(...)!! fails if the page was not opened through next.
        opened.remove(page)!!.pause().stop().destroy()
    }

    /** The row's action button beside the name shown. */
    private fun actionOf(page: Activity, name: String, action: Int = R.id.tvAction): View {
        waitFor { name in texts(page.window.decorView) }
        // The search is depth-first and returns the first TextView, in child order, whose whole
        // text equals name, whether or not it is visible.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == name -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The matched TextView's parent is taken as the row, and action is looked up under it; !!
        // fails if that row has no such view.
        return (find(page.window.decorView)!!.parent as View).findViewById<View>(action)!!
    }

    @Test
    fun theOwnerRenamesTheTribe() {
        // The owner (role 3) opens the rename page from the layoutName row.
        val rename = next<TribeSettingEditNameActivity>(openSettings(role = 3), R.id.layoutName)
        // The edit field starts filled with the current name from the settings reply.
        assertEquals("Night Owls", rename.findViewById<EditText>(R.id.etContent)!!.text.toString())
        rename.findViewById<EditText>(R.id.etContent)!!.typeAsUser(" Early Birds ")
        rename.findViewById<View>(R.id.tvSave)!!.tapAsUser()
        waitFor { rename.isFinishing }
        // " Early Birds " was typed with spaces, and the name must be sent trimmed.
        assertEquals("Early Birds", backend.http().posts("family/v1/tribe/editName").single().get("name").asString)
    }

    @Test
    fun theOwnerTakesBackAnAppointment() {
        // The reply lists one appointed member, Eve, with memberRole 2.
        answer("family/v1/tribeMember/listManagerMember", """[{"accountUuid":"e1","nickname":"Eve","memberRole":2}]""")
        val appoint = next<TribeSettingAppointActivity>(openSettings(role = 3), R.id.tvFamilyAppoint)
        actionOf(appoint, "Eve").tapAsUser()
        waitFor { backend.http().posts("family/v1/tribeMember/positionAppoint").isNotEmpty() }
        val sent = backend.http().posts("family/v1/tribeMember/positionAppoint").single()
        assertEquals("e1", sent.get("targetUserUuid").asString)
        // Taking back an appointment sends memberRole "0" for the target member.
        assertEquals("0", sent.get("memberRole").asString)
    }

    @Test
    fun anElderLiftsAMuteAndReadsTheNoticeOnly() {
        answer("family/v1/tribeUserMute/listProhibit", """[{"accountUuid":"m1","nickname":"Max"}]""")
        // With role 1 (an elder), the test lifts a mute and then opens the notice.
        val settings = openSettings(role = 1)
        val muted = next<TribeSuspendedActivity>(settings, R.id.tvFamilyBan)
        actionOf(muted, "Max").tapAsUser()
        waitFor { backend.http().posts("family/v1/tribeUserMute/unProhibitChat").isNotEmpty() }
        assertEquals("m1", backend.http().posts("family/v1/tribeUserMute/unProhibitChat").single().get("targetUsersUuidList").asString)
        // The mute page is closed before the notice row on the settings page is tapped.
        back(muted)
        val notice = next<TribeNoticePreviewActivity>(settings, R.id.tvFamilyNotice)
        // For an elder the notice row opens the read-only preview, which shows the notice from the
        // settings reply.
        assertEquals("Be kind", notice.findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }

    /** A manager reviews the join applications: one agreed, one refused, each row then shows its result. */
    @Test
    fun aManagerAgreesToOneApplicationAndRefusesAnother() {
        // Both applications have applyStatus 0.
        answer("family/v1/tribeMember/applyList", """[{"applyUuid":"a1","userUuid":"u1","nickName":"Mia","applyStatus":0},
            {"applyUuid":"a2","userUuid":"u2","nickName":"Leo","applyStatus":0}]""")
        val review = next<TribeSettingReviewNewActivity>(openSettings(role = 2), R.id.tvFamilyCheck)
        // Looking up the agree button waits for the list to show, so applyList has already been
        // posted when the next line reads it.
        val agree = actionOf(review, "Mia", R.id.tvAgree)
        assertEquals("9", backend.http().posts("family/v1/tribeMember/applyList").first().get("familyUuid").asString)
        agree.tapAsUser()
        // Agreeing hides that row's agree button, and waiting for this makes Mia's audit post
        // before Leo's.
        waitFor { !agree.isShown }
        actionOf(review, "Leo", R.id.tvRefuse).tapAsUser()
        waitFor { backend.http().posts("family/v1/tribeMember/applyAudit").size == 2 }
        // Posts are read in the order they were sent: a1 passed, then a2 refused.
        assertEquals(listOf("a1" to "true", "a2" to "false"), backend.http().posts("family/v1/tribeMember/applyAudit")
            .map { it.get("applyUuid").asString to it.get("pass").asString })
        // After its audit, each row shows its status view.
        waitFor { actionOf(review, "Leo", R.id.tvStatus).isShown }
        assertTrue(actionOf(review, "Mia", R.id.tvStatus).isShown)
        // The review page was opened through next but is finished directly here rather than
        // through back.
        review.finish()
    }
}
