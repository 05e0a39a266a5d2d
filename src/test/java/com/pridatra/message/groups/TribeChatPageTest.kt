package com.pridatra.message.groups

import android.view.View
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.TribeChatFragment
import com.pridatra.tribe.ui.home.TribeHomeActivity
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The tribe chat page (TribeChatFragment in TribeChatActivity), opened by the tribeChat link over
 * the tribe's home: it lists the tribe's history from its unread span, and a text typed in its
 * input goes out to the tribe and shows in the user's own row.
 */
class TribeChatPageTest : StubBackendTest("tribe-page") {

    @Before
    fun signIn() {
        StartTestSupport.logIn()
        AccountHelper.saveAccount(AppAccountBean.get().apply { accountAvatar = "me.jpg" })
    }

    private fun answer(path: String, data: String) =
        File(dir, path.replace('/', '_') + ".json").writeText(data)

    private fun msg(id: String, sender: String, text: String, time: Long) =
        """{"msg_id":"$id","msg_content_type":"family_text","conversation_id":"77","sender_uuid":"$sender",""" +
            """"create_time":$time,"msg_content":{"content":"$text"}}"""

    private fun openChat(): TribeChatActivity {
        // a member's home (it makes the tribe the account's), then the chat over it
        answer("family/v1/tribe/homePage", """{"memberRole":1,"tribeInfo":{"familyUuid":77,"familyId":"1077","name":"Owls",
            "memberNumber":2,"memberNumberMax":50},"tribeLevelInfo":{"levelName":"Lv.1","currentPoints":"1","targetPoints":"10"},
            "memberList":[{"accountUuid":"u2","nickname":"Ann"}]}""")
        answer("family/v1/familyChat/getUnreadMsg", "[${msg("11", "u2", "hello owls", 1000)}]")
        answer("family/v1/familyChat/getHistoryMsgList",
            "[${msg("10", "u3", "first", 900)},${msg("11", "u2", "hello owls", 1000)}]")
        RouterLaunch.route(activity(), "m=tribe&a=tribeChat&id=77")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = listOf(app.nextStartedActivity, app.nextStartedActivity)
        val home = started.first { it.component?.className == TribeHomeActivity::class.java.name }
        val homePage = Robolectric.buildActivity(TribeHomeActivity::class.java, home).setup().get()
        idleUntil { "Owls" in allTexts(homePage.window.decorView) }
        val chat = started.first { it.component?.className == TribeChatActivity::class.java.name }
        return Robolectric.buildActivity(TribeChatActivity::class.java, chat).setup().get()
    }

    private fun page(activity: TribeChatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TribeChatFragment>().single()

    @Test
    fun theChatLinkListsTheTribesHistoryAndSendsAText() {
        val activity = openChat()
        val page = page(activity)
        val list = page.binding.recyclerView
        idleUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)
        assertTrue(allTexts(list.getChildAt(1)).contains("hello owls"))
        assertTrue(allTexts(list.getChildAt(0)).contains("first"))

        val input = page.inputFragment.viewBinding.editContent
        input.setText("hi owls")
        page.inputFragment.viewBinding.ivSend.performClick()
        idleUntil { backend.http().posts("family/v1/familyChat/sendMsg").isNotEmpty() }
        val sent = backend.http().posts("family/v1/familyChat/sendMsg")[0]
        assertEquals("77", sent["conversationId"].asString)
        assertTrue(sent["content"].asString.contains("\"content\":\"hi owls\""))
        idleUntil { list.childCount == 3 }
        assertTrue(allTexts(list.getChildAt(2)).contains("hi owls"))
        assertEquals("", input.text.toString())
    }

    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
