/*
 * Checks that the fold entrance starts the half-screen fold list and that this page sets up its
 * recycler view. The intent that the router starts is popped and then reused to build the
 * activity.
 */
package com.pridatra.message.conversation

import com.hb.hichat.app.StartTestSupport
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.conversation.half.HalfScreenFoldConversationListActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The folded conversations' half-screen list, opened as a half-screen conversation row opens it: its own layout (R.layout.e of message). */
class HalfScreenFoldListTest : StubBackendTest("fold-list") {

    /**
     * Logs in before each test, so the router and the page run as a signed-in account.
     */
    @Before
    fun signIn() = StartTestSupport.logIn()

    @Test
    fun theFoldEntranceOpensTheHalfScreenListWithItsViews() {
        // Calls the router the way the half-screen row does; the started intent is checked rather
        // than a running page.
        MessagePinsRouter.openFoldConversationList(true)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HalfScreenFoldConversationListActivity::class.java.name, intent.component!!.className)
        // Built from the popped intent, so any extras the router set reach the page.
        val page = Robolectric.buildActivity(HalfScreenFoldConversationListActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(page.binding.recyclerView.layoutManager)
        // The recycler view must use the page's own paging adapter.
        assertEquals(page.multiTypePagingDataAdapter, page.binding.recyclerView.adapter)
    }
}
