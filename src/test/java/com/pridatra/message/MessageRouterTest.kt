/*
 * Checks which page the message router starts for a route string or a direct open call. It reads
 * the next intent the application recorded as started and compares its target class and extras.
 * Each test signs in first. The official-group case also writes the group's detail answer into the
 * test directory before routing, then builds the routed page and waits for it to show the loaded
 * notice and member count.
 */
package com.pridatra.message

import android.content.Intent
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The message pages opened through MessagePinsRouter's router (links, a profile's chat button). */
class MessageRouterTest : StubBackendTest("message-router") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    /**
     * Takes the next recorded start intent off the application's queue, so each call sees a
     * different intent.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun aChatLinkOpensTheChatWithThePartner() {
        RouterLaunch.route(activity(), "m=pm&a=chat&id=anna&source=3")
        val intent = started()
        assertEquals(MessageChatActivity::class.java.name, intent.component!!.className)
        assertEquals("anna", intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
        // Reads with a default of 0, so a missing page-from extra fails against the 3 given as
        // source in the route.
        assertEquals(3, intent.getIntExtra(MessagePinsRouter.KEY_PAGE_FROM, 0))
    }

    @Test
    fun aProfileOpensTheHalfScreenChat() {
        MessagePinsRouter.openChat("anna", isHalfScreen = true)
        val intent = started()
        assertEquals(HalfScreenMessageChatActivity::class.java.name, intent.component!!.className)
        assertEquals("anna", intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
    }

    @Test
    fun aHalfChatLinkOpensTheHalfScreenChatOverTheParty() {
        RouterLaunch.route(activity(), "m=pm&a=halfChat&id=anna&partyId=r5")
        val intent = started()
        assertEquals(HalfScreenMessageChatActivity::class.java.name, intent.component!!.className)
        assertEquals("anna", intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
        // The key that carries the partyId is not named here, so any extra whose value is r5
        // passes.
        assertTrue(intent.extras!!.keySet().any { intent.extras!!.get(it) == "r5" })
    }

    @Test
    fun anOfficialGroupLinkOpensTheGroupWithItsNotice() {
        File(dir, "message_v1_officialGroup_detail.json").writeText(
            """{"officialGroup":{"name":"Hosts","memberNumber":12,"notice":"Be kind"}}"""
        )
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = started()
        assertEquals(OfficialGroupChatActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
        // The group detail arrives after setup, so the subtitle stays empty until the answer
        // written above is shown.
        idleUntil { page.binding.subtitleText.text.isNotEmpty() }
        assertEquals("g1", page.groupIdOf())
        assertEquals("Be kind", page.binding.subtitleText.text.toString())
        // memberNumber 12 in the answer file shows as the text 12.
        assertEquals("12", page.binding.countText.text.toString())
    }
}
