/*
 * Checks the in-app notice bar that ChatAppInnerNotifyShowUtils and ImMessageNotifyHelpr lay over
 * the resumed activity's content view. Time is advanced by idling the paused main looper for fixed
 * durations, so show delays, retention and bar reuse are measured on that clock. Bars are found as
 * ChatAppInnerNotifyView children of android.R.id.content, and taps go through tapAsUser.
 */
package com.pridatra.message

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.children
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.helper.ImMessageNotifyHelpr
import com.pridatra.message.ui.chat.page.MessageChatActivity
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import com.pridatra.message.helper.ChatAppInnerNotifyShowUtils
import com.pridatra.message.widget.ChatAppInnerNotifyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The in-app notice bar: laid over the page on top, it takes itself off after its retention time. */
@RunWith(RobolectricTestRunner::class)
class ChatAppInnerNotifyTest {

    @Test
    fun noticeBarShowsOnTheTopPageAndHidesAfterItsRetention() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // A local function, so each check recounts the bars at that moment.
        fun bars() = content.children.filterIsInstance<ChatAppInnerNotifyView>().toList()

        ChatAppInnerNotifyShowUtils.showChatRoomOpenNotify("Anna", "opened a room", null, "", null)
        // 600 ms passes the 500 ms wait, so exactly one bar is on the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, bars().size)

        // Another 3500 ms, 4100 ms in all, passes the retention, so the bar must have removed
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(0, bars().size)
    }

    /** A second notice within the first one's 500 ms wait takes the first one's bar instead of laying a second over it; a tap acts on the second. */
    @Test
    fun twoNoticesInQuickSuccessionShareOneBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val opened = ArrayList<String>()

        ChatAppInnerNotifyShowUtils.showChatRoomOpenNotify("Anna", "opened a room", null, "", { opened.add("Anna") })
        // At 100 ms Anna's bar is still inside its 500 ms wait when Bob's notice arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ChatAppInnerNotifyShowUtils.showChatRoomOpenNotify("Bob", "opened a room", null, "", { opened.add("Bob") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        // single() proves the two notices share one bar. Tapping it runs only Bob's callback and
        // never Anna's.
        content.children.filterIsInstance<ChatAppInnerNotifyView>().single().tapAsUser()
        assertEquals(listOf("Bob"), opened)
    }

    /** A private message's notice, tapped, opens the chat with its sender. */
    @Test
    fun privateMessageNoticeOpensTheSendersChatWhenTapped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Saves account info with the nickname Anna for uuid anna, the sender of the message
        // below.
        HBMessageAccountHelper.getInstance().saveAccountInfo(HBAccountInfoDO().apply { accountUuid = "anna"; nickName = "Anna" })
        ImMessageNotifyHelpr.showPrivateMsgNotify(HBMessageContentDO().apply {
            senderUuid = "anna"; msgType = "private_msg"; contentType = "normal_text"; msgContent = """{"content":"hi"}"""
        })
        // 1200 ms covers the wait before the bar appears, so the bar can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        activity.findViewById<ViewGroup>(android.R.id.content)!!.children.filterIsInstance<ChatAppInnerNotifyView>().single().tapAsUser()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, opened?.component?.className)
        // The sender's uuid must travel in the intent_extra_account_uuid extra of the started
        // chat.
        assertEquals("anna", opened!!.getStringExtra("intent_extra_account_uuid"))
    }
}
