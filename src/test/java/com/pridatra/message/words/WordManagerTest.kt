/*
 * Tests the greetings manager page for account u-2 against a planted list of one text greeting and
 * one voice greeting. open writes that list with a given limit, starts WordManagerActivity and
 * waits until the count reads "2/limit". rows finds the page's first RecyclerView and lays it out
 * at 1080 by 1920 so its holders exist. The tests check the listed rows, the add-text flow through
 * RecordAudioActivity to the saveGreeting request, and that nothing opens once the count has
 * reached the limit.
 */
package com.pridatra.message.words

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.widget.EditTextCountView
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.words.holders.VoiceWordControllerViewHolder
import com.pridatra.message.ui.words.page.RecordAudioActivity
import com.pridatra.message.ui.words.page.WordManagerActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The greetings manager (极速选词), opened as the greeting sheet's "manage" opens it: the own greetings, their count, adding one. */
class WordManagerTest : StubBackendTest("words") {

    private fun open(limit: Int): WordManagerActivity {
        File(dir, "message_v1_greeting_getMyGreetingList.json").writeText(
            """{"limitNum":$limit,"greetingsList":[{"id":7,"content":"hello there","doc_type":0},
               {"id":3,"content":"my voice","doc_type":1,"url":"v.aac","voice_duration":4}]}"""
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), WordManagerActivity::class.java)
            .putExtra(MessagePinsRouter.KEY_ACCOUNT_UUID, "u-2")
        val page = Robolectric.buildActivity(WordManagerActivity::class.java, intent).setup().get()
        // The count shows greetings over limitNum, e.g. "2/5", and so confirms the list has
        // loaded.
        idleUntil { page.findViewById<TextView>(R.id.countText)!!.text.toString() == "2/$limit" }
        return page
    }

    private fun rows(view: View): List<RecyclerView.ViewHolder> {
        // Depth-first: the view itself if it is a RecyclerView, else the first one found among its
        // children.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(view)!!
        // Measuring and laying out at 1080 by 1920 by hand makes the list bind its visible rows
        // without waiting for a window pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    @Test
    fun managerListsTheOwnGreetingsWithTheirCount() {
        val page = open(5)
        assertEquals("2/5", page.findViewById<TextView>(R.id.countText)!!.text.toString())
        // Only greeting holders are kept, dropping any other rows the list shows.
        val greetings = rows(page.findViewById(R.id.fragmentContainer)!!).filterIsInstance<VoiceWordControllerViewHolder>()
        assertEquals(listOf("hello there", "my voice"), greetings.map { it.binding.tvContent.text.toString() })
        // a text greeting shows no duration, a voice greeting its seconds beside its play button
        assertFalse(greetings[0].binding.tvDuration.isShown)
        assertTrue(greetings[1].binding.tvDuration.isShown)
        assertEquals("4s", greetings[1].binding.tvDuration.text.toString())
    }

    /** Adding a text greeting opens the editor in text mode; the text typed there is saved. */
    @Test
    fun addingATextGreetingOpensTheEditorWhoseTextIsSaved() {
        val page = open(5)
        page.findViewById<View>(R.id.addTextButton)!!.tapAsUser()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(RecordAudioActivity::class.java.name, next.component!!.className)
        // onlyTextContent true puts the editor in text mode.
        assertTrue(next.getBooleanExtra("onlyTextContent", false))

        val editor = Robolectric.buildActivity(RecordAudioActivity::class.java, next).setup().get()
        editor.findViewById<EditTextCountView>(R.id.contentInput)!!.editText.typeAsUser("good morning to you")
        editor.findViewById<View>(R.id.submitButton)!!.tapAsUser()
        // The save runs asynchronously; the editor finishing marks that it is done.
        idleUntil { editor.isFinishing }

        // single also proves the greeting was saved exactly once.
        val saved = backend.http().log().single { it.get("path").asString.endsWith("greeting/saveGreeting") }.getAsJsonObject("params")
        assertEquals("good morning to you", saved.get("content").asString)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun noGreetingIsAddedPastTheLimit() {
        // A limit of 2 with two greetings already listed leaves no room for another.
        val page = open(2)
        page.findViewById<View>(R.id.addTextButton)!!.tapAsUser()
        // No started activity means the add was refused.
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
