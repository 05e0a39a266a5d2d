/*
 * Checks the chat's confession sheet, shown over a small host activity. ChatHost implements the
 * sheet's listener and keeps the last confession it gets. open() builds the host with an AppCompat
 * theme, shows the sheet for message id msg-7 and idles the main looper once. Under the paused
 * looper mode, posted work and fragment commits run only when the test idles the looper, which the
 * local idleUntil does between its checks. One test picks a question and confirms it; the other
 * answers the question request with a status envelope and expects the sheet to close.
 */
package com.pridatra.message.chat

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.R
import com.pridatra.message.ui.chat.dialog.MessageChatConfessDialog
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The chat's confession sheet: its questions come from the backend, the picked one goes to the chat page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatConfessDialogTest {

    /**
     * Host activity that receives the sheet's callback as its listener.
     */
    class ChatHost : AppCompatActivity(), MessageChatConfessDialog.OnMessageGameConfessListener {
        /**
         * Stays null until onConfess runs, so null shows that nothing was confessed.
         */
        var confessed: Pair<String, String>? = null
        override fun onConfess(content: String, msgId: String) {
            confessed = content to msgId
        }
    }

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("chat-confess").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks, for up to 20 seconds of wall clock.
     * It returns without failing when time runs out, so each wait is followed by an assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): Pair<ChatHost, MessageChatConfessDialog> {
        val activity = Robolectric.buildActivity(ChatHost::class.java).also {
            // AppCompatActivity needs a Theme.AppCompat theme. The theme is set before setup()
            // because setup() runs onCreate.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val dialog = MessageChatConfessDialog.newInstance("msg-7")
        // Committing the transaction only queues the sheet; the idle on the next line runs the
        // commit so the sheet's view exists when open() returns.
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    private fun list(dialog: MessageChatConfessDialog): RecyclerView =
        dialog.requireView().findViewById<RecyclerView>(R.id.message_confess_rv_questions)!!

    /**
     * Native graphics draws real pixels, so the confirm button's colour can be compared before and
     * after a pick.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePickedQuestionIsConfessedInTheChat() {
        File(dir, "im_v1_socialDoc_getSocialDocList.json").writeText(
            """[{"content":"What made you smile today?"},{"content":"Where would we travel?"}]"""
        )
        val (activity, dialog) = open()
        // Waits until the second question, at position 1, has a bound row, which means the request
        // has answered and the list has laid out.
        idleUntil { dialog.view?.findViewById<RecyclerView>(R.id.message_confess_rv_questions)?.findViewHolderForAdapterPosition(1) != null }
        val confirm = dialog.requireView().findViewById<View>(R.id.message_confess_btn_confirm)!!
        // With no question picked the confirm button is disabled; its drawn colour is kept to
        // check that the look changes on a pick.
        assertFalse(confirm.isEnabled)
        val disabledLook = confirm.drawnColour()

        // Picking the question at position 1 enables confirm.
        list(dialog).findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
        assertTrue(confirm.isEnabled)
        assertNotEquals(disabledLook, confirm.drawnColour())
        confirm.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()

        // The host gets the picked text with the message id the sheet was made for.
        assertEquals("Where would we travel?" to "msg-7", activity.confessed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aFailedQuestionListClosesTheSheet() {
        // The question request is answered with a status envelope instead of a list of questions.
        File(dir, "im_v1_socialDoc_getSocialDocList.json").writeText(
            """{"response_status":"B01000","response_msg":"busy","data":{}}"""
        )
        val (activity, dialog) = open()
        // No confession must reach the host before the sheet closes.
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertNull(activity.confessed)
    }
}
