package com.pridatra.game

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.hb.lib.base.router.service.GameRoomService
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.protocol.core.ProtocolFactory
import hb.common.widget.webview.ChatJSInterface
import hb.common.widget.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An H5 game of the game hall opens full screen through GameRoomService, its page in the web frame. */
@RunWith(RobolectricTestRunner::class)
class GameFullScreenTest {

    /** The shown title bars in [view]'s tree (a full-screen game has none). */
    private fun shownTitleBars(view: android.view.View): List<hb.xstatic.core.view.XToolbarLayout> = when (view) {
        is hb.xstatic.core.view.XToolbarLayout -> listOfNotNull(view.takeIf { it.isShown })
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTitleBars(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openGame(): GameFullScreenActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ProtocolFactory.getInstance().getService(GameRoomService::class.java)
            .launchGameFullActivity(host, "https://games.example/play?id=7", "", true, true, false)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GameFullScreenActivity::class.java.name, intent.component?.className)
        assertEquals("https://games.example/play?id=7", intent.getStringExtra(GameFullScreenActivity.KEY_URL))
        val page = Robolectric.buildActivity(GameFullScreenActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun hallGameOpensFullScreenWithItsPage() {
        val page = openGame()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.n) is WebViewFragment)
        // a full-screen game shows no app title bar ("‹" and the app's name) over it
        assertTrue(shownTitleBars(page.window.decorView).isEmpty())
    }

    /** A game's close call on a bridge of another web page (XGGameClose posts EventGameClose) closes the full screen game too. */
    @Test
    fun aGameCloseCallFromAnotherPageClosesTheFullScreenGame() {
        val page = openGame()
        ChatJSInterface().XGGameClose("", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }
}
