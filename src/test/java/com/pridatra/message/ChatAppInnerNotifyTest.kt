package com.pridatra.message

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.children
import com.pridatra.message.helper.ChatAppInnerNotifyShowUtils
import com.pridatra.message.widget.ChatAppInnerNotifyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The in-app notice bar: laid over the page on top, it takes itself off after its retention time. */
@RunWith(RobolectricTestRunner::class)
class ChatAppInnerNotifyTest {

    @Test
    fun noticeBarShowsOnTheTopPageAndHidesAfterItsRetention() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        fun bars() = content.children.filterIsInstance<ChatAppInnerNotifyView>().toList()

        ChatAppInnerNotifyShowUtils.showChatRoomOpenNotify("Anna", "opened a room", null, "", null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, bars().size)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(0, bars().size)
    }
}
