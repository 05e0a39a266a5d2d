/*
 * Tests of the official group's home page that stub the group's detail with a chosen owner uuid,
 * open the page through the message router service and wait for the stubbed name to show. The
 * owner's tap on the name opens MessageKocNameEditDialog, whose confirm button follows the text
 * typed and posts updateGroupName; the page's name changes only when the server accepts it.
 */
package com.pridatra.message.groups

import android.view.View
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.pridatra.message.databinding.MessageDialogKocNameEditBinding
import com.pridatra.message.router.protocol.MessageRouterServiceImpl
import com.pridatra.message.ui.officialgroup.OfficialGroupKey
import com.pridatra.message.ui.officialgroup.page.MessageHomeGroupPageActivity
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocNameEditDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The official group's home page: its owner renames the group through the name sheet; others can't. */
class OfficialGroupHomePageTest : StubBackendTest("official-group-home") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    private fun openHome(owner: String): MessageHomeGroupPageActivity {
        // The owner's uuid is what each test varies here: "start-user" for the owner case and any
        // other uuid for a plain member.
        File(dir, "message_v1_officialGroup_detail.json").writeText(
            """{"officialGroup":{"name":"Old name","memberNumber":3,"notice":"hi","userUuid":"$owner"}}"""
        )
        MessageRouterServiceImpl().go2MessageHomeGroupPageActivity().putString(OfficialGroupKey.roomIdKey, "g1").startActivity2()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(MessageHomeGroupPageActivity::class.java, intent).setup().get()
        // Returning only once nameText shows the stubbed name means the detail reply has been
        // applied before a test taps it.
        idleUntil { page.binding.nameText.text.toString() == "Old name" }
        return page
    }

    /**
     * Null while no name sheet is attached to the page's fragment manager.
     */
    private fun nameSheet(page: MessageHomeGroupPageActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<MessageKocNameEditDialog>().firstOrNull()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnerRenamesTheGroupFromItsName() {
        val page = openHome("start-user")
        page.binding.nameText.tapAsUser()
        idleUntil { nameSheet(page)?.isResumed == true }
        val sheet = nameSheet(page)!!
        val binding = MessageDialogKocNameEditBinding.bind(sheet.requireView())
        assertEquals("Old name", binding.etTitle.text.toString())
        // Only spaces count as no name: the confirm button must stay disabled, and its drawn
        // colour is kept to show the enabled look differs.
        binding.etTitle.typeAsUser("  ")
        assertFalse(binding.btnConfirm.isEnabled)
        val disabledLook = binding.btnConfirm.drawnColour()
        binding.etTitle.typeAsUser("New name")
        assertTrue(binding.btnConfirm.isEnabled)
        assertNotEquals(disabledLook, binding.btnConfirm.drawnColour())
        binding.btnConfirm.tapAsUser()
        idleUntil { !sheet.isAdded }
        // The post carries the typed name as groupName and the page's room id g1 as
        // officialGroupUuid.
        val posted = backend.http().posts("message/v1/officialGroup/updateGroupName")
        assertEquals("New name", posted[0]["groupName"].asString)
        assertEquals("g1", posted[0]["officialGroupUuid"].asString)
        assertFalse(sheet.isAdded)
        assertEquals("New name", page.binding.nameText.text.toString())
    }

    @Test
    fun aRefusedNameKeepsTheSheetOpen() {
        // A reply whose response_status is not success, here B01234 with a message, must leave the
        // sheet open and the old name on the page.
        File(dir, "message_v1_officialGroup_updateGroupName.json").writeText(
            """{"response_status":"B01234","response_msg":"name taken","data":{}}"""
        )
        val page = openHome("start-user")
        page.binding.nameText.tapAsUser()
        idleUntil { nameSheet(page)?.isResumed == true }
        val sheet = nameSheet(page)!!
        val binding = MessageDialogKocNameEditBinding.bind(sheet.requireView())
        binding.etTitle.typeAsUser("Taken")
        binding.btnConfirm.tapAsUser()
        idleUntil { backend.http().posts("message/v1/officialGroup/updateGroupName").isNotEmpty() }
        // Ten rounds of idling with 20 ms sleeps give about 200 ms of real time for the refused
        // reply to come back and be handled on the main looper.
        repeat(10) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(sheet.isAdded)
        assertEquals("Old name", page.binding.nameText.text.toString())
    }

    @Test
    fun aMemberCannotRename() {
        val page = openHome("someone-else")
        // For a non-owner, the tap on the name must open no sheet.
        page.binding.nameText.tapAsUser()
        idleUntil { nameSheet(page) != null }
        assertNull(nameSheet(page))
    }
}
