/*
 * Tests the official group chat page against a stub backend. openGroup writes the history reply
 * before routing to group g1, so the page's first load gets it. The tests then wait on the page's
 * message store, its list rows and the posts the backend records. The posts checked are the read
 * report sent after loading and the send request for typed text. Other tests cover a refused send
 * and the rule that only a newer message id is reported read.
 */
package com.pridatra.message.groups

import android.os.Looper
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.api.view.UserAvatarView
import com.pridatra.message.R
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The official group chat page, opened from its link: its messages show, the newest is reported read, a text typed in its input goes out. */
class OfficialGroupChatTest : StubBackendTest("official-group-chat") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    /**
     * The default history comes newest first: message 12 at time 2000, then 11 at 1000.
     */
    private fun openGroup(
        history: String = """[{"msg_id":"12","msg_content_type":"official_group_text","conversation_id":"g1","create_time":2000,"sender_uuid":"u2","msg_content":{"content":"second"}},
               {"msg_id":"11","msg_content_type":"official_group_text","conversation_id":"g1","create_time":1000,"sender_uuid":"u1","msg_content":{"content":"first"}}]"""
    ): OfficialGroupChatActivity {
        // the voice guide of a first open was seen before (its own tests: OfficialGroupGuideTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        File(dir, "message_v1_officialGroup_getHistoryMsgList.json").writeText(history)
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun aGroupLinkShowsTheGroupsMessagesAndSendsText() {
        val page = openGroup()
        val store = page.viewModel.messageDataStore
        idleUntil { store.getMessageList().size == 2 }
        // The store holds messages oldest first, the reverse of the order the reply lists them in.
        assertEquals(listOf("11", "12"), store.getMessageList().map { it.msgId })
        val list = page.binding.panelRecyclerView
        idleUntil { list.childCount == 2 }
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.message_chat_row_content)!!.text.toString()
        }
        assertEquals(listOf("first", "second"), rows)
        idleUntil { backend.http().posts("message/v1/officialGroup/msgCallBack").isNotEmpty() }
        // After loading, the read report carries the newest message id, 12.
        assertEquals("12", backend.http().posts("message/v1/officialGroup/msgCallBack")[0]["msgId"].asString)

        val input = page.supportFragmentManager.findFragmentById(page.binding.frameLayout.id) as GroupChatBottomInputFragment
        input.getEditContent().typeAsUser("hello all")
        // the send button shows once its animation has run
        repeat(20) { if (!input.viewBinding.ivSend.isShown) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        input.viewBinding.ivSend.tapAsUser()
        idleUntil { backend.http().posts("message/v1/officialGroup/sendMsg").isNotEmpty() }
        val sent = backend.http().posts("message/v1/officialGroup/sendMsg")[0]
        assertEquals("g1", sent["conversationId"].asString)
        assertEquals("80001", sent["msgCode"].asString)
        // The content field is a JSON string, so the typed text is checked inside it rather than
        // as a field of its own.
        assertTrue(sent["content"].asString.contains("\"content\":\"hello all\""))
        // Three messages: the two loaded ones plus the one just sent, and the input is cleared
        // after sending.
        assertEquals(3, store.getMessageList().size)
        assertEquals("", input.getInputContent())
    }

    @Test
    fun aBroadcastFromAnotherMemberShowsTheSendersAvatar() {
        // The own account gets a different avatar, so finding "bo.png" shows the row uses the
        // sender's picture.
        AccountHelper.saveAccount(AppAccountBean.get().apply { accountAvatar = "me.jpg" })
        val page = openGroup(
            """[{"msg_id":"21","msg_content_type":"official_group_profit_broadcast","conversation_id":"g1","create_time":1000,"sender_uuid":"u2",
                "msg_content":{"content":"won","official_group_account":{"uuid":"u2","account_name":"Bo","avatar":"bo.png"}}}]"""
        )
        val list = page.binding.panelRecyclerView
        idleUntil { list.childCount == 1 }
        // the picture the row's avatar loads (Glide keeps its request on the image)
        val avatar = list.getChildAt(0).findViewById<UserAvatarView>(R.id.oglItemBroadcastAvatarIv)!!
            .getAvatar().getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString().orEmpty()
        assertTrue(avatar, "bo.png" in avatar)
    }

    @Test
    fun aRefusedTextIsMarkedFailed() {
        // The stub answers every send with this non-success status, so the send is refused.
        File(dir, "message_v1_officialGroup_sendMsg.json").writeText(
            """{"response_status":"B01234","response_msg":"muted","data":{}}"""
        )
        val page = openGroup()
        val store = page.viewModel.messageDataStore
        idleUntil { store.getMessageList().size == 2 }
        page.sendText("hello")
        // -2 is the send status this test expects for the refused message; the wait ends once the
        // last message has it.
        idleUntil { store.getMessageList().last().sendStatus == -2 }
        assertEquals(-2, store.getMessageList().last().sendStatus)
        // The failed message keeps its text content type.
        assertEquals("official_group_text", store.getMessageList().last().contentType)
    }

    @Test
    fun onlyANewerMessageIsReportedRead() {
        val page = openGroup()
        // Waits for the report of 12 sent on open, so the later reports come after it.
        idleUntil { backend.http().posts("message/v1/officialGroup/msgCallBack").isNotEmpty() }
        page.viewModel.markRoomMsgRead("g1", "11")
        page.viewModel.markRoomMsgRead("g1", "13")
        idleUntil { backend.http().posts("message/v1/officialGroup/msgCallBack").size >= 2 }
        // 11 is older than the 12 already reported, so it is not reported again; 13 is newer and
        // is reported, giving 12 then 13.
        assertEquals(listOf("12", "13"), backend.http().posts("message/v1/officialGroup/msgCallBack").map { it["msgId"].asString })
    }
}
