/*
 * Checks how a follow the server refuses is handled on MessageSettingActivity. refusedFollow()
 * writes a not-following relation and a refusing userRelationOperate answer, then taps the follow
 * button. It returns the page together with the alert dialog that appears. Each test gives a
 * different response_status, taps the dialog's positive button, and checks whether a page is
 * started.
 */
package com.pridatra.common

import com.hb.hichat.app.tapAsUser
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hb.hichat.app.StartTestSupport
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.setting.MessageSettingActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import hb.hwsj.module_str.R as StrR

/**
 * A relation change the server refuses (UserRelationExceptionHelper, here from the chat settings'
 * follow button): its reason shows in the relation dialog, whose button leads where the code says.
 */
@RunWith(RobolectricTestRunner::class)
class UserRelationRefusalTest {

    /**
     * Each test gets these fresh: setUp makes a new temporary directory and backend, and tearDown
     * stops that backend.
     */
    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("relation-refusal").toFile()
        backend = StubBackend.start(dir)
        // The host property and OkHttpHttpStrategy are set before logIn and before any page is
        // built.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        StartTestSupport.logIn()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Answer files are named after the request path with each '/' turned into '_'. For example,
     * sns-center/v1/userRelation/getUserRelation becomes
     * sns-center_v1_userRelation_getUserRelation.json.
     */
    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    /** Follows anna from the chat settings; the server refuses with [status]: the dialog that shows. */
    private fun refusedFollow(status: String): Pair<MessageSettingActivity, AlertDialog> {
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":false}""")
        answer("sns-center/v1/userRelation/userRelationOperate", """{"response_status":"$status","response_msg":"Not yet","data":{}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity::class.java)
            .putExtra(MessagePinsRouter.KEY_ACCOUNT_UUID, "anna")
            .putExtra(MessagePinsRouter.KEY_CONVERSATION_ID, "c-anna")
        val page = Robolectric.buildActivity(MessageSettingActivity::class.java, intent).setup().get()
        // takeIf yields null while the follow button is hidden, so idleUntil hands back the button
        // only once it is visible, and only then is it tapped.
        StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } }!!.tapAsUser()
        val dialog = StartTestSupport.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        // The dialog's message is the server's response_msg, "Not yet".
        assertEquals("Not yet", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The button still shows the follow label, so the refused follow left it unchanged.
        assertEquals(page.getString(StrR.string.follow), page.binding.followButton.text.toString())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every intent started so far. The later nextStartedActivity checks then see only
        // what the dialog button starts.
        while (app.nextStartedActivity != null) Unit
        return page to dialog
    }

    @Test
    fun aRelationThatNeedsAChatFirstOffersTheChatWithThem() {
        // With B0200005, tapping the positive button must start MessageChatActivity.
        val (_, dialog) = refusedFollow("B0200005")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        val chat = StartTestSupport.idleUntil { app.nextStartedActivity }
        assertEquals(MessageChatActivity::class.java.name, chat?.component?.className)
    }

    @Test
    fun aRelationRefusedForGoodOnlyTellsWhy() {
        // With B0200001, tapping the positive button must start no page at all.
        val (_, dialog) = refusedFollow("B0200001")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
