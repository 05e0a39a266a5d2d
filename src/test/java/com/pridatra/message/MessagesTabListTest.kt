/*
 * Runs the messages tab end to end against a backend serving files from a temporary directory. A
 * Google login on the login page leads to the main page, and the backend's IM channel delivers or
 * pushes private messages. The tests check the stored conversations as they reach the tab's list,
 * its grouping pages, the chat page and the system notifications. setUp writes the IM hello events
 * and HTTP answer files, clears any login, removes this test's chats from the account's store and
 * points the IM server lists at the backend. loginToMain is the usual start; rowsOf and rowTitle
 * find the list's RecyclerView and a row's shown name.
 */
package com.pridatra.message

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import hb.message.db.HBMessageDBHelper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.google.gson.JsonParser
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.message.ui.chat.input.MessageBottomInputFragment
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.conversation.full.ConversationListWithGroupingFragment
import com.pridatra.message.ui.main.message.MessageConversationFragment
import com.pridatra.message.ui.main.MessageMainFragment
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/**
 * The messages tab: a login connects the IM (the stand-in), the conversations it delivers are
 * stored, and the main page's messages tab lists them, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTabListTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("messages-tab").toFile()
        File(dir, "im").mkdirs()
        // The IM file holds two private messages: anna's at time 1000 and bob's at 2000, so bob's
        // newer chat lists above anna's.
        File(dir, "im/hello.json").writeText(
            """[{"event":"private_msg","args":[{"msg_id":"m1","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-anna","sender_uuid":"anna","receiver_uuid":"start-user","create_time":1000,
                 "msg_content":{"content":"hi"}}]},
               {"event":"private_msg","args":[{"msg_id":"m2","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-bob","sender_uuid":"bob","receiver_uuid":"start-user","create_time":2000,
                 "msg_content":{"content":"hello"}}]}]"""
        )
        // The login answer names the uuid start-user, which the store cleanup and the later waits
        // use.
        File(dir, "user_v1_login_googleLogin.json").writeText("""{"ticket":"start-ticket","uuid":"start-user"}""")
        File(dir, "user_v1_info_findBasicInfo.json").writeText("""{"status":1,"nickName":"Ann","gender":2}""")
        // Names the partners, which the first test expects as row titles.
        File(dir, "sns-center_v1_userExtend_getUserExtraInfoList.json").writeText(
            """[{"uuid":"anna","nickname":"Anna K"},{"uuid":"bob","nickname":"Bob M"}]"""
        )
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // Clears any account an earlier test saved.
        AccountHelper.clearLoginInfo()
        // the account's IM store outlives a test in this process: this test's chats start unstored (an earlier test pinned one)
        listOf("c-anna", "c-bob").forEach { HBMessageDBHelper.getInstance(RuntimeEnvironment.getApplication(), "start-user").conversationDao.deleteById(it) }
        // Both IM server lists point at this backend's IM URL, for the app to connect to after
        // login.
        AppConfigHelper.saveConfigJson(
            """{"initViews":"3","imServerListS":["${backend.imUrl()}"],"imServerListV":["${backend.imUrl()}"]}"""
        )
    }

    @After
    fun tearDown() {
        controller?.destroy()
        backend.stop()
    }

    /** The list's header and this test's chats, in their order (chats that earlier tests' IM messages stored may list too). */
    private fun ownRows(list: ConversationListFragment) =
        list.adapter.getItemList().map { it.conversationId }.filter { it in setOf("HEADER_TYPE", "c-bob", "c-anna") }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun messagesTabListsTheConversationsTheImDeliversAfterLogin() {
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
        login.getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        // The login page starts the main page, and that intent is reused so the main page gets its
        // extras.
        val next: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }.get()
        // The list sits two fragment levels under MessageMainFragment. The block returns null
        // until the list exists and shows header, bob and anna in that order.
        val list = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()
                ?.takeIf { ownRows(it) == listOf("HEADER_TYPE", "c-bob", "c-anna") }
        }
        assertNotNull(list)
        assertTrue(list!!.isResumed)
        // each row names its partner, as the users' info the list asks for names them
        val names = StartTestSupport.idleUntil {
            listOf("c-bob", "c-anna").map { rowTitle(list, it) }.takeIf { it == listOf("Bob M", "Anna K") }
        }
        assertEquals(listOf("Bob M", "Anna K"), names)
        // a row's name and last message lie one above the other (text drawn as on a phone)
        val row = rowsOf(list.requireView())!!.findViewHolderForAdapterPosition(list.adapter.getItemList().indexOfFirst { it.conversationId == "c-bob" })!!.itemView
        fun rect(id: Int) = Rect().also { row.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
        // Compares on-screen rectangles: the title's bottom edge may touch but not pass below the
        // description's top edge.
        assertTrue(rect(R.id.conversation_title).bottom <= rect(R.id.conversation_desc).top)
    }

    /** The name the list's row of [conversationId] shows, once scrolled to (read again in a wait). */
    private fun rowTitle(list: ConversationListFragment, conversationId: String): String? {
        val rows = rowsOf(list.requireView())!!
        val index = list.adapter.getItemList().indexOfFirst { it.conversationId == conversationId }
        // Scrolling first lets the row get a view holder; until it is bound the result is null,
        // and the caller's wait goes round again.
        rows.scrollToPosition(index)
        return rows.findViewHolderForAdapterPosition(index)?.itemView
            ?.findViewById<android.widget.TextView>(com.pridatra.message.R.id.conversation_title)?.text?.toString()
    }

    /** The messages list's unread page (its last tab) lists the private chats with unread messages, not one the user answered last; a row opens its chat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUnreadPageListsTheChatsWithUnreadMessages() {
        val main = loginToMain()
        // Waits until login has stored start-user as the account.
        StartTestSupport.idleUntil { AccountHelper.getAccountUuid().takeIf { it == "start-user" } }
        // once the delivered rows' partners are answered, dan (the next chat's partner) is online, intimacy level 2, experience 40
        StartTestSupport.idleUntil { backend.http().posts("sns-center/v1/intimacy/getUserIntimacyInfoList").joinToString().takeIf { "anna" in it && "bob" in it } }
        // A further second passes after both intimacy requests, so the answer files below are
        // swapped only once those rows are answered.
        val answered = System.currentTimeMillis() + 1_000
        StartTestSupport.idleUntil { System.currentTimeMillis() > answered }
        // The replaced answers name dan alone: online, with intimacy level 2 and experience 40, so
        // his chat fits the online and intimacy pages.
        File(dir, "sns-center_v1_userExtend_getUserExtraInfoList.json").writeText("""[{"uuid":"dan","nickname":"Dan","is_online":true}]""")
        File(dir, "sns-center_v1_intimacy_getUserIntimacyInfoList.json").writeText("""[{"intimacy_uuid":"dan","intimacy_level":2,"intimacy_experience":40}]""")
        // Sent by start-user to dan at time 3000, so the chat's only message is the user's own.
        backend.im().push(JsonParser.parseString(
            """{"event":"private_msg","args":[{"msg_id":"m3","msg_type":"private_msg","msg_content_type":"normal_text",
                "conversation_id":"c-dan","sender_uuid":"start-user","receiver_uuid":"dan","create_time":3000,
                "msg_content":{"content":"my own"}}]}"""
        ).asJsonObject)
        // Waits for the conversation fragment whose list has received dan's chat, before its chips
        // are used.
        val conversations = StartTestSupport.idleUntil {
            main.get().supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<MessageConversationFragment>()?.firstOrNull()
                ?.takeIf { f -> f.childFragmentManager.fragments.filterIsInstance<ConversationListFragment>().any { l -> l.adapter.getItemList().any { it.conversationId == "c-dan" } } }
        }!!
        // Collects every view with the tab title id, depth first, in child order, so index i is
        // the i-th chip.
        fun titles(v: android.view.View): List<android.view.View> = when {
            v.id == com.pridatra.message.R.id.message_conversation_tab_title -> listOf(v)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { titles(v.getChildAt(it)) }
            else -> emptyList()
        }
        val tabs = conversations.requireView().findViewById<android.view.View>(com.pridatra.message.R.id.message_conversation_tabs)!!
        // each chip shows its whole word; the row scrolls to the chip a user swipes to
        titles(tabs).forEach { assertEquals(0, (it as android.widget.TextView).layout.getEllipsisCount(0)) }
        // requestRectangleOnScreen with immediate true scrolls the chip row so the chip is in view
        // before it is tapped.
        fun chip(i: Int) = titles(tabs)[i].also { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        // each chip shows its page (the unread one below): dan's chat is online and has intimacy, on the first tap
        for ((i, type) in listOf(1 to "GROUP_ONLINE", 2 to "GROUP_INTIMACY")) {
            chip(i).tapAsUser()
            assertNotNull(StartTestSupport.idleUntil {
                conversations.childFragmentManager.fragments.filterIsInstance<ConversationListWithGroupingFragment>()
                    .firstOrNull { it.type == type && it.isResumed && it.adapter.getDataList().any { c -> c.conversationId == "c-dan" } }
            })
        }
        // Chip 3 is the unread page.
        chip(3).tapAsUser()

        val unread = StartTestSupport.idleUntil {
            // Polled until the unread page holds both delivered chats, bob's and anna's.
            conversations.childFragmentManager.fragments.filterIsInstance<ConversationListWithGroupingFragment>()
                .firstOrNull { it.type == "GROUP_UNREAD" }?.takeIf { it.adapter.getDataList().map { c -> c.conversationId }.containsAll(listOf("c-bob", "c-anna")) }
        }
        assertNotNull(unread)
        // (the IM store keeps the account's chats of earlier tests too)
        val ids = unread!!.adapter.getDataList().map { it.conversationId }
        assertTrue(ids.containsAll(listOf("c-bob", "c-anna")))
        // c-dan, whose only message came from start-user, must be absent.
        assertFalse("c-dan" in ids)

        // a row opens the chat with its partner
        val rows = unread.requireView().findViewById<ViewGroup>(com.hb.base.R.id.fg_container)!!.getChildAt(0) as RecyclerView
        rows.scrollToPosition(ids.indexOf("c-anna"))
        StartTestSupport.idleUntil { rows.findViewHolderForAdapterPosition(ids.indexOf("c-anna")) }
        // Drains the start intents already queued, so the one read after the tap is the tap's.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        rows.findViewHolderForAdapterPosition(ids.indexOf("c-anna"))!!.itemView.tapAsUser()
        val chat = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MessageChatActivity::class.java.name, chat?.component?.className)
        // The chat opens on anna, the partner of the tapped row.
        assertEquals("anna", chat!!.getStringExtra("intent_extra_account_uuid"))
    }

    /** Logs in from the login screen and starts the main page it opens, with the IM connected. */
    private fun loginToMain(): ActivityController<MainActivity> {
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java).setup()
        login.get().getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        val next: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The login page is stopped before the main page is built from the intent it started.
        login.pause().stop()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }
        // The main page is returned only once the backend reports an IM client connected, so the
        // pushes that follow have a receiver.
        StartTestSupport.idleUntil { backend.im().hasClient().takeIf { it } }
        return main
    }

    /** A chat's row of the messages tab opens it; the text typed and sent there comes back through the IM into the list. */
    @Test
    fun aTextSentFromAChatComesBackThroughTheImIntoTheConversationList() {
        // Resolves eve's chat id to c-eve when the chat page asks.
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-eve"}""")
        // The send answer is message m-9 from start-user to eve at time 5000, the id the list must
        // end up showing last.
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-9","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-eve",
               "sender_uuid":"start-user","receiver_uuid":"eve","create_time":5000,"msg_content":{"content":"hello eve"}}"""
        )
        // Pairs the send path with the private_msg event, so the send's answer can come back over
        // the IM, as the test's last wait expects.
        File(dir, "im_forward.json").writeText("""{"message/v1/privateChat/sendMessage":"private_msg"}""")
        val main = loginToMain()
        // eve's message m8 at time 4000 makes her chat appear on the tab.
        backend.im().push(JsonParser.parseString(
            """{"event":"private_msg","args":[{"msg_id":"m8","msg_type":"private_msg","msg_content_type":"normal_text",
                "conversation_id":"c-eve","sender_uuid":"eve","receiver_uuid":"start-user","create_time":4000,
                "msg_content":{"content":"hi there"}}]}"""
        ).asJsonObject)
        fun list() = main.get().supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()
        val rows = StartTestSupport.idleUntil {
            list()?.takeIf { l -> l.adapter.getItemList().any { it.conversationId == "c-eve" } }?.requireView()?.let { rowsOf(it) }
        }!!
        val position = list()!!.adapter.getItemList().indexOfFirst { it.conversationId == "c-eve" }
        rows.scrollToPosition(position)
        val row = StartTestSupport.idleUntil { rows.findViewHolderForAdapterPosition(position) }!!
        // Queued start intents are drained first, so the tap's intent is the next one read.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        row.itemView.tapAsUser()
        val opened = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MessageChatActivity::class.java.name, opened?.component?.className)
        // The main page is stopped while the chat is in front, and is restarted after sending.
        main.pause().stop()

        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, opened).setup()
        val page = chat.get().supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        // The chat asks for the unread list while loading; a further second then passes so loading
        // can finish before typing.
        StartTestSupport.idleUntil { backend.http().log().firstOrNull { it.get("path").asString.endsWith("privateMsg/getUnReadMsgList") } }
        val loaded = System.currentTimeMillis() + 1_000
        StartTestSupport.idleUntil { System.currentTimeMillis() > loaded }
        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        input.requireView().findViewById<EditText>(com.pridatra.message.R.id.editContent)!!.typeAsUser("hello eve")
        input.requireView().findViewById<ImageView>(com.pridatra.message.R.id.ivSend)!!.tapAsUser()
        val sent = StartTestSupport.idleUntil { backend.http().posts("message/v1/privateChat/sendMessage").firstOrNull() }
        // msgTo carries eve, the partner of the row that was tapped.
        assertEquals("eve", sent?.get("msgTo")?.asString)
        chat.pause().stop().destroy()
        main.restart().resume()

        // The row is polled until its last message id becomes m-9, the id the send answer
        // returned.
        val listed = StartTestSupport.idleUntil { list()?.adapter?.getItemList()?.firstOrNull { it.conversationId == "c-eve" && it.lastMsgId == "m-9" } }
        assertEquals("m-9", listed?.lastMsgId)
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, else the first one
     * among its descendants; null when there is none.
     */
    private fun rowsOf(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { rowsOf(g.getChildAt(it)) }.firstOrNull() }

    @Test
    fun aPrivateMessageWhileTheAppIsInTheBackgroundPostsANotificationThatOpensItsChat() {
        val main = loginToMain()
        // Pausing and stopping main sends the app to the background before the push.
        main.pause().stop()
        backend.im().push(JsonParser.parseString(
            """{"event":"private_msg","args":[{"msg_id":"m7","msg_type":"private_msg","msg_content_type":"normal_text",
                "conversation_id":"c-cid","sender_uuid":"cid","receiver_uuid":"start-user","create_time":7000,
                "msg_content":{"content":"are you there"}}]}"""
        ).asJsonObject)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The first notification posted after cid's pushed message.
        val posted = StartTestSupport.idleUntil { shadowOf(manager).allNotifications.firstOrNull() }
        assertNotNull(posted)

        // tapped, it opens the chat with the sender, whose reply goes out from there
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-cid"}""")
        // The notification's content intent holds the intent it would start, and the chat page is
        // built from it directly. The conversation id answer is written just before, so the chat
        // resolves to c-cid.
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, shadowOf(posted!!.contentIntent).savedIntent).setup()
        val page = chat.get().supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        StartTestSupport.idleUntil { page.conversationId.takeIf { it == "c-cid" } }
        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        input.requireView().findViewById<EditText>(com.pridatra.message.R.id.editContent)!!.typeAsUser("yes I am")
        input.requireView().findViewById<ImageView>(com.pridatra.message.R.id.ivSend)!!.tapAsUser()
        val sent = StartTestSupport.idleUntil { backend.http().posts("message/v1/privateChat/sendMessage").firstOrNull() }
        // The reply goes to cid, the notification's sender.
        assertEquals("cid", sent?.get("msgTo")?.asString)
        chat.pause().stop().destroy()
    }

    /** Two chats' notifications posted in the background each open the chat with their own sender. */
    @Test
    fun twoChatsNotifiedInTheBackgroundEachOpenTheirOwnSender() {
        val main = loginToMain()
        main.pause().stop()
        // fay's message n0 at time 8000 and gus's n1 at 8001, two chats pushed in turn.
        listOf("fay", "gus").forEachIndexed { i, who ->
            backend.im().push(JsonParser.parseString(
                """{"event":"private_msg","args":[{"msg_id":"n$i","msg_type":"private_msg","msg_content_type":"normal_text",
                    "conversation_id":"c-$who","sender_uuid":"$who","receiver_uuid":"start-user","create_time":${8000 + i},
                    "msg_content":{"content":"hi"}}]}"""
            ).asJsonObject)
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Waits for exactly two notifications, one per chat.
        val posted = StartTestSupport.idleUntil { shadowOf(manager).allNotifications.takeIf { it.size == 2 } }
        // Compares as sets, so the order of the notifications does not matter, only that each
        // names a different sender.
        assertEquals(setOf("fay", "gus"), posted!!.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("intent_extra_account_uuid") }.toSet())
    }
}
