package com.pridatra.message.chat

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.ui.chat.dialog.IntimacyTaskDialog
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The chat's intimacy sheet (the title bar's intimacy contact): level, temperature and tasks from the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IntimacyTaskSheetTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("chat-intimacy").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun show(): IntimacyTaskDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val dialog = IntimacyTaskDialog.newInstance("u-42", "")
        dialog.showSafely(activity.supportFragmentManager.beginTransaction())
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theSheetShowsTheLevelAndTheTasksOfTheBackend() {
        File(dir, "sns-center_v1_intimacy_getIntimacyTaskInfo.json").writeText(
            """{"currentIntimacyLevel":3,"currentIntimacyExperience":42.0,"nextLevel":4,"nextLevelExperience":60.0,
               "taskList":[{"mainTitle":"Send a gift","buttonStatus":1,"supportTaskLaunch":true,"buttonJumpUrl":"m=gift&a=open"},
                           {"mainTitle":"Call for 5 minutes","buttonStatus":0}]}"""
        )
        val dialog = show()
        idleUntil { dialog.binding.avatarIntimacyValue.text.toString() == "Lv.3" }
        assertEquals("Lv.3", dialog.binding.avatarIntimacyValue.text.toString())
        val list = findList(dialog.binding.listContainer)
        // the header row (levels) and the two tasks
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun anEmptyAnswerClosesTheSheet() {
        File(dir, "sns-center_v1_intimacy_getIntimacyTaskInfo.json").writeText("null")
        val dialog = show()
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    private fun findList(root: android.view.ViewGroup): RecyclerView {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is RecyclerView) return child
            if (child is android.view.ViewGroup) runCatching { return findList(child) }
        }
        throw AssertionError("no list")
    }
}
