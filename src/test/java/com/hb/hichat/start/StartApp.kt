package com.hb.hichat.start

import com.hb.hichat.app.tapAsUser
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.hichat.app.MainActivity
import org.robolectric.RuntimeEnvironment
import hichat.backend.StubBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): starts the app from its launcher
 * under Robolectric with the backend stand-in, logged out and logged in, follows the activities
 * each start opens, and saves a PNG of each screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = StubBackend.start(File("src/test/resources/start-data"))
            StartSupport.pointAppAt(backend)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
        }
    }

    @Test
    fun loggedOut() {
        StartSupport.logOut()
        val reached = run("logged-out")
        assertTrue(reached.toString(), reached.contains("AccountLoginActivity"))
    }

    @Test
    fun loggedIn() {
        StartSupport.logIn()
        val reached = run("logged-in")
        assertTrue(reached.toString(), reached.contains("MainActivity"))
        // the party and messages tabs show the data folder's rooms and IM conversations, the Me tab the user's ID
        startData.forEach { (type, text) -> assertTrue("tab $type: ${tabTexts[type]}", tabTexts[type].orEmpty().any { it.endsWith(text) }) }
        // the Me tab shows no in-party bubble: no one is in a party (the backend answers null)
        val inParty = RuntimeEnvironment.getApplication().getString(hb.hwsj.module_str.R.string.mine_in_party)
        assertTrue("tab 4: ${tabTexts["4"]}", tabTexts["4"]!!.none { it == inParty })
    }

    /** Per tab type, a text of src/test/resources/start-data that the tab shows once its data came in. */
    private val startData = mapOf("6" to "Friday songs", "3" to "party tonight?", "4" to "ID:10086")
    private val tabTexts = HashMap<String, List<String>>()

    /** The texts on screen under [view]. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each tab of the home page picked in turn and saved once its data came in (10 s at most; 2 s for others). */
    private fun saveTabs(main: MainActivity, name: String) {
        main.tabInfos.forEachIndexed { index, info ->
            (main.tabViews[index].parent as View).tapAsUser()
            val wanted = startData[info.type]
            val deadline = System.currentTimeMillis() + if (wanted != null) 10_000 else 2_000
            do {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
                tabTexts[info.type] = texts(main.window.decorView)
            } while (System.currentTimeMillis() < deadline && (wanted == null || tabTexts[info.type]!!.none { it.endsWith(wanted) }))
            save(main, "$name-tab${info.type}")
        }
    }

    /** From the launcher entry, each activity that the last one started, until none is started. */
    private fun run(name: String): List<String> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val reached = ArrayList<String>()
        var last: Activity? = null
        while (intent != null && reached.size < 8) {
            val cls = activityClass(intent) ?: run {
                println("Started, not an activity of the app: $intent")
                null
            } ?: break
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            reached.add(cls.simpleName)
            if (!activity.isFinishing || activity.window.decorView.isAttachedToWindow) {
                save(activity, "$name-${reached.size}-${cls.simpleName}")
                if (activity is MainActivity) saveTabs(activity, "$name-${reached.size}-${cls.simpleName}")
            }
            last = activity
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        println("Screens reached ($name): ${reached.joinToString(" -> ")}")
        return reached
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<out Activity>? {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { android.content.ComponentName(it.packageName, it.name) } ?: return null
        val info = app.packageManager.getActivityInfo(component, 0)
        return Class.forName(info.targetActivity ?: info.name) as Class<out Activity>
    }

    private fun save(activity: Activity, name: String) {
        val view: View = activity.window.decorView
        val width = 1080
        val height = 2340
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
