/*
 * Opens MessageChatActivity for partner u7 with chosen server messages and checks how card and
 * dice rows render and respond. openChatWith writes the unread list the page loads and returns the
 * activity's single MessageChatBusinessFragment. row then waits until the adapter holds the
 * message and the RecyclerView has bound its holder. Dice tests end the Lottie roll, tap the
 * respond button and read the message back from the message-content DAO to see what was stored;
 * the confession test also reads the sendMessage request from the stub backend's log. signIn and
 * signOut wrap every test with account me-rows.
 */
package com.pridatra.message.widget

import android.content.Intent
import com.airbnb.lottie.LottieDrawable
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.R
import com.pridatra.message.bean.DiceRollResultBean
import com.pridatra.message.bean.MessageDiceRollBean
import com.pridatra.message.event.DiceGameResponseEvent
import com.pridatra.message.ui.chat.dialog.MessageChatConfessDialog
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Chat rows that host their own views, as the chat page lists them from the server: the partner's card (MessageChatCardView) and the dice roll (MessageGameDiceRollView, whose answer opens the confession sheet). */
class ChatCardAndDiceRowsTest : StubBackendTest("chat-card-dice-rows") {

    @Before
    fun signIn() {
        // Every chat with u7 resolves to conversation c-me-u7, the id each planted message
        // carries.
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u7"}""")
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-rows"; ticketId = "t" })
    }

    @After
    fun signOut() {
        AccountHelper.saveAccount(null)
    }

    /** The chat with u7 listing [messages] (JSON objects) as the server's unread ones. */
    private fun openChatWith(vararg messages: String): MessageChatBusinessFragment {
        // The messages are joined into one JSON array: two objects a and b become [a,b], and no
        // messages become [].
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText(messages.joinToString(",", "[", "]"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", "u7")
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        // single fails the test if the activity holds no business fragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
    }

    /**
     * Builds a game_of_dice message from one account to another with its face point. result is
     * pasted in unquoted, so it must itself be a JSON object such as {"has_played":true}.
     */
    private fun dice(id: String, from: String, to: String, point: Int, result: String) =
        """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"game_of_dice","conversation_id":"c-me-u7",
           "sender_uuid":"$from","receiver_uuid":"$to","create_time":5000,"msg_content":{"point":$point,"result":$result}}"""

    /** The main looper with its clock moving on, until [done] holds (20 s at most). */
    private fun idleTimedUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time. Each pass moves the looper's clock 100 ms and sleeps
        // 20 ms of real time, so both main-thread timers and background threads can progress.
        // After 20 s the loop returns silently and the caller's own assertion reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The row of [msgId], once the page lists it. */
    private fun MessageChatBusinessFragment.row(msgId: String): View {
        // Waits for the message to reach the adapter's data before any view is looked for.
        idleTimedUntil { messageListAdapter.data.any { it.msgId == msgId } }
        val list = requireView().requireViewById<RecyclerView>(R.id.ma)
        // Recomputed on every call rather than captured once, since the index can change between
        // passes.
        fun position() = messageListAdapter.data.indexOfFirst { it.msgId == msgId }
        // Scrolled again while waiting: the page's later loads hand the list its rows afresh.
        idleTimedUntil { list.findViewHolderForAdapterPosition(position()) != null || run { list.scrollToPosition(position()); false } }
        // The !! fails the test if the wait ended without the row ever being bound.
        return list.findViewHolderForAdapterPosition(position())!!.itemView
    }

    private fun MessageChatBusinessFragment.diceRow(msgId: String): MessageGameDiceRollView =
        row(msgId).requireViewById(R.id.message_chat_dice_roll_view)

    @Test
    fun thePartnersCardShowsTheirInfoAndMatchRateAndATapOpensTheirProfile() {
        val page = openChatWith(
            """{"msg_id":"k-1","msg_type":"private_msg","msg_content_type":"card_info_v2","conversation_id":"c-me-u7",
               "sender_uuid":"u7","receiver_uuid":"me-rows","create_time":4000,"msg_content":{"newCardV3Info":{
               "userInfo":{"userUuid":"u7","job":"Designer","age":24,"gender":"2","matchingRate":80},
               "doc":["Likes hiking","Lives by the sea"],"post":{"postUuid":"p-1","doc":"A day out"}}}}"""
        )
        // The card view sits inside the row; the checks below read its sub-views by id.
        val card = page.row("k-1").requireViewById<MessageChatCardView>(R.id.message_card_info_v3_box)
        assertEquals(View.VISIBLE, card.requireViewById<View>(R.id.chat_card_content).visibility)
        assertEquals("Designer", card.requireViewById<TextView>(R.id.chat_card_job).text.toString())
        assertEquals("Likes hiking", card.requireViewById<TextView>(R.id.chat_card_doc_first).text.toString())
        assertEquals("Lives by the sea", card.requireViewById<TextView>(R.id.chat_card_doc_last).text.toString())
        assertEquals(View.VISIBLE, card.requireViewById<View>(R.id.chat_card_post).visibility)
        val bar = card.requireViewById<android.widget.ProgressBar>(R.id.chat_card_match_progress)
        // The bar reaches its final value only as the looper's clock moves, so it is polled before
        // the check.
        idleTimedUntil { bar.progress == 100 }
        assertEquals(100, bar.progress)

        card.requireViewById<View>(R.id.chat_card_content).tapAsUser()

        // Started activities are recorded on the application's shadow, where the profile launch is
        // read back.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineUserHomeActivity::class.java.name, started.component?.className)
        assertEquals("u7", started.getStringExtra("intent_personal_center_account_id"))
    }

    @Test
    fun aCardWithoutTheNewCardKeepsItsPlaceEmpty() {
        val page = openChatWith(
            """{"msg_id":"k-2","msg_type":"private_msg","msg_content_type":"card_info_v2","conversation_id":"c-me-u7",
               "sender_uuid":"u7","receiver_uuid":"me-rows","create_time":4000,"msg_content":{}}"""
        )
        val card = page.row("k-2").requireViewById<MessageChatCardView>(R.id.message_card_info_v3_box)
        // With an empty msg_content the content view is INVISIBLE rather than GONE, so the row
        // keeps the card's space.
        assertEquals(View.INVISIBLE, card.requireViewById<View>(R.id.chat_card_content).visibility)
    }

    @Test
    fun thePartnersDiceRollsThenShowsItsFaceWithTheRespondButton() {
        // An empty result means not yet played, so the row is expected to start on the roll
        // animation with the face hidden.
        val page = openChatWith(dice("d-1", "u7", "me-rows", 3, "{}"))
        val die = page.diceRow("d-1")
        val face = die.requireViewById<View>(R.id.dice_roll_face)
        val roll = die.getLottieView()
        assertEquals(View.GONE, face.visibility)
        assertEquals(View.VISIBLE, roll.visibility)
        // The Lottie composition loads asynchronously; the animation can be ended only once it
        // exists.
        idleTimedUntil { roll.composition != null }
        assertTrue("the roll's animation loads", roll.composition != null)

        (roll.drawable as LottieDrawable).endAnimation()

        // Ending the animation directly, without waiting out its length, is expected to swap the
        // roll for the static face.
        assertEquals(View.VISIBLE, face.visibility)
        // currentDice is expected to match the message's point, 3.
        assertEquals(3, die.currentDice)
        val respond = die.requireViewById<LinearLayout>(R.id.dice_roll_hand_layout)
        assertEquals(View.VISIBLE, respond.visibility)
        assertTrue(respond.isClickable)
        // The finished roll is expected to mark the adapter's own bean as played.
        val bean = page.messageListAdapter.data.single { it.msgId == "d-1" }.getHBMessageContentBean(MessageDiceRollBean::class.java)!!
        assertTrue(bean.result.hasPlayed)
    }

    @Test
    fun onesOwnRollAndAnAnsweredGameOfferNoAnswer() {
        val page = openChatWith(
            dice("d-2", "me-rows", "u7", 5, """{"has_played":true}"""),
            dice("d-3", "u7", "me-rows", 2, """{"has_played":true,"game_over":true,"receiver_ack":true}""")
        )
        // d-2 was sent by me-rows and already played: no respond button, and the face shows
        // without a roll.
        val own = page.diceRow("d-2")
        assertEquals(View.GONE, own.requireViewById<View>(R.id.dice_roll_hand_layout).visibility)
        assertEquals(View.VISIBLE, own.requireViewById<View>(R.id.dice_roll_face).visibility)

        // d-3 is from u7 but acknowledged and over: the button stays visible yet unclickable, with
        // the finished text.
        val answered = page.diceRow("d-3")
        val respond = answered.requireViewById<LinearLayout>(R.id.dice_roll_hand_layout)
        assertEquals(View.VISIBLE, respond.visibility)
        assertTrue(!respond.isClickable)
        assertEquals(
            answered.context.getString(hb.hwsj.module_str.R.string.dice_game_finished),
            answered.requireViewById<TextView>(R.id.dice_roll_hand_text).text.toString()
        )
    }

    @Test
    fun answeringAnExpiredGameSaysSoAndStoresTheGameAsOver() {
        // The planted expire_time is expected to count as past, so answering takes the expired
        // path.
        val page = openChatWith(dice("d-4", "u7", "me-rows", 6, """{"has_played":true,"expire_time":1000}"""))
        val dao = MessageImDbUtil.instance.getMessageContentDao()!!
        page.row("d-4")
        // The DAO holds the message only after the page stores it, and the test needs that stored
        // copy to read back after the tap.
        idleTimedUntil { dao.getByMsgId("d-4") != null }
        // Handed over, the message is no longer unread on the server: the page's reloads don't store it afresh.
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[]")
        // A second of settling lets pending reloads run against the emptied list before the row is
        // looked up.
        val settle = System.currentTimeMillis() + 1_000
        idleTimedUntil { System.currentTimeMillis() > settle }
        val respond = page.diceRow("d-4").requireViewById<LinearLayout>(R.id.dice_roll_hand_layout)

        respond.tapAsUser()
        // Flushes the tap's main-thread work so the toast and the store happen before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            RuntimeEnvironment.getApplication().getString(hb.hwsj.module_str.R.string.dice_game_expired),
            ShadowToast.getTextOfLatestToast()
        )
        // The stored copy, not the adapter's, is expected to carry gameOver.
        val stored = dao.getByMsgId("d-4")!!
        assertTrue(stored.getHBMessageContentBean(MessageDiceRollBean::class.java)!!.result.gameOver)
    }

    /** The confession picked goes out as the game's forfeit text (game_punish_text, code 31), and the game shows as answered. */
    @Test
    fun answeringThePartnersRollOpensTheConfessionSheetWhosePickEndsTheGame() {
        // The single social doc becomes the sheet's only question, and its text is what the send
        // is expected to carry.
        File(dir, "im_v1_socialDoc_getSocialDocList.json").writeText("""[{"content":"What made you smile today?"}]""")
        val page = openChatWith(dice("d-5", "u7", "me-rows", 4, """{"has_played":true}"""))
        val dao = MessageImDbUtil.instance.getMessageContentDao()!!
        page.row("d-5")
        idleTimedUntil { dao.getByMsgId("d-5") != null }
        // Handed over, the message is no longer unread on the server: the page's reloads don't store it afresh.
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[]")
        val settle = System.currentTimeMillis() + 1_000
        idleTimedUntil { System.currentTimeMillis() > settle }
        val respond = page.diceRow("d-5").requireViewById<LinearLayout>(R.id.dice_roll_hand_layout)
        val fragments = page.requireActivity().supportFragmentManager
        // the same game tapped in another chat is not this page's to answer
        XEventBus.post(DiceGameResponseEvent(DiceRollResultBean(), HBMessageContentDO().apply { msgId = "x-1"; conversationId = "c-other" }))
        // Delivers the foreign event; no confession sheet may open for conversation c-other.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.fragments.none { it is MessageChatConfessDialog })

        respond.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // single also proves the tap opened exactly one sheet.
        val sheet = fragments.fragments.filterIsInstance<MessageChatConfessDialog>().single()
        // The sheet carries the dice message's id, which ties the pick back to d-5.
        assertEquals("d-5", sheet.requireArguments().getString(MessageChatConfessDialog.ARG_MSG_ID))
        val questions = sheet.requireView().requireViewById<RecyclerView>(R.id.message_confess_rv_questions)
        idleTimedUntil { questions.findViewHolderForAdapterPosition(0) != null }
        // Picks the first and only question before confirming.
        questions.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        sheet.requireView().requireViewById<View>(R.id.message_confess_btn_confirm).tapAsUser()
        // The send reaches the backend log only after asynchronous work, so the log is polled.
        idleTimedUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }.getAsJsonObject("params")
        assertEquals("What made you smile today?", sent.get("content").asString)
        assertEquals("u7", sent.get("msgTo").asString)
        assertEquals("31", sent.get("msgCode").asString)
        // After the confirm, the DAO copy is expected to hold both receiverAck and gameOver.
        val result = dao.getByMsgId("d-5")!!.getHBMessageContentBean(MessageDiceRollBean::class.java)!!.result
        assertTrue(result.receiverAck && result.gameOver)
        // the row is drawn again as answered
        idleTimedUntil { !page.diceRow("d-5").requireViewById<LinearLayout>(R.id.dice_roll_hand_layout).isClickable }
        val answered = page.diceRow("d-5")
        assertTrue(!answered.requireViewById<LinearLayout>(R.id.dice_roll_hand_layout).isClickable)
        assertEquals(
            answered.context.getString(hb.hwsj.module_str.R.string.dice_game_finished),
            answered.requireViewById<TextView>(R.id.dice_roll_hand_text).text.toString()
        )
    }
}
