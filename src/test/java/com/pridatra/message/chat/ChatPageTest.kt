package com.pridatra.message.chat

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.main.MessageMainFragment
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import org.robolectric.android.controller.ActivityController
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.BaseModel
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.MediaRecorderUtils
import com.hb.lib.gift.dialog.GiftListPopup
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.message.R
import com.pridatra.message.ui.chat.dialog.CallRTCDialog
import com.pridatra.message.ui.chat.dialog.IntimacyTaskDialog
import com.pridatra.message.ui.chat.dialog.MessageIntimacyUnLockTipDialog
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.ui.words.fragments.WordManagerDialogFragment
import com.pridatra.message.ui.chat.input.MessageBottomInputFragment
import com.pridatra.message.ui.chat.input.MessageBottomInputSimpleFragment
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.widget.chat.MessageChatTitleBar
import hb.message.core.helper.HBMessageAccountHelper
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The 1:1 chat page: opened with a partner, it finds the conversation on the server, names the chat from the partner's card and sends what the user types. */
class ChatPageTest : StubBackendTest("chat-page") {

    @Before
    fun signIn() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u7"}""")
        // the server's copy of a sent text
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-1","msg_content_type":"normal_text","conversation_id":"c-me-u7","sender_uuid":"me-chat",""" +
                """"receiver_uuid":"u7","msg_content":"{\"content\":\"hello u7\"}"}"""
        )
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-chat"; ticketId = "t" })
    }

    /** The main page a test opened a chat from (its messages tab). */
    private var home: ActivityController<MainActivity>? = null

    @After
    fun signOut() {
        home?.destroy()
        StartTestSupport.clearHomeDialogs()
        AccountHelper.saveAccount(null)
    }

    /** The chat with [uuid], opened the way a tapped message notification opens it. */
    private fun openChat(uuid: String): MessageChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", uuid)
        return Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
    }

    private fun MessageChatActivity.chatPage(): MessageChatBusinessFragment =
        supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()

    @Test
    fun aTextTypedInTheChatIsSentToThePartnerAndListed() {
        val page = openChat("u7").chatPage()
        idleUntil { page.conversationId == "c-me-u7" }
        assertEquals("c-me-u7", page.conversationId)

        // the list's first load (stored messages, then the server's unread ones) ends before the user types
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateMsg/getUnReadMsgList") } }
        val loaded = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > loaded }

        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        input.requireView().findViewById<EditText>(R.id.editContent)!!.typeAsUser("hello u7")
        input.requireView().findViewById<ImageView>(R.id.ivSend)!!.tapAsUser()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }
            .getAsJsonObject("params")
        assertEquals("u7", sent.get("msgTo").asString)
        assertEquals("hello u7", sent.get("content").asString)
        idleUntil { page.messageListAdapter.data.any { it.msgId == "m-1" } }
        // the list may hold other rows of this conversation (earlier tests' messages kept in the store): this test's is m-1
        val listed = page.messageListAdapter.data.single { it.msgId == "m-1" }
        assertEquals("m-1", listed.msgId)
        assertEquals("normal_text", listed.contentType)
        assertEquals("c-me-u7", listed.conversationId)
        assertEquals("", input.getInputContent())
    }

    /** A voice note recorded in the input (held button, released after a second) is uploaded and sent as a voice message. */
    @Test
    fun aRecordedVoiceNoteIsUploadedAndSentToThePartner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u8"}""")
        val page = openChat("u8").chatPage()
        idleUntil { page.conversationId == "c-me-u8" }
        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        input.requireView().findViewById<View>(R.id.ivMessageType)!!.tapAsUser()
        val hold = input.requireView().findViewById<View>(R.id.tvVoiceLongPress)!!
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        // the stand-in recorder writes nothing: the recording's file gets its bytes here
        val recorder = MessageBottomInputFragment::class.java.getDeclaredField("mediaRecorder").apply { isAccessible = true }.get(input) as MediaRecorderUtils
        File(recorder.getFilePath()).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(64) { 1 })
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1_500, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }.getAsJsonObject("params")
        assertEquals("u8", sent.get("msgTo").asString)
        assertEquals("3", sent.get("msgCode").asString)
        assertTrue(sent.get("extra").asString.contains("voice_url"))
    }

    /** The giftWindow link on the open chat opens the gift panel; the gift sent there goes to the partner and joins the list. */
    @Test
    fun aGiftLinkOpensTheGiftPanelWhoseGiftGoesToThePartner() {
        val activity = openChat("u7")
        idleUntil { activity.chatPage().conversationId == "c-me-u7" }

        RouterLaunch.launch(activity, "m=pm&a=giftWindow&id=u7")
        sendsTheGiftOfThePanel(activity)
    }

    /** The gift panel opened on the chat with u7 loads (one gift, coins enough); its gift sent there goes to u7 and joins the list. */
    private fun sendsTheGiftOfThePanel(activity: MessageChatActivity) {
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
            """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"}]}]}"""
        )
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"coinSum":100}""")
        val page = activity.chatPage()
        var popup: GiftListPopup? = null
        idleUntil {
            popup = activity.supportFragmentManager.fragments.filterIsInstance<GiftListPopup>().firstOrNull()
            (popup?.view?.findViewById<androidx.viewpager.widget.ViewPager>(com.hb.lib.gift.R.id.gift_tab_view_pager)?.adapter?.count ?: 0) > 0 &&
                popup!!.giftViewModel.walletInfo.value != null
        }
        popup!!.requireView().findViewById<View>(com.hb.lib.gift.R.id.gift_tv_send)!!.tapAsUser()
        idleUntil { page.messageListAdapter.data.any { it.contentType == "msg_gift" } }

        val sent = backend.http().posts("goods/v1/gift/sendGift").single()
        assertEquals("g1", sent.get("giftUuid").asString)
        assertEquals("u7", sent.get("receiverUuid").asString)
        assertTrue(page.messageListAdapter.data.single { it.contentType == "msg_gift" }.msgContent.contains("Rose"))
    }

    /** The openAlbum link while no chat is open opens the chat with the action: its picker's picture is uploaded and sent as an image message. */
    @Test
    fun anAlbumLinkOpensTheChatWhosePickedPictureIsSentToThePartner() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u6"}""")
        RouterLaunch.launch(activity(), "m=pm&a=openAlbum&id=u6")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, opened).setup().get()
        idleUntil { chat.chatPage().conversationId == "c-me-u6" }
        sendsThePickedPicture(chat, "u6")
    }

    /** The album opened on [chat] with [uuid]: the picture picked there is uploaded and sent to [uuid] as an image message. */
    private fun sendsThePickedPicture(chat: MessageChatActivity, uuid: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = File(dir, "photo.png").apply { writeBytes(ByteArray(64) { 1 }) }
        shadowOf(chat).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }.getAsJsonObject("params")
        assertEquals(uuid, sent.get("msgTo").asString)
        assertEquals("2", sent.get("msgCode").asString)
        assertTrue(sent.get("extra").asString.contains("pic_url"))
    }

    /** The sayHelloTips and popUpGiftBox links (posted as events) open the greetings sheet and the gift panel over the open chat. */
    @Test
    fun theGreetingAndGiftBoxLinksOpenTheirSheetsOverTheOpenChat() {
        val activity = openChat("u7")
        idleUntil { activity.chatPage().conversationId == "c-me-u7" }

        RouterLaunch.launch(activity, "m=pm&a=sayHelloTips")
        idleUntil { activity.supportFragmentManager.fragments.any { it is WordManagerDialogFragment } }
        RouterLaunch.launch(activity, "m=pm&a=popUpGiftBox")
        idleUntil { activity.supportFragmentManager.fragments.any { it is GiftListPopup } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is WordManagerDialogFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is GiftListPopup })
    }

    /** A video call link while the intimacy with the partner is below what video calls need shows the tip of what unlocks it. */
    @Test
    fun aVideoCallLinkBelowTheIntimacyItNeedsShowsWhatUnlocksIt() {
        File(dir, "sns-center_v1_intimacy_getPermissionGroup.json").writeText("""{"VIDEO_CALL":{"isOpen":false,"intimacyDegreeF":50.0}}""")
        // the rules are a singleton: an earlier test's may still stand until this chat's arrive
        IntimacyControllerHelper.reset()
        try {
            val activity = openChat("u7")
            idleUntil { activity.chatPage().conversationId == "c-me-u7" && IntimacyControllerHelper.getPermissionTip("VIDEO_CALL").isNotEmpty() }

            RouterLaunch.launch(activity, "m=pm&a=videoCall&id=u7")
            idleUntil { activity.supportFragmentManager.fragments.any { it is MessageIntimacyUnLockTipDialog } }

            assertTrue(activity.supportFragmentManager.fragments.any { it is MessageIntimacyUnLockTipDialog })
        } finally {
            IntimacyControllerHelper.reset()
        }
    }

    /** The call link on the open chat shows the call choice; its video row calls the partner. */
    @Test
    fun aCallLinkForTheOpenChatShowsTheCallChoiceWhoseVideoRowCallsThePartner() = withVideoCallsOpen {
        val activity = openChat("u7")
        idleUntil { activity.chatPage().conversationId == "c-me-u7" && IntimacyControllerHelper.getIntimacyDegree("VIDEO_CALL") > 0.0 }

        RouterLaunch.launch(activity, "m=pm&a=popoverCall&id=u7")
        callsFromTheSheet(activity)
    }

    /** [call] with video calls open to u7 (the intimacy they need, the microphone, camera and phone state granted), the call ended after. */
    private fun withVideoCallsOpen(call: () -> Unit) {
        File(dir, "sns-center_v1_intimacy_getPermissionGroup.json").writeText("""{"VIDEO_CALL":{"isOpen":true,"intimacyDegreeF":0.5}}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE)
        BaseModel.getInstance().setAgreePhoneNetwork(true)
        IntimacyControllerHelper.reset()
        try {
            call()
        } finally {
            RtcCallingWindowContainer.resetCall()
            IntimacyControllerHelper.reset()
        }
    }

    /** The call choice sheet shows over the chat with u7; its video row calls u7. */
    private fun callsFromTheSheet(activity: MessageChatActivity) {
        var sheet: CallRTCDialog? = null
        idleUntil {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<CallRTCDialog>().firstOrNull()?.takeIf { it.isResumed }
            sheet != null
        }
        // its video, voice and cancel rows are each a finger high (48dp)
        val rows = sheet!!.binding.run { listOf(videoCallingBox, voiceCallingBox, tvCancel) }
        assertTrue(rows.all { it.isShown && it.height >= 48 * it.resources.displayMetrics.density })
        sheet!!.binding.videoCallingBox.tapAsUser()
        idleUntil { backend.http().posts("/rtc/v1/call/startCall").isNotEmpty() }

        val asked = backend.http().posts("/rtc/v1/call/startCall").single()
        assertEquals("u7", asked.get("targetUuid").asString)
        assertEquals(CallType.VIDEO.value.toString(), asked.get("callType").asString)
    }

    /** The row over the input of a chat opened from the messages tab: its picture button opens the album, whose picture is sent. */
    @Test
    fun theRowsPictureButtonOpensTheAlbum() {
        val chat = openChatFromTheMessagesTab("u7")
        chat.chatPage().chatBinding.chatFunctionListView.pictureView.tapAsUser()
        sendsThePickedPicture(chat, "u7")
    }

    /** Its gift button opens the gift panel, whose gift goes to the partner. */
    @Test
    fun theRowsGiftButtonOpensTheGiftPanel() {
        val chat = openChatFromTheMessagesTab("u7")
        chat.chatPage().chatBinding.chatFunctionListView.giftView.tapAsUser()
        sendsTheGiftOfThePanel(chat)
    }

    /** Its call button opens the call choice sheet, whose video row calls the partner. */
    @Test
    fun theRowsCallButtonOpensTheCallSheet() = withVideoCallsOpen {
        val chat = openChatFromTheMessagesTab("u7")
        idleUntil { IntimacyControllerHelper.getIntimacyDegree("VIDEO_CALL") > 0.0 }
        chat.chatPage().chatBinding.chatFunctionListView.callView.tapAsUser()
        callsFromTheSheet(chat)
    }

    /** A chat opened from its row reads oldest to newest (its stored messages, then the server's unread one); the reply lands last. */
    @Test
    fun aChatOpenedFromItsRowReadsOldestToNewestAndTheReplyLandsLast() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u4"}""")
        fun text(id: String, time: Long, words: String, from: String = "u4", to: String = "me-chat") = """{"msg_id":"$id","msg_type":"private_msg",""" +
            """"msg_content_type":"normal_text","conversation_id":"c-me-u4","sender_uuid":"$from","receiver_uuid":"$to","create_time":$time,"msg_content":{"content":"$words"}}"""
        listOf(text("p-1", 1_700_000_300_000, "Are you at the pier?"), text("p-2", 1_700_000_310_000, "I see your blue kite"))
            .forEach { MessageImProxy.onMessageReceived(GsonUtils.fromJson(it, HBMessageContentDO::class.java)) }
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText("[" + text("p-3", 1_700_000_320_000, "Wave from the boat") + "]")
        // the server's copy of the reply
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(text("m-4", 1_700_000_400_000, "On my way", "me-chat", "u4"))
        val page = openChatFromTheMessagesTab("u4").chatPage()
        val words = listOf("Are you at the pier?", "I see your blue kite", "Wave from the boat", "On my way")
        fun read() = page.chatBinding.recyclerView.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.sortedBy { it.top } }
            .flatMap { it.shownTexts() }.filter { it in words }
        idleUntil { "Wave from the boat" in read() }
        assertEquals(words.take(3), read())

        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        input.requireView().findViewById<EditText>(R.id.editContent)!!.typeAsUser("On my way")
        input.requireView().findViewById<ImageView>(R.id.ivSend)!!.tapAsUser()
        idleUntil { "On my way" in read() }
        assertEquals(words, read())
    }

    /**
     * Replies sent in a chat opened from its row show once when the chat is left and opened from its row again, and the
     * IM store holds each server copy once, sent (status 0), and no local copy.
     */
    @Test
    fun aSentReplyShowsOnceWhenTheChatIsOpenedAgain() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u3"}""")
        val replies = listOf("Yes, by the lighthouse", "At six", "Bring the kite")
        val chat = openChatFromTheMessagesTab("u3")
        fun shown(page: MessageChatActivity, reply: String) = page.chatPage().chatBinding.recyclerView.shownTexts().count { it == reply }
        val input = chat.chatPage().childFragmentManager.fragments.filterIsInstance<MessageBottomInputFragment>().single()
        replies.forEachIndexed { i, reply ->
            File(dir, "message_v1_privateChat_sendMessage.json").writeText("""{"msg_id":"m-5$i","msg_type":"private_msg","msg_content_type":"normal_text",""" +
                """"conversation_id":"c-me-u3","sender_uuid":"me-chat","receiver_uuid":"u3","create_time":170000050000$i,"msg_content":{"content":"$reply"}}""")
            // a busy phone: the background threads (the store's deletes) run only after the page took the server's answer
            val busy = holdTheBackgroundThreads()
            try {
                input.requireView().findViewById<EditText>(R.id.editContent)!!.typeAsUser(reply)
                // the send button shows again once its 300 ms animation ends
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                input.requireView().findViewById<ImageView>(R.id.ivSend)!!.tapAsUser()
                idleUntil { chat.chatPage().messageListAdapter.data.any { it.msgId == "m-5$i" } && shown(chat, reply) == 1 }
            } finally {
                busy.countDown()
            }
        }
        chat.window.decorView.titleBars().single().backView.tapAsUser()
        home!!.restart().resume()
        // the row's second tap comes after its debounce second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val again = tapTheRowOf("u3")
        idleUntil { replies.all { shown(again, it) > 0 } }
        val loaded = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > loaded }
        assertEquals(replies.map { 1 }, replies.map { shown(again, it) })
        fun stored() = MessageImDbUtil.messageContentDao!!.getRecentByConversation("c-me-u3", 50)
            .filter { it.senderUuid == "me-chat" }.map { it.msgId to it.sendStatus }.sortedBy { it.first }
        idleUntil { stored() == replies.indices.map { "m-5$it" to 0 } }
        assertEquals(replies.indices.map { "m-5$it" to 0 }, stored())
    }

    /** Keeps every thread of Dispatchers.Default busy until the returned latch is counted down. */
    private fun holdTheBackgroundThreads(): CountDownLatch {
        val release = CountDownLatch(1)
        val threads = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val held = CountDownLatch(threads)
        repeat(threads) { GlobalScope.launch(Dispatchers.Default) { held.countDown(); release.await() } }
        assertTrue(held.await(5, TimeUnit.SECONDS))
        return release
    }

    private fun View.shownTexts(): List<String> = if (this is android.widget.TextView) listOfNotNull(text.toString().takeIf { isShown })
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shownTexts() } } ?: emptyList()

    /** The chat with [uuid] as a user opens it: a message of [uuid] came in, and its row on the messages tab is tapped. */
    private fun openChatFromTheMessagesTab(uuid: String): MessageChatActivity {
        MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"in-$uuid","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-me-$uuid",
               "sender_uuid":"$uuid","receiver_uuid":"me-chat","create_time":1000,"msg_content":{"content":"hi"}}""",
            HBMessageContentDO::class.java
        ))
        AppConfigHelper.saveConfigJson("""{"initViews":"3"}""")
        StartTestSupport.clearHomeDialogs()
        Robolectric.buildActivity(MainActivity::class.java).setup().also { home = it }
        return tapTheRowOf(uuid)
    }

    /** The chat that the row of [uuid] on the messages tab of [home] opens when tapped. */
    private fun tapTheRowOf(uuid: String): MessageChatActivity {
        val main = home!!.get()
        var list: ConversationListFragment? = null
        idleUntil {
            list = conversationList(main)
            list?.adapter?.getItemList()?.any { it.conversationId == "c-me-$uuid" } == true
        }
        val rows = rowsOf(list!!.requireView())!!
        val position = list!!.adapter.getItemList().indexOfFirst { it.conversationId == "c-me-$uuid" }
        rows.scrollToPosition(position)
        idleUntil { rows.findViewHolderForAdapterPosition(position) != null }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        rows.findViewHolderForAdapterPosition(position)!!.itemView.tapAsUser()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, opened?.component?.className)
        home!!.pause().stop()
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, opened).setup().get()
        idleUntil { chat.chatPage().conversationId == "c-me-$uuid" }
        return chat
    }

    private fun conversationList(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.firstOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()

    /** A chat with an unread message, opened from its row, read and left by its back button: the server is told, and its row's badge is gone. */
    @Test
    fun aChatReadAndLeftByItsBackButtonIsNoLongerUnread() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u5"}""")
        val chat = openChatFromTheMessagesTab("u5")
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("message/reportRead") } }
        chat.window.decorView.titleBars().single().backView.tapAsUser()
        assertTrue(chat.isFinishing)
        home!!.restart().resume()
        fun badge() = conversationList(home!!.get())?.let { list ->
            val rows = rowsOf(list.requireView())!!
            val position = list.adapter.getItemList().indexOfFirst { it.conversationId == "c-me-u5" }.also { rows.scrollToPosition(it) }
            rows.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.conversation_badge)
        }
        idleUntil { badge()?.isShown == false }
        assertEquals(false, badge()?.isShown)
        assertTrue(backend.http().log().any { it.get("path").asString.endsWith("message/reportRead") && it.getAsJsonObject("params").get("conversationId").asString == "c-me-u5" })
    }

    private fun rowsOf(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { rowsOf(g.getChildAt(it)) }.firstOrNull() }

    @Test
    fun anIntimacyLinkForTheOpenChatShowsTheIntimacyTasks() {
        val activity = openChat("u7")
        idleUntil { activity.chatPage().conversationId == "c-me-u7" }

        RouterLaunch.launch(activity, "m=pm&a=popoverIntimacyWindow&id=u7")
        idleUntil { activity.supportFragmentManager.fragments.any { it is IntimacyTaskDialog } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is IntimacyTaskDialog })
    }

    @Test
    fun aCallLinkForAnotherPartnerIsNotShownOnTheOpenChat() {
        val activity = openChat("u7")
        idleUntil { activity.chatPage().conversationId == "c-me-u7" }

        RouterLaunch.launch(activity, "m=pm&a=popoverCall&id=u8")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.none { it is CallRTCDialog })
    }

    @Test
    fun theHalfScreenChatSendsWhatIsTypedToo() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u9"}""")
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-9","msg_content_type":"normal_text","conversation_id":"c-me-u9","sender_uuid":"me-chat"}"""
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), HalfScreenMessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", "u9")
        val activity = Robolectric.buildActivity(HalfScreenMessageChatActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        idleUntil { page.conversationId == "c-me-u9" }
        assertTrue(page.isSimpleMode)

        // The sheet's page holds the simple input: the text typed there goes out with its send button.
        val input = page.childFragmentManager.fragments.filterIsInstance<MessageBottomInputSimpleFragment>().single()
        input.viewBinding.editText.typeAsUser("hi from the sheet")
        input.viewBinding.secondImageView.tapAsUser()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }
            .getAsJsonObject("params")
        assertEquals("hi from the sheet", sent.get("content").asString)
    }

    @Test
    fun aChatWithOneselfDoesNotOpen() {
        val activity = openChat("me-chat")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePartnersCardNamesTheChatAndKeepsTheirRecord() {
        File(dir, "user_v1_info_getUserCardInfo.json").writeText(
            """{"uuid":"u7","nickName":"Ann","avatar":"a7.png","gender":"2","age":22}"""
        )
        val activity = openChat("u7")
        val title = activity.window.decorView.titleBars().single()
        // An earlier test may have stored u7 as Ann already: the card's request is waited for too.
        idleUntil { title.titleStr == "Ann" && backend.http().log().any { it.get("path").asString.endsWith("info/getUserCardInfo") } }

        assertEquals("Ann", title.titleStr)
        title.backView.tapAsUser()
        assertTrue(activity.isFinishing)
        val asked = backend.http().log().single { it.get("path").asString.endsWith("info/getUserCardInfo") }
        assertEquals("u7", asked.getAsJsonObject("params").get("targetUuid").asString)
        val stored = HBMessageAccountHelper.getInstance().getAccountInfo("u7")!!
        assertEquals("Ann", stored.nickName)
        assertEquals("2", stored.sexType)
    }

    private fun View.titleBars(): List<MessageChatTitleBar> =
        listOfNotNull(this as? MessageChatTitleBar) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).titleBars() } } ?: emptyList())
}
