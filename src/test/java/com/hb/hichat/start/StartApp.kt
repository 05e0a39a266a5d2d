package com.hb.hichat.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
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
