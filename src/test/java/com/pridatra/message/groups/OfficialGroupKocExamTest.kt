package com.pridatra.message.groups

import android.view.View
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import com.pridatra.message.ui.officialgroup.page.koc.exam.MessageKocExamDialog
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The KOC exam entrance of a group page whose info asks for the exam (handleKocExamState): shown with the server's exam, opening it on a tap (one dialog at a time); hidden without one. */
class OfficialGroupKocExamTest : StubBackendTest("official-group-koc-exam") {

    private val examFile get() = File(dir, "message_v1_kocGroupExamination_getExaminationConfigInfo.json")

    /** The group's info asks for the KOC exam. */
    @Before
    fun signIn() {
        StartTestSupport.logIn()
        File(dir, "message_v1_officialGroup_detail.json").writeText("""{"officialGroup":{"name":"KOC team"},"isNeedKocExamination":1}""")
    }

    private fun openGroup(): OfficialGroupChatActivity {
        // the voice guide of a first open was seen before (its own tests: OfficialGroupGuideTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
    }

    private fun examDialogs(page: OfficialGroupChatActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<MessageKocExamDialog>()

    private fun examDialog(page: OfficialGroupChatActivity) = examDialogs(page).firstOrNull()

    @Test
    fun theExamEntranceOpensTheGroupsExam() {
        examFile.writeText("""{"memberCompleteRewardList":[],"memberPassRewardList":[],"learningMaterialH5Url":"https://h5.example/learn","examinationH5Url":"https://h5.example/exam"}""")
        val page = openGroup()
        val exam = "message/v1/kocGroupExamination/getExaminationConfigInfo"
        idleUntil { backend.http().posts(exam).isNotEmpty() }
        assertEquals("g1", backend.http().posts(exam)[0]["groupUuid"].asString)
        val entrance = page.kocBindingOf().ivKocExamEnter
        assertEquals(View.VISIBLE, entrance.visibility)
        assertNull(examDialog(page))

        entrance.tapAsUser()
        idleUntil { examDialog(page)?.isAdded == true }
        val first = examDialog(page)!!
        assertSame(page.kocExamDialogOf(), first)
        // the centred window shows the exam across the screen, not as a strip as wide as its close button
        assertTrue(first.requireView().width > page.resources.displayMetrics.widthPixels / 2)

        // closed by its close button, the entrance opens the exam again: only one exam dialog is open
        first.requireView().findViewById<View>(com.pridatra.message.R.id.btnClose)!!.tapAsUser()
        entrance.tapAsUser()
        idleUntil { page.kocExamDialogOf() !== first && examDialogs(page).size == 1 }
        assertEquals(listOf(page.kocExamDialogOf()), examDialogs(page))
        assertTrue(page.kocExamDialogOf()!!.isAdded)
    }

    /** The showKocExamDialog link (MessageRelationServiceImpl), as a group message sends it, opens the exam over the page on top. */
    @Test
    fun theExamLinkOpensTheExamOverThePage() {
        examFile.writeText("""{"memberCompleteRewardList":[],"memberPassRewardList":[],"learningMaterialH5Url":"https://h5.example/learn","examinationH5Url":"https://h5.example/exam"}""")
        val page = openGroup()
        RouterLaunch.route(page, "m=pm&a=showKocExamDialog&groupUuid=g1")
        idleUntil { examDialog(page)?.isAdded == true }
        assertTrue(examDialog(page)!!.isAdded)
    }

    @Test
    fun withoutAnExamTheEntranceHides() {
        examFile.writeText("""{"response_status":"success","response_msg":"","data":null}""")
        val page = openGroup()
        idleUntil { page.kocBindingOf().ivKocExamEnter.visibility == View.GONE }
        assertEquals(View.GONE, page.kocBindingOf().ivKocExamEnter.visibility)
        assertNull(examDialog(page))
    }
}
