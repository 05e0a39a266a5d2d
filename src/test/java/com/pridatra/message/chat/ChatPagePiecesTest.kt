/*
 * Checks the chat page's own pieces, each against canned stub replies. In every test the
 * conversation-id request answers c-me-u7 and the account is me-pieces, and openChat starts
 * MessageChatActivity for a partner uuid and returns its single business fragment. Most of the
 * pieces act after a delay, so idleTimedUntil moves the main looper's clock 100 ms per round
 * instead of only running what is due now. The tests then read the page's bindings, adapter data
 * and the stub's request log. signOut clears the saved account after each test.
 */
package com.pridatra.message.chat

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.dialog.ChatTipDialog
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.input.MessageBottomInputFragment
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageConversationDO
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The chat page's own pieces: the stored draft, the avatar tap of a row, the recharge tip of a refused text, the bars over the list (alert text, privacy tip), the greetings row and a man's reply-reward countdown. */
class ChatPagePiecesTest : StubBackendTest("chat-pieces") {

    @Before
    fun signIn() {
        // Every chat opened here gets c-me-u7 as its conversation id, the same id the canned
        // messages and the stored draft use.
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u7"}""")
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-pieces"; ticketId = "t" })
    }

    @After
    fun signOut() {
        AccountHelper.saveAccount(null)
    }

    private fun openChat(uuid: String): MessageChatBusinessFragment {
        // The partner is passed in the account uuid extra; single() fails if the activity holds no
        // business fragment or more than one.
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", uuid)
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
    }

    /** Like idleUntil, with the main looper's clock moving on (the pieces wait before they act). */
    private fun idleTimedUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round moves the looper 100 ms forward, so work posted with a delay runs without
            // waiting in real time. For example, a 5 second countdown takes about 50 rounds,
            // roughly one second of wall clock with the 20 ms sleeps, well inside the 20 second
            // deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * single() assumes the page holds exactly one input fragment.
     */
    private fun MessageChatBusinessFragment.input(): MessageBottomInputFragment =
        childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()

    @Test
    fun theDraftStoredWithTheConversationIsInTheInputWhenTheChatOpens() {
        // The conversation row is stored before the chat opens, so the page finds the draft in the
        // database on its first load.
        MessageImDbUtil.conversationDao!!.replaceConversations(HBMessageConversationDO().apply {
            conversationId = "c-me-u7"; targetId = "u7"; draft = "see you at"
        })

        val page = openChat("u7")
        val edit = page.input().requireView().findViewById<EditText>(R.id.editContent)!!
        idleTimedUntil { edit.text.toString() == "see you at" }

        assertEquals("see you at", edit.text.toString())
        // with a draft to go on with, the keyboard opens
        idleTimedUntil { page.panelSwitchHelper!!.isKeyboardState() }
        // The keyboard state alone does not prove the draft's field took focus, so focus is
        // checked too.
        assertTrue(edit.hasFocus())
    }

    @Test
    fun aTouchOnTheListClosesTheKeyboardVoiceInputClosesItAndTextInputOpensItAgain() {
        val page = openChat("u7")
        val helper = page.panelSwitchHelper!!
        val modeButton = page.input().requireView().findViewById<ImageView>(R.id.ivMessageType)!!

        // The tests put the panel into keyboard state directly rather than by tapping the field.
        helper.toKeyboardState(false)
        assertTrue(helper.isKeyboardState())
        val now = SystemClock.uptimeMillis()
        // One ACTION_DOWN on the list is enough: the reset is checked at once, without idling the
        // looper.
        page.chatBinding.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(helper.isResetState())

        helper.toKeyboardState(false)
        // The first tap on the mode button switches to voice input and closes the keyboard; the
        // second switches back to text and opens it again.
        modeButton.tapAsUser()
        idleTimedUntil { helper.isResetState() }
        assertTrue(helper.isResetState())

        modeButton.tapAsUser()
        idleTimedUntil { helper.isKeyboardState() }
        assertTrue(helper.isKeyboardState())
    }

    @Test
    fun aRunningChatRewardShowsItsLineOverTheInput() {
        // The award is reported as already running, starting at the current server time.
        File(dir, "message_v1_privateChat_getMultiRoundAwardStatus.json").writeText(
            """{"start_time":${ServerTime.currentTimeMillis()},"decay_time":600,"award_type":"text","is_multi_round_award":true}"""
        )
        val page = openChat("u7")
        val line = page.provideExtraUIHelper().awardLineView
        idleTimedUntil { line.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, line.visibility)
        // The line is added to contentContainerLayout itself; a line placed anywhere else fails
        // even if it is visible.
        assertTrue(line.parent === page.chatBinding.contentContainerLayout)
        // single() also fails if the award status was requested more than once.
        val asked = backend.http().log().single { it.get("path").asString.endsWith("privateChat/getMultiRoundAwardStatus") }
            .getAsJsonObject("params")
        assertEquals("c-me-u7", asked.get("conversationId").asString)
        assertEquals("u7", asked.get("targetUuid").asString)
    }

    @Test
    fun aChangedUserRecordRedrawsTheChatsRows() {
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText(
            """[{"msg_id":"m-8","msg_type":"private_msg","msg_content_type":"pm_theme_act_h5_share","conversation_id":"c-me-u7",
               "sender_uuid":"u7","receiver_uuid":"me-pieces","create_time":5000,"msg_content":{}}]"""
        )
        val page = openChat("u7")
        idleTimedUntil { page.messageListAdapter.data.any { it.msgId == "m-8" } }
        // Two more seconds of looper time let the row bind and start loading its avatar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val list = page.requireView().findViewById<RecyclerView>(R.id.ma)!!
        val position = page.messageListAdapter.data.indexOfFirst { it.msgId == "m-8" }
        // the picture the shown row's avatar loads (Glide keeps its request on the image)
        fun shownAvatar() = (list.findViewHolderForAdapterPosition(position) as? MessageIMBaseViewHolder<*>)?.getAvatarView()
            ?.getAvatar()?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString().orEmpty()
        // The user cache update is made only after an avatar is loading, so a change in the loaded
        // URL can only come from the update.
        idleTimedUntil { shownAvatar().isNotEmpty() }

        // Only the avatar a7.png is checked; the other cache arguments are not asserted.
        MessagePinsRouter.getMessageService().updateUserCache("u7", "a7.png", "Ann", "2", 22, "", "", "0", "", false)
        idleTimedUntil { "a7.png" in shownAvatar() }

        // The loaded tag is passed as the failure message, so a failing run shows what was loaded.
        assertTrue(shownAvatar(), "a7.png" in shownAvatar())
    }

    @Test
    fun aTapOnThePartnersAvatarOpensTheirProfile() {
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText(
            """[{"msg_id":"m-7","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-me-u7",
               "sender_uuid":"u7","receiver_uuid":"me-pieces","create_time":5000,"msg_content":{"content":"hi there"}}]"""
        )
        val page = openChat("u7")
        idleTimedUntil { page.messageListAdapter.data.any { it.msgId == "m-7" } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.ma)!!
        val position = page.messageListAdapter.data.indexOfFirst { it.msgId == "m-7" }
        // A row has no view holder until it is laid out, so the list scrolls to the message and
        // the test waits for its holder.
        list.scrollToPosition(position)
        idleTimedUntil { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position) as MessageIMBaseViewHolder<*>

        row.itemView.findViewById<View>(R.id.D7)!!.tapAsUser()

        // The tap starts the profile at once; no idle is needed before reading the launch.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineUserHomeActivity::class.java.name, started.component?.className)
        assertEquals("u7", started.getStringExtra("intent_personal_center_account_id"))
    }

    @Test
    fun aTextRefusedForLackOfCoinsShowsTheRechargeTipOnceTheChatsPriceIsKnown() {
        // The send request is answered with a status envelope whose message is "Not enough coins".
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"response_status":"B00003","response_msg":"Not enough coins","data":{}}"""
        )
        File(dir, "message_v1_privateChat_getMsgMoney.json").writeText("""{"msg_money":20}""")
        val page = openChat("u7")
        // Typing waits until the page has its conversation id and has asked for the unread list,
        // so the refused text belongs to c-me-u7.
        idleUntil { page.conversationId == "c-me-u7" }
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateMsg/getUnReadMsgList") } }

        page.input().requireView().findViewById<EditText>(R.id.editContent)!!.typeAsUser("hello u7")
        page.input().requireView().findViewById<ImageView>(R.id.ivSend)!!.tapAsUser()
        // The tip is added to the chat's list as a recharge_tip_text item; the chat's price
        // request must be made before it appears.
        idleTimedUntil { page.messageListAdapter.data.any { it.contentType == "recharge_tip_text" } }

        val asked = backend.http().log().single { it.get("path").asString.endsWith("privateChat/getMsgMoney") }
        assertEquals("u7", asked.getAsJsonObject("params").get("msgToUuid").asString)
        val tip = page.messageListAdapter.data.single { it.contentType == "recharge_tip_text" }
        // The tip's content is the refusal's response_msg.
        assertEquals("Not enough coins", tip.hbMessageContentBean?.content)
        assertEquals("c-me-u7", tip.conversationId)
    }

    @Test
    fun aChatOpenedToShareSendsTheShareThenClosesFromItsTip() {
        File(dir, "message_v1_privateChat_sendShareMessage.json").writeText(
            """{"msg_id":"m-s","msg_type":"private_msg","msg_content_type":"post_share","conversation_id":"c-me-u7",
               "sender_uuid":"me-pieces","receiver_uuid":"u7","create_time":6000,"msg_content":{"content":"a post"}}"""
        )
        // The call only records the launch; the recorded intent is read back and the activity
        // built from it, with the post's JSON as the share content.
        MessagePinsRouter.toMessageChatActivity("u7", 10000, "{\"postId\":\"p-1\"}", false, "", "", false, "", "POST_TYPE")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()

        // The tip dialog shows after the share is sent, so waiting for the dialog means waiting
        // for the request too.
        idleTimedUntil { page.childFragmentManager.fragments.any { it is ChatTipDialog } }
        val shared = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendShareMessage") }
            .getAsJsonObject("params")
        assertEquals("u7", shared.get("uuid").asString)
        assertEquals("{\"postId\":\"p-1\"}", shared.get("content").asString)
        assertEquals("1", shared.get("shareType").asString)
        // After sending, the page empties its share-text extra to an empty string.
        assertEquals("", activity.intent.getStringExtra("intent_extra_share_text"))

        // The tip's btn_action1 closes the chat page.
        page.childFragmentManager.fragments.filterIsInstance<ChatTipDialog>().single().requireView()
            .findViewById<View>(com.hb.base.R.id.btn_action1)!!.tapAsUser()
        assertTrue(activity.isFinishing)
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
        // The text is read from the bar's Rb view, and the privacy tip stays hidden while the
        // alert shows.
        assertEquals("Be kind in chats", bar.findViewById<TextView>(R.id.Rb)!!.text.toString())
        assertEquals(View.GONE, page.chatBinding.privacyAlertView.visibility)
    }

    @Test
    fun withThePartySwitchOnThePrivacyTipShowsInsteadOfTheAlert() {
        // With this switch on, the privacy tip takes the alert's place even though the alert reply
        // is there.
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
        // One greeting; the send reply below is the answer to the tap.
        File(dir, "message_v1_privateChat_getGreetingList.json").writeText(
            """[{"id":3,"content":"Hi, how is your day?","doc_source":1}]"""
        )
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-g","msg_content_type":"normal_text","conversation_id":"c-me-u7","sender_uuid":"me-pieces"}"""
        )
        val page = openChat("u7")
        val row = page.chatBinding.chatSmartTextLayout
        idleTimedUntil { row.visibility == View.VISIBLE }
        // The tap must come after the conversation id is known, since the send request is checked
        // only for its target and text.
        idleUntil { page.conversationId == "c-me-u7" }
        val list = row.findViewById<RecyclerView>(R.id.hb)!!
        idleTimedUntil { list.findViewHolderForAdapterPosition(0) != null }

        list.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }
            .getAsJsonObject("params")
        // The greeting goes to u7 as msgTo, with its text sent as typed content.
        assertEquals("u7", sent.get("msgTo").asString)
        assertEquals("Hi, how is your day?", sent.get("content").asString)
    }

    /** The partner's text as the server lists it unread, marked as a new woman's first message with a reply reward until [expire]. */
    private fun newWomansFirstText(id: String, expire: Long) =
        """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-me-u7",
           "sender_uuid":"u7","receiver_uuid":"me-pieces","create_time":5000,"msg_content":{"content":"hello",
           "is_new_female_first_msg":true,"bus_expire_time":$expire,"bus_text_first_item":"s-1","bus_text_second_item":"1"}}"""

    @Test
    fun aNewWomansFirstTextShowsAMansReplyRewardCountdownUntilItsExpiry() {
        // The account is saved again with sexType "1", the account the countdown is shown to.
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-pieces"; ticketId = "t"; sexType = "1" })
        // The first text expires 5 seconds after now on the server clock, so the counter can start
        // showing 0:0 and is gone after about 50 rounds of idleTimedUntil.
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[" + newWomansFirstText("m-f", ServerTime.currentTimeMillis() + 5_000) + "]")
        val page = openChat("u7")
        val counter = page.chatBinding.rewardCounterView
        idleTimedUntil { counter.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, counter.visibility)
        // The session id comes from the message's bus_text_first_item, s-1.
        assertEquals("s-1", page.sessionId)
        assertEquals("m-f", page.currentMessage?.msgId)
        assertTrue((counter.getChildAt(0) as TextView).text.toString().startsWith("0:0"))
        // The counter hides itself when the expiry passes, and the page then clears its session
        // and current message.
        idleTimedUntil { counter.visibility == View.GONE }
        assertEquals("", page.sessionId)
        assertEquals(null, page.currentMessage)
    }

    @Test
    fun anAnsweredFirstTextOrAWomansAccountShowsNoCountdown() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-pieces"; ticketId = "t"; sexType = "1" })
        // An expiry 60 seconds away, far beyond the 4 seconds each check idles, so a counter that
        // is missing is not one that timed out.
        val expire = ServerTime.currentTimeMillis() + 60_000
        // The first text, id 10, is followed by the account's own reply, id 11, at 6000, so it is
        // already answered.
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[" + newWomansFirstText("10", expire) + "," +
            """{"msg_id":"11","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-me-u7",
               "sender_uuid":"me-pieces","receiver_uuid":"u7","create_time":6000,"msg_content":{"content":"hi!"}}]""")
        val answered = openChat("u7")
        idleTimedUntil { answered.messageListAdapter.data.size == 2 }
        // Four seconds of looper time give a counter the chance to appear before its absence is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, answered.chatBinding.rewardCounterView.visibility)

        // The same first text then goes to an account saved with sexType "2", and no counter is
        // expected there either.
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-pieces"; ticketId = "t"; sexType = "2" })
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[" + newWomansFirstText("12", expire) + "]")
        val woman = openChat("u7")
        idleTimedUntil { woman.messageListAdapter.data.any { it.msgId == "12" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, woman.chatBinding.rewardCounterView.visibility)
    }
}
