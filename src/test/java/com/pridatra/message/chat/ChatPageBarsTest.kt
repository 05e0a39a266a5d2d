package com.pridatra.message.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.R
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The chat page's bars over its list (the server's alert text, the privacy tip) and its greetings row. */
class ChatPageBarsTest : StubBackendTest("chat-bars") {

    @Before
    fun signIn() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u7"}""")
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-bars"; ticketId = "t" })
    }

    @After
    fun signOut() {
        AccountHelper.saveAccount(null)
    }

    private fun openChat(uuid: String): MessageChatBusinessFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", uuid)
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
    }

    private fun idleTimedUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theServersAlertTextShowsOverTheChat() {
        File(dir, "message_v1_privateChat_getChatAlertInfo.json").writeText(
            """{"tips_info":"Be kind in chats","tips_url":"","width":0}"""
        )
        val page = openChat("u7")
        val bar = page.chatBinding.alertView
        idleTimedUntil { bar.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Be kind in chats", bar.findViewById<TextView>(R.id.Rb)!!.text.toString())
        assertEquals(View.GONE, page.chatBinding.privacyAlertView.visibility)
    }

    @Test
    fun withThePartySwitchOnThePrivacyTipShowsInsteadOfTheAlert() {
        File(dir, "message_v1_privateChat_getPartyRelationshipSwitch.json").writeText("""{"value":true}""")
        File(dir, "message_v1_privateChat_getChatAlertInfo.json").writeText(
            """{"tips_info":"Be kind in chats","tips_url":"","width":0}"""
        )
        val page = openChat("u7")
        val tip = page.chatBinding.privacyAlertView
        idleTimedUntil { tip.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(View.GONE, page.chatBinding.alertView.visibility)
    }

    @Test
    fun aTappedGreetingIsSentToThePartner() {
        File(dir, "message_v1_privateChat_getGreetingList.json").writeText(
            """[{"id":3,"content":"Hi, how is your day?","doc_source":1}]"""
        )
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-g","msg_content_type":"normal_text","conversation_id":"c-me-u7","sender_uuid":"me-bars"}"""
        )
        val page = openChat("u7")
        val row = page.chatBinding.chatSmartTextLayout
        idleTimedUntil { row.visibility == View.VISIBLE }
        idleUntil { page.conversationId == "c-me-u7" }
        val list = row.findViewById<RecyclerView>(R.id.hb)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }
            .getAsJsonObject("params")
        assertEquals("u7", sent.get("msgTo").asString)
        assertEquals("Hi, how is your day?", sent.get("content").asString)
    }
}
