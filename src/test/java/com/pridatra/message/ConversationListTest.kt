/*
 * Checks MessageConversationListDataStore, which loads the stored conversations into a paging
 * adapter and keeps the unread count and the unread and online groups. It also checks the static
 * buildDisplayList, which orders and folds rows. Messages enter through
 * MessageImProxy.onMessageReceived, one conversation per sender named c- plus the sender id, and
 * loadedStore then loads the list and polls until rows arrive. Folding is driven by
 * HBMessageConstantsV2's switch and age limit. tearDown resets those, the online cache and the
 * account, so each test starts from the same defaults.
 */
package com.pridatra.message

import android.os.Looper
import android.widget.FrameLayout
import com.hb.lib.base.event.MessageEventClearUnReadCount
import com.hb.lib.base.message.MessageConversationListDataStore
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.message.db.entity.HBMessageConversationDO
import hb.message.expand.HBMessageConstantsV2
import hb.message.expand.UserInfoStatusDataHelper
import hb.utils.EventBusUtils
import hb.utils.GsonUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The messages tab's conversation list over the IM store: rows, unread counts, groups and folding. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {

    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        HBMessageConstantsV2.conversationCollapseSwitch = false
        HBMessageConstantsV2.conversationCollapseMaleTime = 0
        UserInfoStatusDataHelper.clear()
        AccountHelper.saveAccount(null)
    }

    /**
     * Each sender gets its own conversation id, c-u2 and so on, and every message is addressed to
     * me.
     */
    private fun receive(id: String, from: String, time: Long) {
        MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"normal_text",
               "conversation_id":"c-$from","sender_uuid":"$from","receiver_uuid":"me",
               "create_time":$time,"msg_content":{"content":"hi"}}""",
            HBMessageContentDO::class.java
        ))
    }

    /** Loads the store's list as the tab does and waits for its rows. */
    private fun loadedStore(): MessageConversationListDataStore {
        val store = MessageConversationListDataStore(true, true)
        val adapter = MultiTypePagingDataSyncAdapter<HBMessageConversationDO>()
        // Loads into a bare FrameLayout. The rows are then read from store.adapterData, not from
        // the adapter.
        store.loadData(scope, FrameLayout(RuntimeEnvironment.getApplication()), adapter)
        // Makes up to 100 polls of 20 ms, and returns the store even if it is still empty.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (store.adapterData.isNotEmpty()) return store
            Thread.sleep(20)
        }
        return store
    }

    @Test
    fun tabListsTheStoredConversationsNewestFirst() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me1-list"; ticketId = "t" })
        receive("m1", "u2", 1000)
        receive("m2", "u3", 2000)

        val store = loadedStore()

        // Newest first: c-u3 with its message at 2000 comes before c-u2 at 1000.
        assertEquals(listOf("c-u3", "c-u2"), store.adapterData.map { it.conversationId })
        store.release()
    }

    @Test
    fun unreadCountFollowsReceivedAndClearedMessages() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me2"; ticketId = "t" })
        receive("m1", "u2", 1000)
        receive("m2", "u2", 1100)
        receive("m3", "u3", 1200)
        val store = loadedStore()
        // 3 is the two messages from u2 plus the one from u3.
        assertEquals(3, store.unreadCount)

        // Clearing c-u2 through the event bus must leave only u3's 1 unread, and leave only c-u3
        // in the unread group.
        EventBusUtils.post(MessageEventClearUnReadCount("c-u2", 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, store.unreadCount)
        assertEquals(listOf("c-u3"), store.unreadGroupLiveData.value!!.map { it.conversationId })
        store.release()
    }

    @Test
    fun onlineGroupHoldsOnlyOnlinePartners() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me3"; ticketId = "t" })
        // u3 is marked online before its message arrives, so only its conversation may be in the
        // online group.
        UserInfoStatusDataHelper.updateOnline("u3", true)
        receive("m1", "u2", 1000)
        receive("m2", "u3", 2000)

        val store = loadedStore()

        assertEquals(listOf("c-u3"), store.onlineGroupLiveData.value!!.map { it.conversationId })
        store.release()
    }

    /**
     * A pinned row gets priority 1, and an unpinned row gets 0.
     */
    private fun conversation(id: String, lastTime: Long, unread: Int = 0, pinned: Boolean = false) =
        HBMessageConversationDO().apply {
            conversationId = id
            msgType = "private_msg"
            this.lastTime = lastTime
            unreadNum = unread
            priority = if (pinned) 1 else 0
        }

    @Test
    fun oldQuietChatsFoldUnderOneEntranceWithTheirUnreadCount() {
        HBMessageConstantsV2.conversationCollapseSwitch = true
        // With the limit at 24, the rows 48 and 72 hours old fold and the row 1 hour old stays, so
        // in this test the limit acts as hours.
        HBMessageConstantsV2.conversationCollapseMaleTime = 24
        // Ten days in milliseconds, 864,000,000, so every row's lastTime is a positive offset
        // below now.
        val now = 10 * 24 * 3600_000L
        val rows = MessageConversationListDataStore.buildDisplayList(
            listOf(
                conversation("pinned-old", 0, pinned = true),
                conversation("new", now - 3600_000L),
                conversation("old1", now - 48 * 3600_000L, unread = 2),
                conversation("old2", now - 72 * 3600_000L, unread = 1)
            ),
            now, isFemale = false
        )

        // The pinned row stays first even though its lastTime of 0 is the oldest. old1 and old2
        // become one FOLDING_ENTRANCE_ID row at the end.
        assertEquals(listOf("pinned-old", "new", HBMessageConstantsV2.FOLDING_ENTRANCE_ID), rows.map { it.conversationId })
        // The entrance carries the folded rows' unread counts: 2 + 1 = 3.
        assertEquals(3, rows.last().unreadNum)
    }

    @Test
    fun nothingFoldsWhileTheSwitchIsOff() {
        // conversationCollapseSwitch is false here because tearDown resets it after each test, so
        // a row 10 days old stays unfolded.
        val rows = MessageConversationListDataStore.buildDisplayList(
            listOf(conversation("old", 0)), 10 * 24 * 3600_000L, isFemale = false
        )
        assertEquals(listOf("old"), rows.map { it.conversationId })
    }
}
