package com.pridatra.message

import android.content.Intent
import android.view.View
import com.hb.hichat.app.StartTestSupport
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.setting.MessageSettingActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import hb.hwsj.module_str.R as StrR

/** The chat settings page: the relation with the chat partner, and following them from there. */
@RunWith(RobolectricTestRunner::class)
class MessageSettingTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("chat-setting").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        StartTestSupport.logIn()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    private fun openSettings(): MessageSettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity::class.java)
            .putExtra(MessagePinsRouter.KEY_ACCOUNT_UUID, "anna")
            .putExtra(MessagePinsRouter.KEY_CONVERSATION_ID, "c-anna")
        return Robolectric.buildActivity(MessageSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun settingsShowTheRelationAndFollowThePartner() {
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":false,"isBlackList":true}""")
        val page = openSettings()
        assertNotNull(StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } })
        assertEquals(page.getString(StrR.string.follow), page.binding.followButton.text.toString())
        assertEquals(page.getString(StrR.string.blacklist_remove), page.binding.blacklistText.text.toString())

        page.binding.followButton.performClick()
        assertNotNull(StartTestSupport.idleUntil {
            page.binding.followButton.takeIf { it.text.toString() == page.getString(StrR.string.followed) }
        })
        val operation = backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single()
        assertEquals("anna", operation.get("targetUuid").asString)
        assertEquals("1", operation.get("operator").asString)
    }
}
