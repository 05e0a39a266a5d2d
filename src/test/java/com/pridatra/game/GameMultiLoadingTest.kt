/*
 * Checks the room game's loading dialog, GameMultiLoadingDialog, built from a GameSudConfigBean.
 * The test class registers itself on XEventBus and records every GameEventSudGameMini and
 * GameEventSudGameResume in events. Tapping minimise must post one mini event carrying the
 * config's picture and remove the dialog. Tapping the animation must post a resume event, store a
 * load time in KVCacheUtils, and remove the dialog as well.
 */
package com.pridatra.game

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pridatra.game.api.bean.GameSudConfigBean
import com.pridatra.game.api.event.GameEventSudGameMini
import com.pridatra.game.api.event.GameEventSudGameResume
import com.pridatra.game.ui.multi.GameMultiLoadingDialog
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The room game's loading panel: it is minimised to the room, or entered (the game resumes). */
@RunWith(RobolectricTestRunner::class)
class GameMultiLoadingTest {

    /**
     * Events in arrival order. The test reads single() after the first tap and last() after the
     * second.
     */
    private val events = mutableListOf<Any>()

    /**
     * Called by the bus by parameter type, and only while this instance is registered.
     */
    fun onEventMainThread(event: GameEventSudGameMini) {
        events += event
    }

    fun onEventMainThread(event: GameEventSudGameResume) {
        events += event
    }

    /**
     * Unregistering after each test keeps a finished test instance from collecting events posted
     * later.
     */
    @After
    fun tearDown() = XEventBus.unregister(this)

    private fun show(activity: AppCompatActivity): View {
        // Arguments are positional. 42 is the number later found in the cache key
        // game_load_time_42, pic.png is the picture the mini event carries, and Ludo is the shown
        // title.
        val config = GameSudConfigBean(42L, "r1", 1, "pic.png", false, "100", 7L, 1, 1, "load.png", "Ludo")
        // The dialog is committed through the given transaction, and idling lets that commit run.
        // single() then fails if more than one dialog is present.
        GameMultiLoadingDialog.newInstance(config).showDialog(activity.supportFragmentManager.beginTransaction())
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<GameMultiLoadingDialog>().single().requireView()
    }

    @Test
    fun panelIsMinimisedOrEnteredAndClosesEitherWay() {
        XEventBus.register(this)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()

        val panel = show(activity)
        assertEquals("Ludo", panel.requireViewById<TextView>(R.id.txtTitle).text.toString())
        panel.requireViewById<View>(R.id.btnMin).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // Minimising posts exactly one event, with the config's picture.
        assertEquals("pic.png", (events.single() as GameEventSudGameMini).gamePicture)
        assertTrue(activity.supportFragmentManager.fragments.none { it is GameMultiLoadingDialog })

        // A fresh dialog is shown, because the first one was removed on minimise.
        show(activity).requireViewById<View>(R.id.animationView).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.last() is GameEventSudGameResume)
        // Entering stores a positive load time under the key built from the config's 42.
        assertTrue(KVCacheUtils.getLong("game_load_time_42", 0) > 0)
        assertTrue(activity.supportFragmentManager.fragments.none { it is GameMultiLoadingDialog })
    }
}
