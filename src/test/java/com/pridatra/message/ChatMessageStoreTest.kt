/*
 * Checks MessageContentDataStore as the chat page uses it. Attached to an adapter and a
 * RecyclerView in a page on a live activity, it lists messages, stores them with their
 * conversation in MessageImDbUtil, and keeps receiving after the page is rebuilt. openChat wires a
 * store into a fresh page, adapter and list on the shared MainScope, and waitFor idles the main
 * looper so posted list updates run. Each test logs in a different account before opening.
 * tearDown cancels the scope, clears the open conversation id and logs out.
 */
package com.pridatra.message

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.message.MessageContentDataStore
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hb.xadapter.XBaseViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The chat page's message list (MessageContentDataStore over the IM store). */
@RunWith(RobolectricTestRunner::class)
class ChatMessageStoreTest {

    /**
     * The scope the stores run their work in. It is cancelled after each test so no job outlives
     * the test.
     */
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        MessageImProxy.conversationId = ""
        AccountHelper.saveAccount(null)
    }

    /**
     * Every message is in conversation chat1, the id openChat attaches to. The content is "hello"
     * followed by the id.
     */
    private fun text(id: String, from: String, to: String, time: Long): HBMessageContentDO = GsonUtils.fromJson(
        """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"normal_text",
           "conversation_id":"chat1","sender_uuid":"$from","receiver_uuid":"$to",
           "create_time":$time,"msg_content":{"content":"hello $id"}}""",
        HBMessageContentDO::class.java
    )

    /** A plain row for the messages (the chat page's own holders are not in yet). */
    class TextRow(parent: ViewGroup) : XBaseViewHolder<HBMessageContentDO>(TextView(parent.context))

    /**
     * By default this builds a new store and a new activity. The recreation test passes the same
     * store back in with a second activity.
     */
    private fun openChat(
        store: MessageContentDataStore = MessageContentDataStore(),
        activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    ): Pair<MessageContentDataStore, MultiTypePagingDataSyncAdapter<HBMessageContentDO>> {
        // The chat page's list is on screen (its posted updates run then).
        val page = FrameLayout(activity)
        val list = RecyclerView(activity).also { page.addView(it) }
        activity.setContentView(page)
        val adapter = MultiTypePagingDataSyncAdapter<HBMessageContentDO>()
        // Every HBMessageContentDO is drawn with TextRow, which is enough for the list to bind
        // rows.
        adapter.registerViewHolder(HBMessageContentDO::class.java, TextRow::class.java)
        // The callbacks do nothing, and preDoLocalCallBack returns its input unchanged, so the
        // store's own behaviour is what gets tested.
        store.attachMessageContentDataStore(
            "chat1", null, scope, page, adapter, list,
            preDoLocalCallBack = { it }, onLoadDbDataFinish = {}, remoteCallBack = {}
        )
        return store to adapter
    }

    /**
     * Makes up to 100 tries, about 2 seconds with the 20 ms sleeps. On timeout it returns
     * silently, so the asserts that follow report what is missing.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun sentTextIsShownAndStoredWithItsConversation() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me5"; ticketId = "t" })
        val (store, adapter) = openChat()

        store.loadMessage(text("s1", "me5", "u9", 5000))

        // Checked straight after loadMessage with no idling, so the message must reach the adapter
        // synchronously.
        assertEquals(listOf("s1"), adapter.getItems().map { it.msgId })
        // Storing finishes later than the adapter update, so this polls for the conversation row
        // before reading the database.
        waitFor { runBlocking { MessageImDbUtil.getConversationById("chat1") } != null }
        assertNotNull(MessageImDbUtil.messageContentDao!!.getByMsgId("s1"))
        val conversation = runBlocking { MessageImDbUtil.getConversationById("chat1") }!!
        assertEquals("s1", conversation.lastMsgId)
        // A message the account sent itself leaves the conversation's unread count at 0.
        assertEquals(0, conversation.unreadNum)
    }

    @Test
    fun storedMessagesOpenOldestFirstWithTimesAfterLongGaps() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me6"; ticketId = "t" })
        // Stored directly in the database at 1 s, 61 s and 400 s, before any page is open.
        MessageImDbUtil.updateConversation(text("a", "u9", "me6", 1_000), false)
        MessageImDbUtil.updateConversation(text("b", "me6", "u9", 61_000), false)
        MessageImDbUtil.updateConversation(text("c", "u9", "me6", 400_000), false)

        val (_, adapter) = openChat()
        waitFor { adapter.getItems().size == 3 }

        assertEquals(listOf("a", "b", "c"), adapter.getItems().map { it.msgId })
        // The first message always shows its time. b comes 60 s after a and shows none; c comes
        // 339 s after b and does. So the gap that shows a time is above 60 s and at most 339 s.
        assertEquals(listOf(true, false, true), adapter.getItems().map { it.showTime })
    }

    @Test
    fun receivedMessagesStillShowAfterThePageIsRecreated() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me7"; ticketId = "t" })
        MessageImDbUtil.updateConversation(text("a", "u9", "me7", 1_000), false)
        // The page goes (for example the screen turns) while its view model keeps the store.
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val (store, _) = openChat(activity = first.get())
        // The first activity is destroyed before the same store is attached to a second page.
        // Updates must then reach the second adapter.
        first.destroy()
        val (_, adapter) = openChat(store, Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        waitFor { adapter.getItems().size == 1 }

        // Received after the page was rebuilt. With time 9000 it must be listed after a.
        MessageImProxy.onMessageReceived(text("r1", "u9", "me7", 9_000))
        waitFor { adapter.getItems().size == 2 }

        assertEquals(listOf("a", "r1"), adapter.getItems().map { it.msgId })
    }
}
