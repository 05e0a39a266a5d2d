/*
 * Checks game rooms joined through GameRoomService.joinGameRoom, with game-party replies stubbed
 * by answer(path, json). join() waits for the callback and returns the GameRoomActivity start. The
 * test builds that activity and inspects GameRoomFragment: the room name, the WebViewFragment game
 * URL made from the authority reply, and the input fragment that sends a message and then closes.
 * Two further tests cover the game view's height without size ratios and a refused authority
 * request that leaves no game page.
 */
package com.pridatra.game

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.router.service.GameRoomService
import com.pridatra.game.ui.room.GameRoomActivity
import com.pridatra.game.ui.room.GameRoomFragment
import com.pridatra.tribe.TribeStubTest
import com.protocol.core.ProtocolFactory
import hb.common.widget.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A game room joined from the game hall (GameRoomService.joinGameRoom): its screen, game page and messages. */
class GameRoomTest : TribeStubTest() {

    /** The shown title bars in [view]'s tree (a full-screen game has none). */
    private fun shownTitleBars(view: android.view.View): List<hb.xstatic.core.view.XToolbarLayout> = when (view) {
        is hb.xstatic.core.view.XToolbarLayout -> listOfNotNull(view.takeIf { it.isShown })
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTitleBars(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first wait ends on either the callback or the party info request, and the second wait
     * insists on the callback. The returned start may be null if none was recorded.
     */
    private fun join(partyId: Long): android.content.Intent? {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var joined = false
        ProtocolFactory.getInstance().getService(GameRoomService::class.java).joinGameRoom(host.lifecycleScope, partyId) { joined = true }
        waitFor { joined || backend.http().posts("game-play-center/v1/gameParty/getPartyInfo").isNotEmpty() }
        waitFor { joined }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun joinedRoomShowsItsGameAndSendsMessages() {
        // Party info supplies the background, the authority reply supplies serialId 7, the game
        // URL, the partner and the token, and the detail reply supplies the room name.
        answer("game-play-center/v1/gameParty/getPartyInfo", """{"gameId":3,"gamePartyId":42,"backgroundUrls":["https://img.test/bg.png"]}""")
        answer("game-play-center/v1/gameParty/getAuthority",
            """{"partyInfo":{"gamePartyId":42,"serialId":7,"gameId":3},"gameDetail":{"gamePartyGameUrl":"https://games.test/room","partnerId":"p9"},"accessToken":{"accessToken":"tok","openId":"o1"}}""")
        answer("game-play-center/v1/gameParty/getPartyDetail", """{"name":"Dice night","onlineNum":12}""")
        val intent = join(42)!!
        assertEquals(GameRoomActivity::class.java.name, intent.component?.className)
        // The background URL from party info is passed to the room screen as an intent extra.
        assertEquals("https://img.test/bg.png", intent.getStringExtra(GameRoomActivity.KEY_BACKGROUND_URL))

        val screen = Robolectric.buildActivity(GameRoomActivity::class.java, intent).setup().get()
        // the room is full screen: no app title bar ("‹" and the app's name) over the game
        assertTrue(shownTitleBars(screen.window.decorView).isEmpty())
        val room = screen.supportFragmentManager.findFragmentById(R.id.fl_game_room) as GameRoomFragment
        // the room's info (its own request, answered apart from the detail's) gives the party id the send needs
        waitFor { "Dice night" in texts(room.requireView()) && room.viewModel.gamePartyId.value != null }
        assertTrue("Dice night" in texts(room.requireView()))
        val game = room.childFragmentManager.findFragmentById(R.id.fl_room_game) as WebViewFragment
        // The authority reply's token and open id follow gamePartyGameUrl directly, as the first
        // query parameters.
        assertTrue(game.url, game.url.startsWith("https://games.test/room?access_token=tok&open_id=o1"))
        // 42 and 3 match the party's gamePartyId and gameId in the authority reply.
        assertTrue(game.url.contains("&extra_id=42&extra_type=3"))
        // The detail request carries serialId 7 from the authority reply, so it is sent after
        // authority answers.
        assertEquals("7", backend.http().posts("game-play-center/v1/gameParty/getPartyDetail").last().get("serialId").asString)

        // the foot opens the input; a sent text goes to the room and shows on its screen
        room.requireView().requireViewById<TextView>(R.id.tv_input).tapAsUser()
        // The input fragment is added only after the tap and may arrive later, so the test waits
        // for it.
        waitFor { room.childFragmentManager.findFragmentById(R.id.fl_room_input) != null }
        val input = room.childFragmentManager.findFragmentById(R.id.fl_room_input)!!.requireView()
        input.requireViewById<EditText>(R.id.et_content).typeAsUser("hello all")
        input.requireViewById<TextView>(R.id.tv_send).tapAsUser()
        // The sent text is shown after a sender prefix and a colon, so only its ending is matched.
        waitFor { texts(room.requireView()).any { it.endsWith(": hello all") } }
        assertEquals("hello all", backend.http().posts("game-play-center/v1/gameParty/sendMessage").single().get("content").asString)
        // After sending, the input fragment is removed from the room.
        assertNull(room.childFragmentManager.findFragmentById(R.id.fl_room_input))
    }

    /** A game without size ratios takes the H5 height it is given. */
    @Test
    fun gameWithoutRatiosTakesItsH5Height() {
        // Neither reply gives size ratios. The h5Height of 300 in the authority reply yields a
        // height of 900 on fl_game_view.
        answer("game-play-center/v1/gameParty/getPartyInfo", """{"gameId":3,"gamePartyId":44}""")
        answer("game-play-center/v1/gameParty/getAuthority",
            """{"partyInfo":{"gamePartyId":44,"gameId":3},"gameDetail":{"gamePartyGameUrl":"https://games.test/room","h5Height":300},"accessToken":{"accessToken":"tok"}}""")
        val screen = Robolectric.buildActivity(GameRoomActivity::class.java, join(44)).setup().get()
        val room = screen.supportFragmentManager.findFragmentById(R.id.fl_game_room) as GameRoomFragment
        // The game fragment appears only once the authority reply is handled, so the height is
        // checked after it exists.
        waitFor { room.childFragmentManager.findFragmentById(R.id.fl_room_game) != null }
        assertEquals(900, room.requireView().requireViewById<android.view.View>(R.id.fl_game_view).layoutParams.height)
    }

    @Test
    fun roomThatCannotBeEnteredShowsNoGame() {
        // Only the authority request is answered, with a failure status, yet join still yields a
        // room screen start.
        answer("game-play-center/v1/gameParty/getAuthority", """{"response_status":"B30001","response_msg":"full","data":{}}""")
        val intent = join(43)!!
        val screen = Robolectric.buildActivity(GameRoomActivity::class.java, intent).setup().get()
        val room = screen.supportFragmentManager.findFragmentById(R.id.fl_game_room) as GameRoomFragment
        waitFor { backend.http().posts("game-play-center/v1/gameParty/getAuthority").isNotEmpty() }
        // Idling after the request lets the failed reply be handled before asserting that no game
        // page was added.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(room.childFragmentManager.findFragmentById(R.id.fl_room_game))
    }
}
