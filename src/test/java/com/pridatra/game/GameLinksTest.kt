/*
 * Sends game link strings through CommonStartUtil.dealJumpData, with replies stubbed by
 * answer(path, json). In the first test, the link fetches the game detail and then the player
 * token, and opens GameFullScreenActivity with a URL built from both replies and the link's
 * parameters. In the second test, a failed detail reply stops the chain before any token request
 * or activity start.
 */
package com.pridatra.game

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.hb.hichat.utils.CommonStartUtil
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.pridatra.tribe.TribeStubTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The game links ("m=game&a=…") through the app's link router, answered by GameRelationServiceImpl. */
class GameLinksTest : TribeStubTest() {

    @Test
    fun h5GameLinkOpensTheGameWithTheUsersTokenForTheRoomItWasShownIn() {
        answer("game-play-center/v1/multiGame/getGameDetail", """{"id":9,"gameUrl":"https://games.test/dice","partnerId":"p2"}""")
        answer("game-play-center/v1/multiGame/getPlayerToken", """{"accessToken":"tk","openId":"op"}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // id picks the game detail, while from_key and id_key reappear in the URL as extra_type 1
        // and extra_id 77.
        CommonStartUtil.dealJumpData(host, "m=game&a=h5game&id=9&from_key=1&id_key=77")
        // peekNextStartedActivity does not consume the start, so the next line still receives it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameFullScreenActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra(GameFullScreenActivity.KEY_URL)!!
        // The access token and open id from the token reply follow the detail's gameUrl directly,
        // as the first query parameters.
        assertTrue(url, url.startsWith("https://games.test/dice?access_token=tk&open_id=op"))
        // partner_id comes from the detail reply, while extra_id 77 and extra_type 1 come from the
        // link's id_key and from_key.
        assertTrue(url, url.contains("&partner_id=p2&extra_id=77&extra_type=1"))
        // The detail's partnerId p2 is forwarded in the token request, so the token is fetched
        // only after the detail.
        assertEquals("p2", backend.http().posts("game-play-center/v1/multiGame/getPlayerToken").single().get("partnerId").asString)
    }

    @Test
    fun gameThatCannotBeLoadedOpensNothing() {
        // A reply with a non-success response_status and empty data is the failure case here. This
        // link also uses the lottery module name with the same h5game action.
        answer("game-play-center/v1/multiGame/getGameDetail", """{"response_status":"B00001","response_msg":"gone","data":{}}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CommonStartUtil.dealJumpData(host, "m=lottery&a=h5game&id=9")
        waitFor { backend.http().posts("game-play-center/v1/multiGame/getGameDetail").isNotEmpty() }
        // An absence cannot be awaited, so the main looper is drained several times with short
        // pauses. This gives the failed reply time to be handled before the checks.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(backend.http().posts("game-play-center/v1/multiGame/getPlayerToken").isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
