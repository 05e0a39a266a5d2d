/*
 * Drives the tribe air-drop sheets and the air-drop detail page through "m=activity" router links,
 * with a TribeHallActivity as the host, using the inherited answer, waitFor, texts and backend
 * helpers. Each test stubs the replies it needs before routing a link. It then waits for the
 * dialog fragment to resume in the host's fragment manager, taps or types into its views, and
 * checks the request bodies the backend logged. Pages that a tap starts are not run by Robolectric
 * on their own, so each started intent is taken from the shadow and built into a new activity by
 * hand.
 */
package com.pridatra.tribe

import android.view.View
import android.widget.EditText
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.airdrop.TribeAirDropDetailActivity
import com.pridatra.tribe.ui.airdrop.TribeAirDropDrawDialog
import com.pridatra.tribe.ui.airdrop.TribeAirDropLaunchDialog
import com.pridatra.tribe.ui.hall.TribeHallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The tribe air drops that the "activity" links open through TribeActivityServiceImpl. */
class TribeAirDropTest : TribeStubTest() {

    @Test
    fun launchSheetDropsTheGoldGivenIntoTheChat() {
        // The hall is only a resumed host: the sheet that the link opens is looked for among this
        // activity's fragments.
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=activity&a=popUpAirDrop&source=2&extraId=9")
        // Waiting for isResumed rather than only for the fragment means requireView below finds a
        // created view.
        waitFor { host.supportFragmentManager.fragments.any { it is TribeAirDropLaunchDialog && it.isResumed } }
        val sheet = host.supportFragmentManager.fragments.single { it is TribeAirDropLaunchDialog }.requireView()
        sheet.requireViewById<EditText>(R.id.et_gold).typeAsUser("3")
        sheet.requireViewById<EditText>(R.id.et_count).typeAsUser("5")
        // This first launch, with 3 gold, is expected to send nothing: single() below allows
        // exactly one create post, and that post must carry 100.
        sheet.requireViewById<View>(R.id.tv_launch).tapAsUser()
        sheet.requireViewById<EditText>(R.id.et_gold).typeAsUser("100")
        sheet.requireViewById<View>(R.id.tv_launch).tapAsUser()
        // The sheet is expected to leave the fragment manager after the accepted launch, so the
        // log is read only once that has happened.
        waitFor { host.supportFragmentManager.fragments.none { it is TribeAirDropLaunchDialog } }
        val sent = backend.http().posts("family/v1/familyAirdrop/create").single()
        // The link's source=2 must come back as type and its extraId=9 as relationUuid, beside the
        // gold (100) and count (5) typed into the sheet.
        assertEquals(listOf("2", "9", "100", "5"), listOf("type", "relationUuid", "gold", "count").map { sent.get(it).asString })
    }

    @Test
    fun grabbingAShareShowsTheGoldGotAndWhoGotWhat() {
        // Both replies are stubbed before the link is routed, so the sheet's receive and the
        // detail page's getDetail read them on their first request.
        answer("family/v1/familyAirdrop/receive", """{"gold":20,"status":1}""")
        answer("family/v1/familyAirdrop/getDetail", """{"gold":100,"count":5,"receivers":[{"nickname":"Mia","gold":20}]}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=activity&a=popUpAirDropDetail&airdropRecordUuid=r1")
        waitFor { host.supportFragmentManager.fragments.any { it is TribeAirDropDrawDialog && it.isResumed } }
        val sheet = host.supportFragmentManager.fragments.single { it is TribeAirDropDrawDialog }.requireView()
        sheet.requireViewById<View>(R.id.tv_open).tapAsUser()
        // tv_detail is expected to turn visible only once the grab has finished, so its visibility
        // marks the point at which the receive post has been logged.
        waitFor { sheet.requireViewById<View>(R.id.tv_detail).visibility == View.VISIBLE }
        assertEquals("r1", backend.http().posts("family/v1/familyAirdrop/receive").single().get("airdropRecordUuid").asString)
        // The 20 gold from the receive reply must show in one of the sheet's texts.
        assertTrue(texts(sheet).any { "20" in it })
        sheet.requireViewById<View>(R.id.tv_detail).tapAsUser()
        // The detail page is started, not run: its intent is taken from the host's shadow and
        // replayed into a new activity below.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeAirDropDetailActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(TribeAirDropDetailActivity::class.java, intent).setup().get()
        waitFor { texts(page.window.decorView).any { "Mia" in it } }
        // A receiver row is expected as a single text that starts with the nickname and ends with
        // that receiver's gold, here "Mia" and 20.
        assertTrue(texts(page.window.decorView).any { it.startsWith("Mia") && it.endsWith("20") })
    }

    /** The "airdropReceiveDetail" link opens the record's receivers page straight away. */
    @Test
    fun receiveDetailLinkOpensTheRecordsPage() {
        answer("family/v1/familyAirdrop/getDetail", """{"gold":100,"count":5,"receivers":[{"nickname":"Mia","gold":20}]}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=activity&a=airdropReceiveDetail&airdropRecordUuid=r2")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeAirDropDetailActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(TribeAirDropDetailActivity::class.java, intent).setup().get()
        waitFor { texts(page.window.decorView).any { "Mia" in it } }
        // The uuid r2 from the link must be forwarded as airdropRecordUuid in the getDetail body.
        assertEquals("r2", backend.http().posts("family/v1/familyAirdrop/getDetail").single().get("airdropRecordUuid").asString)
    }
}
