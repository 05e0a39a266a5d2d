/*
 * Logs in and writes two answer files into dir: one post by u5 and three report reasons. It opens
 * that user's post list through the router, taps the first post's p0 view, then taps report in the
 * pop-up. In the reasons AlertDialog the first and third rows are ticked and confirmed. The
 * backend must receive two addComonReport posts with codes 1 and 3, both naming u5, and the first
 * naming post p-9.
 */
package com.hb.lib.base.dialog

import com.hb.hichat.app.tapAsUser
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.ui.main.activity.ForumPostListActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The reasons dialog as a post's "report" opens it: the reasons ticked there are each reported. */
class OptionsDialogTest : StubBackendTest("options") {

    /**
     * Clears the saved account after each test so that the login does not carry into later tests.
     */
    @After
    fun logOut() = AccountHelper.saveAccount(null)

    @Test
    fun theReasonsTickedForAPostAreEachReported() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me"; ticketId = "t" })
        File(dir, "sns-center_v1_post_getUserPostList.json").writeText(
            """[{"postUuid":"p-9","userUuid":"u5","nickName":"Ann","content":"sunny day","type":0}]""")
        File(dir, "common_v1_report_getReportReasons.json").writeText(
            """[{"key":"1","value":"Spam"},{"key":"2","value":"Rude"},{"key":"3","value":"Fake"}]""")
        ForumPinsRouter.openUserPosts("u5", "Ann")
        // openUserPosts only starts an activity, so its intent is read from the shadow application
        // and built here with Robolectric.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(ForumPostListActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val posts = controller.setup().get()
        val list = posts.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.forum_recycler)!!
        idleUntil { list.childCount > 0 }

        list.getChildAt(0).findViewById<View>(R.id.p0)!!.tapAsUser()
        val report = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            .findViewById<View>(R.id.forum_popup_report)!!
        // Waits until layout gives the item a size so that the tap lands on it.
        idleUntil { report.width > 0 }
        report.tapAsUser()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val reasons = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // All three reasons must be laid out as list rows before rows 0 and 2 are tapped.
        idleUntil { reasons.listView.childCount == 3 }
        reasons.listView.getChildAt(0).tapAsUser()
        reasons.listView.getChildAt(2).tapAsUser()
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()

        val reported = { backend.http().posts("common/v1/report/addComonReport") }
        // Two ticked reasons must give two posts: each reason is sent as its own request.
        idleUntil { reported().size == 2 }
        assertEquals(listOf("1", "3"), reported().map { it.get("code").asString })
        assertEquals(listOf("u5", "u5"), reported().map { it.get("reportedUuid").asString })
        assertEquals("p-9", reported().first().get("reportedBizId").asString)
    }
}
