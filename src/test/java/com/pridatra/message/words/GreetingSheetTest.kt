/*
 * Opens the chat with u7, launches the sayHelloTips route to show the greeting sheet and drives
 * the sheet as a user. The tests send a text greeting and a voice greeting, open the manager page,
 * and, with the match-hi switch on, open the match-hi list. signIn plants the conversation id, the
 * greeting list and the sendMessage reply, and has Robolectric size windows as requested so the
 * layout assertions hold meaning. Every test goes through openSheet, then reads either the
 * sendMessage request from the stub backend's log or the next started activity from the
 * application's shadow.
 */
package com.pridatra.message.words

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.R
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.words.fragments.WordManagerChildFragment
import com.pridatra.message.ui.words.fragments.WordManagerDialogFragment
import com.pridatra.message.ui.words.fragments.WordManagerMatchHiChildFragment
import com.pridatra.message.ui.words.page.MatchHiListPageActivity
import com.pridatra.message.ui.words.page.WordManagerActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The greeting sheet of a chat: the sayHelloTips link opens it; a picked greeting is sent. */
class GreetingSheetTest : StubBackendTest("greeting-sheet") {

    @Before
    fun signIn() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-me-u7"}""")
        // Two text greetings, ids 11 and 12; the text test picks the second.
        File(dir, "message_v1_greeting_getGreetingList.json").writeText(
            """[{"id":11,"content":"hello, nice to meet you","doc_type":0},{"id":12,"content":"what are you up to?","doc_type":0}]"""
        )
        // The planted reply carries the second greeting's text, which the landing check later
        // looks for among the chat rows.
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"msg_id":"m-g","msg_content_type":"normal_text","conversation_id":"c-me-u7","sender_uuid":"me-greet",""" +
                """"receiver_uuid":"u7","msg_content":{"content":"what are you up to?"}}"""
        )
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-greet"; ticketId = "t" })
        // windows laid out as a phone lays them: a dialog's at the size it asks, where its gravity puts it
        System.setProperty("robolectric.windowManager.useRequestedSize", "true")
    }

    @After
    fun signOut() {
        // Cleared so later tests get Robolectric's default window sizing.
        System.clearProperty("robolectric.windowManager.useRequestedSize")
        AccountHelper.saveAccount(null)
    }

    /**
     * The chat with u7 and the sayHelloTips link on it: the sheet that opens (the input's smart-word button, which
     * opens it too, shows only once setSmartWordEnabled is called, and nothing in the program calls it).
     */
    private fun openSheet(): Pair<MessageChatActivity, WordManagerDialogFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", "u7")
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        // The route is launched only once the page knows its conversation, c-me-u7 from the
        // planted reply.
        idleUntil { page.conversationId == "c-me-u7" }
        RouterLaunch.launch(activity, "m=pm&a=sayHelloTips")
        idleUntil { activity.supportFragmentManager.fragments.any { it is WordManagerDialogFragment } }
        // single fails the test if the route opened the sheet twice.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WordManagerDialogFragment>().single()
        return activity to sheet
    }

    @Test
    fun aGreetingPickedInTheSheetIsSentToThePartner() {
        val (activity, sheet) = openSheet()
        // the sheet is its layout's 480dp at the bottom of the screen, the chat above it
        val screen = activity.resources.displayMetrics
        val sheetAt = IntArray(2).also { sheet.requireView().getLocationOnScreen(it) }
        // The height must equal 480dp within one density's worth of pixels; at density 1 that is
        // 480 px give or take 1.
        assertEquals(480 * screen.density, sheet.requireView().height.toFloat(), screen.density)
        // The sheet's top y plus its height equals the screen height, so its bottom is the
        // screen's bottom.
        assertEquals(screen.heightPixels, sheetAt[1] + sheet.requireView().height)
        val rows = activity.supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single().chatBinding.recyclerView
        assertTrue(IntArray(2).also { rows.getLocationOnScreen(it) }[1] < sheetAt[1])
        // without the match-hi switch the sheet opens on the text greetings
        val textPage = sheet.childFragmentManager.fragments.filterIsInstance<WordManagerChildFragment>().first()
        assertTrue(textPage.isTextType())
        // Both planted greetings must load before a row is picked.
        idleUntil { textPage.listPage?.adapter?.data?.size == 2 }
        assertEquals(2, textPage.listPage!!.adapter.data.size)
        val list = textPage.listPage!!.recyclerView
        // headerCount + 1 skips the header rows to the second greeting, id 12, "what are you up
        // to?".
        val row = textPage.listPage!!.adapter.headerCount + 1
        idleUntil { list.findViewHolderForAdapterPosition(row) != null }
        // a text greeting shows no duration
        assertFalse(list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.tvDuration)!!.isShown)

        list.findViewHolderForAdapterPosition(row)!!.itemView.tapAsUser()
        // The tap only selects the greeting; nothing is sent before sendButton.
        assertEquals(12, textPage.selectedGreeting?.id)
        textPage.requireView().findViewById<TextView>(R.id.sendButton)!!.tapAsUser()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }
            .getAsJsonObject("params")
        assertEquals("u7", sent.get("msgTo").asString)
        assertEquals("what are you up to?", sent.get("content").asString)
        // the sheet stays open while the greeting lands in the chat
        fun landed() = (0 until rows.childCount).count { "what are you up to?" in rows.getChildAt(it).texts() } == 1
        idleUntil { landed() }
        assertTrue(landed())
        assertTrue(sheet.dialog!!.isShowing)
        // the chat's list ends above the sheet: the greeting's row is seen above it
        val greeting = (0 until rows.childCount).map { rows.getChildAt(it) }.single { "what are you up to?" in it.texts() }
        // The greeting row's bottom lies at or above the sheet's top.
        assertTrue(IntArray(2).also { greeting.getLocationOnScreen(it) }[1] + greeting.height <= sheetAt[1])
    }

    /**
     * Collects the text of every shown TextView under a view, depth-first; other leaves and hidden
     * texts add nothing.
     */
    private fun android.view.View.texts(): List<String> = if (this is TextView) listOfNotNull(text.toString().takeIf { isShown })
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

    /** A voice greeting picked on the sheet's voice page goes out as a voice message of its url and length. */
    @Test
    fun aVoiceGreetingPickedInTheSheetIsSentAsAVoiceMessage() {
        // One voice greeting, with its url and a 4-second length.
        File(dir, "message_v1_greeting_getHostList.json").writeText("""[{"id":21,"doc_type":1,"url":"voice/v21.aac","voice_duration":4}]""")
        val (_, sheet) = openSheet()
        // With the match-hi switch off, tab 1 is the voice page.
        sheet.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.view.tapAsUser()
        val pager = sheet.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
        // Forty 16 ms frames, about 640 ms, with computeScroll stepping the pager's scroller on
        // each one so the page change completes.
        repeat(40) { pager.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // Looked up on every call because the pager may create the voice page only after the
        // scroll.
        fun voicePage() = sheet.childFragmentManager.fragments.filterIsInstance<WordManagerChildFragment>().firstOrNull { !it.isTextType() }
        idleUntil { voicePage()?.listPage?.adapter?.data?.size == 1 }
        val list = voicePage()!!.listPage!!.recyclerView
        // headerCount is the position of the first, and here the only, voice greeting.
        val row = voicePage()!!.listPage!!.adapter.headerCount
        idleUntil { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.tapAsUser()
        voicePage()!!.requireView().findViewById<TextView>(R.id.sendButton)!!.tapAsUser()
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("privateChat/sendMessage") } }

        val sent = backend.http().log().single { it.get("path").asString.endsWith("privateChat/sendMessage") }.getAsJsonObject("params")
        // The expected msgCode is 3, and the url is looked for anywhere inside extra rather than
        // under a fixed key.
        assertEquals("3", sent.get("msgCode").asString)
        assertTrue(sent.get("extra").asString.contains("voice/v21.aac"))
    }

    @Test
    fun theManageButtonOpensTheGreetingsPageAndClosesTheSheet() {
        val (activity, sheet) = openSheet()
        // voiceWordsTv is the manage button here.
        sheet.requireView().findViewById<TextView>(R.id.voiceWordsTv)!!.tapAsUser()
        // Waits until the sheet has left the fragments before the started activity is checked.
        idleUntil { activity.supportFragmentManager.fragments.none { it is WordManagerDialogFragment } }

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WordManagerActivity::class.java.name, started.component!!.className)
        assertEquals("u7", started.getStringExtra("intent_extra_account_uuid"))
    }

    @Test
    fun withTheMatchHiSwitchOnTheSheetOpensOnTextAndItsMatchHiPageLeadsToTheList() {
        // The switch reply shows match-hi and gives the bounds 5 and 60 that the list page is
        // expected to receive as extras.
        File(dir, "message_v1_privateChat_getMatchHiSwitch.json").writeText("""{"isShow":1,"minSize":5,"maxSize":60}""")
        val (activity, sheet) = openSheet()
        val pager = sheet.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
        // With the switch on, the pager has three pages and starts on item 1, the text page.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        sheet.requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(0)!!.view.tapAsUser()
        // Waits until the match-hi page is resumed, not just added.
        idleUntil { sheet.childFragmentManager.fragments.any { it is WordManagerMatchHiChildFragment && it.isResumed } }
        val matchHi = sheet.childFragmentManager.fragments.filterIsInstance<WordManagerMatchHiChildFragment>().single()
        val confirm = matchHi.requireView().findViewById<TextView>(R.id.confirmButton)!!
        // the pager scrolls to the page (the scroll runs on the frames the pager draws)
        repeat(40) {
            pager.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        confirm.tapAsUser()
        idleUntil { activity.supportFragmentManager.fragments.none { it is WordManagerDialogFragment } }

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MatchHiListPageActivity::class.java.name, started.component!!.className)
        assertEquals(5, started.getIntExtra("MatchHiMinInputSize", 0))
        assertEquals(60, started.getIntExtra("MatchHiMaxInputSize", 0))
    }
}
