/*
 * Tests the KOC group entrance at the head of the messages list, with a real login against a stub
 * backend. setUp writes the login answers, starts the stub and points the app at it, and kocGroup
 * writes the group list answer with the owner and status each test needs. openList logs in and
 * finds the conversation list. The tests then look for the group sheet in the list's child
 * fragment manager: the owner fills and saves it, and the stub's recorded post is checked. A
 * member only reads it and does not get it a second time.
 */
package com.pridatra.message.conversation

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.message.databinding.MessageDialogKocGroupInfoBinding
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.conversation.full.showOfficialGroupEnter
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.officialgroup.dialog.KocGroupInfoDialog
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/**
 * The messages list's KOC entrance: the user's KOC group (kept out of the rows) heads the list and
 * opens its chat; its owner sets a group that waits to be set up through the sheet the list brings
 * up, a member sees the group's sheet once.
 */
@RunWith(RobolectricTestRunner::class)
class KocGroupEnterTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    /**
     * Null until openList builds the main page; tearDown destroys it only if set.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // A new directory per test, so group and detail answers never carry over.
        dir = Files.createTempDirectory("koc-enter").toFile()
        File(dir, "user_v1_login_googleLogin.json").writeText("""{"ticket":"start-ticket","uuid":"start-user"}""")
        File(dir, "user_v1_info_findBasicInfo.json").writeText("""{"status":1,"nickName":"Ann","gender":2}""")
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // Starts logged out, so each test's login in openList uses the answers written here.
        AccountHelper.clearLoginInfo()
        // Both IM server lists point at the stub's IM endpoint.
        AppConfigHelper.saveConfigJson(
            """{"initViews":"3","imServerListS":["${backend.imUrl()}"],"imServerListV":["${backend.imUrl()}"]}"""
        )
    }

    @After
    fun tearDown() {
        controller?.destroy()
        // Stopped after the main page is destroyed.
        backend.stop()
    }

    /**
     * Writes one group k1 named KOC club with the given owner and status; an owner of start-user
     * makes the logged-in account the owner, since that is the uuid the login answer gives.
     */
    private fun kocGroup(owner: String, status: Int) = File(dir, "im_v1_officialGroup_getMyGroupList.json").writeText(
        """[{"group_uuid":"k1","group_name":"KOC club","group_type":3,"group_status":$status,"owner_uuid":"$owner",
             "last_msg":{"msg_id":"m1","msg_content_type":"official_group_text","conversation_id":"k1","msg_content":{"content":"welcome all","describe":"welcome all"}}}]"""
    )

    /**
     * Unlike the header test's version, this does not wait for rows: the KOC group is kept out of
     * them, so the list can be empty.
     */
    private fun openList(): ConversationListFragment {
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java).setup()
        login.get().getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        val next: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        login.pause().stop()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }
        val list = StartTestSupport.idleUntil {
            main.get().supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()
        }
        assertNotNull(list)
        return list!!
    }

    /**
     * The sheet is added to the list's child fragment manager; null when none is there.
     */
    private fun sheetOf(list: ConversationListFragment) =
        list.childFragmentManager.fragments.filterIsInstance<KocGroupInfoDialog>().firstOrNull()

    @Test
    fun theOwnerSetsUpTheKocGroupAndItsEntranceOpensItsChat() {
        kocGroup("start-user", 4)
        val list = openList()
        // Waits until the sheet is resumed, so its view exists for the binding below.
        val sheet = StartTestSupport.idleUntil { sheetOf(list)?.takeIf { it.isResumed } }
        assertNotNull(sheet)
        val enter = list.headerViewOf.kocEnterView
        assertEquals(View.VISIBLE, enter.visibility)
        // The entrance's first child shows the group name and the second child shows the last
        // message's content.
        assertEquals("KOC club", (enter.getChildAt(0) as TextView).text.toString())
        assertEquals("welcome all", (enter.getChildAt(1) as TextView).text.toString())
        // The group heads the list only through the entrance and must not also be a row.
        assertFalse(list.adapter.getItemList().any { it.conversationId == "k1" })

        // Binds to the sheet's existing view to reach its fields without changing the sheet.
        val binding = MessageDialogKocGroupInfoBinding.bind(sheet!!.requireView())
        binding.etName.typeAsUser("Study club")
        binding.etGreet.typeAsUser("Hello")
        binding.etNotice.typeAsUser("Lessons at 8")
        binding.btnSave.tapAsUser()
        // Saving dismisses the sheet once the request is done, so the test waits for that before
        // reading the post.
        StartTestSupport.idleUntil { sheet.takeIf { !it.isAdded } }
        // The stub records each post to this path; saved[0] is the first one, and each field is
        // read as a string.
        val saved = backend.http().posts("message/v1/officialGroup/saveGroupInfo")
        assertEquals(listOf("k1", "Study club", "Hello", "Lessons at 8"),
            listOf("groupUuid", "groupName", "greetWord", "notice").map { saved[0][it].asString })
        assertFalse(sheet.isAdded)

        // Pops every activity started so far, so the next intent comes from the tap on the
        // entrance.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        enter.tapAsUser()
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OfficialGroupChatActivity::class.java.name, chat?.component?.className)
        assertEquals("k1", chat?.getStringExtra("roomId"))
    }

    @Test
    fun aMemberSeesTheGroupsSheetOnce() {
        kocGroup("someone-else", 1)
        // The detail answer that fills the member's read-only sheet.
        File(dir, "message_v1_officialGroup_detail.json").writeText("""{"officialGroup":{"name":"KOC club","notice":"Be kind"}}""")
        val list = openList()
        val sheet = StartTestSupport.idleUntil { sheetOf(list)?.takeIf { it.isResumed } }
        assertNotNull(sheet)
        val binding = MessageDialogKocGroupInfoBinding.bind(sheet!!.requireView())
        // The notice comes from the detail call after the sheet opens, so the test polls for it.
        assertNotNull(StartTestSupport.idleUntil { binding.etNotice.text.toString().takeIf { it == "Be kind" } })
        // A member cannot edit the name.
        assertFalse(binding.etName.isEnabled)
        sheet.dismiss()
        StartTestSupport.idleUntil { sheet.takeIf { !it.isAdded } }

        // Asks the list to show the entrance again with the current read-only state, as a later
        // update would.
        list.showOfficialGroupEnter(list.viewModelOf()!!.kocGroupReadonlyState.value)
        // Gives the main looper time to add a sheet, if one were added, before the check below.
        StartTestSupport.idleUntil { sheetOf(list) }
        assertNull(sheetOf(list))
    }
}
