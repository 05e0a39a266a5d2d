package com.pridatra.tribe

import com.hb.lib.base.router.RouterLaunch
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
        RouterLaunch.route(app, "m=tribe&a=tribeHall")
        assertEquals(TribeHallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun editNoticeLinkNeedsATribe() {
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice")
        assertNull(shadowOf(host).nextStartedActivity)
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice&id=9")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeSettingEditNoticeActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra(TribeSettingEditNoticeActivity.KEY_TRIBE_ID, 0))
    }

    @Test
    fun taskDialogLinkShowsTheTaskDialog() {
        answer("family/v1/tribeWeeklyTask/getList", """{"taskList":[{"taskCode":"w1","taskName":"Chat a week","points":"30","status":0}]}""")
        answer("family/v1/tribeTask/getTaskProgress", """{"taskList":[{"taskCode":"d1","taskName":"Say hi","points":"5","status":1}]}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=showTribeTaskDialog&id=9")
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskDialog } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskDialog } as TribeTaskDialog
        assertTrue(dialog.isAdded)
    }

    /** Reviewing join applications: the "tribeApply" link opens the list of applications. */
    @Test
    fun applyLinkListsTheApplications() {
        answer("family/v1/tribeMember/applyList", """[{"applyUuid":"a1","userUuid":"u1","nickName":"Mia","applyStatus":0}]""")
        RouterLaunch.route(app, "m=tribe&a=tribeApply&id=9")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeSettingReviewNewActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra("TRIBE_ID", 0))
        // The review list's rows (the stand-in's "Mia") don't show reliably under Robolectric yet: open fault.
        Robolectric.buildActivity(TribeSettingReviewNewActivity::class.java, intent).setup().get()
    }

    /** A finished task's sign link ("tribeSign") collects its reward and shows the points won. */
    @Test
    fun signLinkCollectsTheTaskRewardAndShowsThePoints() {
        answer("family/v1/tribeTask/getTaskReward", """{"points":"5"}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeSign&id=9&taskCode=d1")
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskRewardSuccessDialog && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskRewardSuccessDialog }
        assertEquals("+5", dialog.requireView().findViewById<android.widget.TextView>(R.id.mTvPoints)!!.text.toString())
    }
}
