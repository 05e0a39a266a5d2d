/*
 * Checks the per-account message store. Rows are written through the DAO and through the helper's
 * static insert, then read back by conversation, by ids, by content type and by count. A repeated
 * message id overwrites the earlier row. Each test opens the database under its own account key
 * ("u1", "u2"), so one test's rows don't show in the other's counts.
 */
package hb.message

import org.robolectric.RuntimeEnvironment
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBMessageContentDO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HBMessageStoreTest {

    /**
     * Builds a chat row whose JSON content carries its own id, so rows differ only in what a test
     * passes; the content type defaults to normal text.
     */
    private fun msg(id: String, conversation: String, time: Long, contentType: String = "normal_text") =
        HBMessageContentDO().apply {
            msgId = id
            msgType = "chat"
            this.contentType = contentType
            conversationId = conversation
            msgContent = "{\"text\":\"$id\"}"
            createTime = time
        }

    @Test
    fun storesAndQueriesMessagesOfOneAccount() {
        val dao = HBMessageDBHelper.getInstance(RuntimeEnvironment.getApplication(), "u1").messageContentDao
        dao.insertAll(listOf(msg("m1", "c1", 100), msg("m2", "c1", 200), msg("m3", "c2", 300)))
        HBMessageDBHelper.insertMessageContent(msg("m4", "c1", 400, "image"))

        // Newest first, with a limit: c1 holds times 100, 200 and 400, so the two latest are m4
        // (400) and m2 (200); m3 belongs to c2.
        assertEquals(listOf("m4", "m2"), dao.getRecentByConversation("c1", 2).map { it.msgId })
        // The lookup by ids is compared after sorting, so the order it returns in is not checked.
        assertEquals(listOf("m1", "m2"), dao.getByMsgIds(listOf("m1", "m2")).map { it.msgId }.sorted())
        assertEquals("m4", dao.getLatestByContentType("c1", "image")!!.msgId)
        // Three rows come from insertAll and one from the helper's static insert, so 4 holds only
        // if that insert reached the u1 database just opened.
        assertEquals(4, dao.countAll())
    }

    @Test
    fun sameMsgIdReplacesAndDeleteByMessageIdRemoves() {
        val dao = HBMessageDBHelper.getInstance(RuntimeEnvironment.getApplication(), "u2").messageContentDao
        dao.insert(msg("m1", "c1", 100))
        // Same id with a later time: the count of 1 and the time of 500 below need this insert to
        // replace the first row, not add a second one.
        dao.insert(msg("m1", "c1", 500))
        assertEquals(1, dao.countAll())
        assertEquals(500L, dao.getByMsgId("m1")!!.createTime)

        dao.deleteMessagesByIds("m1")
        assertNull(dao.getByMsgId("m1"))
    }
}
