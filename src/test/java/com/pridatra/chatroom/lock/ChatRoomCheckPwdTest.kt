/*
 * Tests the password sheet of a locked room. openWith writes the checkPassword answer, shows the
 * sheet for party 42 and captures whatever its result listener receives. The first test types
 * digits, compares the confirm button's look before and after it enables, then checks the post and
 * the dismissal. The second test checks that an error answer leaves the result null and the sheet
 * still added.
 */
package com.pridatra.chatroom.lock

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.pridatra.chatroom.api.bean.ChatRoomAuthorityBean
import com.pridatra.chatroom.api.ui.ChatRoomCheckPwdDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge

/** A locked room's password sheet: four digits enable confirm, the server's answer goes to the caller; a refusal keeps the sheet. */
class ChatRoomCheckPwdTest : StubBackendTest("room-lock") {

    private fun openWith(answer: String): Pair<ChatRoomCheckPwdDialog, Array<ChatRoomAuthorityBean?>> {
        File(dir, "chat-party_v1_chatParty_checkPassword.json").writeText(answer)
        val host = activity()
        // A one-element array lets the listener lambda store a result that the test reads after
        // the call returns.
        val result = arrayOf<ChatRoomAuthorityBean?>(null)
        // The listener is set before show so that no answer can arrive without it.
        val dialog = ChatRoomCheckPwdDialog.newInstance(42L).setResultListener { result[0] = it }
        dialog.show(host.supportFragmentManager, "pwd")
        idleUntil { dialog.isAdded }
        return dialog to result
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fourDigitsAreCheckedAndTheAnswerGoesBack() {
        val (dialog, result) = openWith("""{"auth":true,"password":"1234"}""")
        // confirm starts disabled on the empty field
        assertFalse(dialog.binding.tvConfirm.isEnabled)
        dialog.binding.passwordInputView.typeAsUser("123")
        assertFalse(dialog.binding.tvConfirm.isEnabled)
        // Samples the disabled button's drawing for the later comparison; this needs the native
        // graphics mode declared on the test.
        val disabled = dialog.binding.tvConfirm.drawnAtItsEdge()
        dialog.binding.passwordInputView.typeAsUser("1234")
        assertTrue(dialog.binding.tvConfirm.isEnabled)
        // confirm shows it can be used now
        assertNotEquals(disabled, dialog.binding.tvConfirm.drawnAtItsEdge())
        dialog.binding.tvConfirm.tapAsUser()
        // The answer arrives asynchronously, so the test waits until the listener has fired.
        idleUntil { result[0] != null }
        assertEquals(true, result[0]!!.auth)
        val sent = backend.http().posts("chat-party/v1/chatParty/checkPassword").single()
        assertEquals("42", sent.get("partyId").asString)
        assertEquals("1234", sent.get("password").asString)
        // After a successful check the sheet is dismissed, and the wait lets the fragment removal
        // finish.
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aWrongPasswordKeepsTheSheetOpen() {
        // The answer carries an error status and an empty data object, which is the refusal case.
        val (dialog, result) = openWith("""{"response_status":"B01234","response_msg":"wrong","data":{}}""")
        dialog.binding.passwordInputView.typeAsUser("0000")
        dialog.binding.tvConfirm.tapAsUser()
        // Waiting for both the request and the hidden loading view means the answer has been
        // handled before the test checks that nothing came back.
        idleUntil { backend.http().posts("chat-party/v1/chatParty/checkPassword").isNotEmpty() && !dialog.binding.loadingView.isShown }
        assertNull(result[0])
        assertTrue(dialog.isAdded)
    }
}
