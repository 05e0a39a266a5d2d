/*
 * Tests the profile editor against a stub backend whose detail answer is written in setUp, before
 * any page opens. open() builds the activity from the router's intent. The tests take the first
 * EditText as the nickname field and find the save button by its label. A changed nickname must
 * post only nickName and finish with RESULT_OK. A blank one must post nothing and leave the page
 * open.
 */
package com.pridatra.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.editprofile.activity.MineNewMyProfileActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/** My profile editor, opened through the mine router (as the "editProfile" link does). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineEditProfileTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend
    /**
     * Only the path is kept, because the backend's posts are looked up by path.
     */
    private val updatePath = URI("${com.hb.lib.base.api.UrlBase.userApi}/info/updateUserInfo").path

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-profile").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // The detail answer has nickname Mia and introduction hi; the tests check the editor
        // against these values.
        val url = MineRepository.detailInfoUrl
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""{"nickName":"Mia","introduction":"hi"}""")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Polls for up to 20 seconds, running the looper's due tasks between short sleeps. It returns
     * without failing at the deadline, so every call is followed by an assertion of the same
     * check.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects every view of the given type, depth-first with the root first. The tests rely on
     * this order when they take index 0 as the nickname field.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(this)) out.add(type.cast(this)!!)
        if (this is ViewGroup) for (i in 0 until childCount) out.addAll(getChildAt(i).all(type))
        return out
    }

    /**
     * Finds the save button by the text of the save string resource. EditTexts are TextViews too
     * and are left out, so typed text equal to the label cannot match; first() throws if no
     * TextView has the label.
     */
    private fun View.save(page: Activity): TextView {
        val label = page.getString(hb.hwsj.module_str.R.string.mine_edit_profile_save)
        return all(TextView::class.java).first { it !is EditText && it.text.toString() == label }
    }

    private fun open(): MineNewMyProfileActivity {
        MinePinsRouter.openNewMyProfile()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineNewMyProfileActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineNewMyProfileActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The editor shows the server's nickname; a changed nickname is saved and the page closes OK. */
    @Test
    fun changedNicknameIsSaved() {
        val page = open()
        val content = page.findViewById<View>(android.R.id.content)!!
        // The first EditText in the content tree is taken as the nickname field.
        val nickName = content.all(EditText::class.java)[0]
        waitUntil { nickName.text.toString() == "Mia" }
        assertEquals("Mia", nickName.text.toString())
        nickName.typeAsUser("Mila")
        content.save(page).tapAsUser()
        waitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        // The editor closes with RESULT_OK after a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val sent = backend.http().posts(updatePath)
        assertEquals(1, sent.size)
        assertEquals("Mila", sent[0].get("nickName").asString)
        // The introduction was left as loaded, so the update must not include it.
        assertFalse(sent[0].has("introduction"))
    }

    /** A blank nickname is not sent and the editor stays open. */
    @Test
    fun blankNicknameIsNotSent() {
        val page = open()
        val content = page.findViewById<View>(android.R.id.content)!!
        val nickName = content.all(EditText::class.java)[0]
        waitUntil { nickName.text.toString() == "Mia" }
        // Two spaces count as a blank nickname.
        nickName.typeAsUser("  ")
        content.save(page).tapAsUser()
        // A single idle is enough, since no request or finish is expected.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(backend.http().posts(updatePath).isEmpty())
    }
}
