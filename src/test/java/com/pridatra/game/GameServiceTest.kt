/*
 * Drives the game service through GamePinsRouter.gameService on a Robolectric host activity. Each
 * test checks what one call puts on screen, what it posts to the stub backend, or which screen it
 * starts. A test stubs a backend path with answer, builds the host and calls one service method.
 * It then polls with waitFor until the expected dialog or text appears, and only then asserts. The
 * shown helper keeps only the added fragments of one type, so fragments not yet added or no longer
 * added are not counted.
 */
package com.pridatra.game

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.api.ui.center.GameCenterFragment
import com.pridatra.game.ui.center.GameCenterDialog
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.pridatra.game.ui.superwinner.GameSuperWinnerCreateDialog
import com.pridatra.game.ui.superwinner.GameSuperWinnerDialog
import com.pridatra.tribe.TribeStubTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The game service that the other modules reach through GamePinsRouter (GameServiceImpl). */
class GameServiceTest : TribeStubTest() {

    /**
     * Builds a bare AppCompatActivity as the host for the dialogs. The AppCompat light theme is
     * set on the activity before setup, because AppCompat widgets and dialogs need an AppCompat
     * theme. setup then takes the activity through create, start and resume.
     */
    private fun host(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    /**
     * Reified, so filterIsInstance can check T at run time. It looks only in the activity's own
     * fragment manager, not in child managers, which is why the centre fragment is reached through
     * the dialog's childFragmentManager further down.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): List<T> =
        supportFragmentManager.fragments.filterIsInstance<T>().filter { it.isAdded }

    @Test
    fun gameCentreListsTheEntrancesOfTheRoomAboveTheHall() {
        answer("chat-party/v1/chatPartyEntrance/getEntranceConfig", """[{"entranceName":"Lucky dice","url":"m=game&a=dice"}]""")
        val activity = host()
        // The arguments "7" and "100" must come back in the entrance request as parentId and
        // partyId, as the assertions below check.
        GamePinsRouter.gameService.showGameCenterDialog("7", 1, "100", true, false)
        // The request and the list binding finish asynchronously, so this polls until an added
        // dialog shows the stubbed entrance name.
        waitFor { activity.shown<GameCenterDialog>().any { "Lucky dice" in texts(it.requireView()) } }
        val dialog = activity.shown<GameCenterDialog>().single()
        assertTrue("Lucky dice" in texts(dialog.requireView()))
        // single() also proves the dialog asked for the entrance list exactly once.
        val asked = backend.http().posts("chat-party/v1/chatPartyEntrance/getEntranceConfig").single()
        assertEquals("7", asked.get("parentId").asString)
        assertEquals("100", asked.get("partyId").asString)
        // The entrance list lives in a GameCenterFragment inside the dialog's child fragment
        // manager, not in the activity's manager.
        assertTrue(dialog.childFragmentManager.fragments.any { it is GameCenterFragment })
    }

    /** The centre's game hall lists the hot games; a game of the app's own H5 opens full screen. */
    @Test
    fun theHallListsItsHotGamesAndAnH5GameOpensFullScreen() {
        // Two hot games are stubbed. The second one, Gem Rush, is the row tapped below, and its
        // selfGameUrl is the URL the full-screen activity must receive.
        answer("game-play-center/v1/gameHall/listHotGame", """[{"gameId":3,"gameName":"Fruit Slots","type":1,
            "isSelfH5Game":true,"selfGameUrl":"https://games.example/slots"},{"gameId":4,"gameName":"Gem Rush","type":1,
            "isSelfH5Game":true,"selfGameUrl":"https://games.example/gems"}]""")
        val activity = host()
        GamePinsRouter.gameService.showGameCenterDialog("7", 1, "100", true, false)
        // Declared as a var outside the lambda, because each poll re-reads the grid and the
        // asserts after waitFor need the last value found.
        var grid: androidx.recyclerview.widget.RecyclerView? = null
        waitFor {
            grid = activity.shown<GameCenterDialog>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<GameCenterFragment>().firstOrNull()?.binding?.recyclerView
            // childCount > 1 guarantees a second row exists. The text check confirms that row
            // index 1 is Gem Rush before the row is tapped.
            grid?.let { it.childCount > 1 && "Gem Rush" in texts(it.getChildAt(1)) } == true
        }
        // A non-zero icon height shows the row was laid out, not only bound.
        assertTrue(grid!!.getChildAt(1).findViewById<View>(R.id.ivGameIcon)!!.height > 0)
        grid!!.getChildAt(1).tapAsUser()
        // nextStartedActivity returns the intent the tap started from the host activity; it must
        // target GameFullScreenActivity and carry the game's URL in KEY_URL.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GameFullScreenActivity::class.java.name, intent.component?.className)
        assertEquals("https://games.example/gems", intent.getStringExtra(GameFullScreenActivity.KEY_URL))
    }

    @Test
    fun superWinnerIsCreatedWithTheStakeGivenAndJoinedFromItsPush() {
        val activity = host()
        // The arguments 5, 100 and 1 must reach the create request as gameId, relationUuid and
        // mode.
        GamePinsRouter.gameService.showSuperWinnerCreateDialog(5, 100, 1)
        waitFor { activity.shown<GameSuperWinnerCreateDialog>().isNotEmpty() }
        val create = activity.shown<GameSuperWinnerCreateDialog>().single().requireView()
        create.requireViewById<EditText>(R.id.et_send_gold).typeAsUser("50")
        create.requireViewById<EditText>(R.id.et_send_count).typeAsUser("1")
        create.requireViewById<View>(R.id.tv_create).tapAsUser()
        // With count 1 the create tap keeps the dialog open. Because the post check below uses
        // single(), this first tap must also have sent nothing.
        assertEquals(1, activity.shown<GameSuperWinnerCreateDialog>().size)
        create.requireViewById<EditText>(R.id.et_send_count).typeAsUser("4")
        create.requireViewById<View>(R.id.tv_create).tapAsUser()
        waitFor { backend.http().posts("game-play-center/v1/superWinner/createGame").isNotEmpty() }
        val sent = backend.http().posts("game-play-center/v1/superWinner/createGame").single()
        // The post body is checked field by field: gold 50 and count 4 come from what was typed,
        // and the other three fields come from the opening call.
        assertEquals(listOf("5", "100", "50", "4", "1"), listOf("gameId", "relationUuid", "sendGold", "sendCount", "mode").map { sent.get(it).asString })

        // the IM's create push reaches the service's default showSuperWinnerCreate
        answer("game-play-center/v1/superWinner/getActiveGame", """{"gameId":5,"status":1,"players":[{"nickname":"Mia"}]}""")
        // The bean's 50 and 4 must show in the offer dialog as "50 × 4".
        GamePinsRouter.gameService.showSuperWinnerCreate(GameSuperWinnerCreateBean(5, 100L, 1, 0, 1, 50, 4), false)
        waitFor { activity.shown<GameSuperWinnerDialog>().isNotEmpty() }
        val offer = activity.shown<GameSuperWinnerDialog>().single()
        assertTrue("50 × 4" in texts(offer.requireView()))
        // Joining asks for the active game, and its stubbed players list carries Mia. The size
        // check after the wait requires the same single dialog to show her, rather than a second
        // dialog opening.
        offer.requireView().requireViewById<View>(R.id.tv_join).tapAsUser()
        waitFor { activity.shown<GameSuperWinnerDialog>().any { "Mia" in texts(it.requireView()) } }
        assertEquals(1, activity.shown<GameSuperWinnerDialog>().size)
        assertTrue("Mia" in texts(activity.shown<GameSuperWinnerDialog>().single().requireView()))
    }

    @Test
    fun activeGameFailureTellsWhetherTheGameIsGone() {
        // Only a host is built here. Each request ends when its callback adds to results, so the
        // waits count entries instead of looking at the screen.
        host()
        val results = mutableListOf<Boolean>()
        // Both stubbed replies are failures with different statuses. The expected list [false,
        // true] means the callback gets false for the first status and true for the second, so the
        // service tells the two apart.
        answer("game-play-center/v1/superWinner/getActiveGame", """{"response_status":"B29001","response_msg":"over","data":{}}""")
        GamePinsRouter.gameService.requestSuperWinnerActiveGame(5, 1, false, false, null) { results += it }
        waitFor { results.size == 1 }
        answer("game-play-center/v1/superWinner/getActiveGame", """{"response_status":"B00001","response_msg":"busy","data":{}}""")
        GamePinsRouter.gameService.requestSuperWinnerActiveGame(5, 1, false, false, null) { results += it }
        waitFor { results.size == 2 }
        assertEquals(listOf(false, true), results)
    }
}
