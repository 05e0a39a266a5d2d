/*
 * Tests the settings hub reached through MinePinsRouter.openSetup and the pages its rows open:
 * privacy, network diagnosis, block list, notifications, translate language, rating and log-out.
 * Most tests open the hub with openSetup and tap a row. next then takes the intent that the tapped
 * page started and builds it with the AppCompat theme. idleUntil polls until the asynchronous
 * loads finish, and the backend's recorded POST bodies show what each action sent. Response JSON
 * files go into dir before the page that fetches them opens, and the log-out tests save an account
 * first so there is a session to end.
 */
package com.pridatra.mine

import android.view.View
import android.widget.TextView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.mine.api.router.MinePinsRouter
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.setting.activity.MineDiagnoseNetworkActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.pridatra.mine.ui.setting.activity.MineTranslateLanguageActivity
import com.pridatra.mine.ui.setting.dialog.AppRatingDialog
import com.pridatra.mine.ui.setting.activity.MineMessageNotificationActivity
import com.pridatra.mine.ui.setting.activity.MinePrivacySettingsActivity
import com.pridatra.mine.ui.setting.activity.MineSetupBlockListActivity
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import com.pridatra.mine.widget.MineSwitchSettingView
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The settings hub as the Me tab opens it (MinePinsRouter.openSetup). */
class MineSetupHubTest : StubBackendTest("mine-setup") {

    /**
     * A getter, so each use reads the current application from Robolectric instead of one captured
     * when the test object is made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Routes through MinePinsRouter as the Me tab does, reads the started intent from the
     * application's shadow, and builds the hub with the theme set before setup runs onCreate.
     */
    private fun openSetup(): MineSetupActivity {
        MinePinsRouter.openSetup()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MineSetupActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineSetupActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The privacy row opens the privacy page, where a party-relationship switch tapped is saved on. */
    @Test
    fun showsTheVersionAndOpensThePrivacySettingsWhoseSwitchesSave() {
        val page = openSetup()
        // Checks only that the version text holds a capital V, not the version number.
        assertTrue(page.findViewById<TextView>(R.id.view_version_text)!!.text.contains("V"))
        page.findViewById<View>(R.id.view_privacy)!!.tapAsUser()
        val privacy = next(page, MinePrivacySettingsActivity::class.java)
        // The posts are looked up by the path of MineRepository.editPrivacySettingsUrl, so this
        // check follows that URL if it changes.
        val saved = java.net.URI(MineRepository.editPrivacySettingsUrl).path
        privacy.findViewById<MineSwitchSettingView>(R.id.switch_party_relationship)!!.tapAsUser()
        idleUntil { backend.http().posts(saved).isNotEmpty() }
        val sent = backend.http().posts(saved).single()
        // One tap on the party-relationship switch is sent as operationType "3" with
        // operationTypeStatus "1".
        assertEquals("3" to "1", sent.get("operationType").asString to sent.get("operationTypeStatus").asString)
    }

    @Test
    fun theNetworkRowOpensTheDiagnosisPage() {
        val page = openSetup()
        page.findViewById<View>(R.id.view_diagnose_network)!!.tapAsUser()
        val diagnosis = next(page, MineDiagnoseNetworkActivity::class.java)
        assertFalse(diagnosis.isFinishing)
        // the start button reads its word; a tap runs the check and, 3 s on, tells it is done
        assertTrue(diagnosis.findViewById<TextView>(R.id.diagnose_network_start)!!.text.isNotEmpty())
        diagnosis.findViewById<View>(R.id.diagnose_network_start)!!.tapAsUser()
        // idleFor advances the paused main looper 3100 ms and runs the tasks due in that time,
        // which covers one posted 3000 ms after the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100))
        assertEquals(diagnosis.getString(com.hb.base.R.string.r0), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Log out from the settings the home page's Me tab opened: the session ends, the settings and the home page close, the login screen opens. */
    @Test
    fun logOutEndsTheSessionAndClosesThePage() {
        // The account and config are saved before MainActivity is built, so the home page is up
        // when log-out runs.
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-setup"; ticketId = "t" })
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        StartTestSupport.clearHomeDialogs()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            // Drains every intent the home page started while it was set up, so the next one read
            // belongs to the settings.
            while (shadowOf(app).nextStartedActivity != null) Unit
            val page = openSetup()
            page.findViewById<View>(R.id.view_logout)!!.tapAsUser()
            idleUntil { page.isFinishing }
            assertTrue(page.isFinishing)
            assertEquals(1, backend.http().posts("user/v1/auth/logout").size)
            assertFalse(AccountHelper.isLogin())
            // Other activities may be started before the login screen. The sequence pops intents
            // until one targets AccountLoginActivity, and StartTestSupport.idleUntil retries while
            // it yields null.
            val login = StartTestSupport.idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == AccountLoginActivity::class.java.name }
            }
            assertTrue(login != null)
            // The home page must close as well, not only the settings.
            assertTrue(home.get().isFinishing)
        } finally {
            // finally destroys the home page and clears its dialogs even when an assert fails, so
            // later tests do not inherit them.
            home.destroy()
            StartTestSupport.clearHomeDialogs()
        }
    }

    /**
     * from is whatever started the page: the hub, another page or the application. The intent must
     * target cls, and the theme is set before setup as in openSetup.
     */
    private fun <T : android.app.Activity> next(from: android.content.ContextWrapper, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun theBlockListUnblocksAUserAndTakesItOffTheList() {
        // Two blocked users; the test unblocks the second row, Bob.
        File(dir, "sns-center_v1_userRelation_getRelationList.json").writeText(
            """[{"accountUuid":"u-ann","nickname":"Ann"},{"accountUuid":"u-bob","nickname":"Bob"}]"""
        )
        val setup = openSetup()
        setup.findViewById<View>(R.id.view_block_list)!!.tapAsUser()
        val page = next(setup, MineSetupBlockListActivity::class.java)
        // The block-list page exposes its RecyclerView as list.
        val list = page.list
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Each row is a LinearLayout whose first child is the name and whose second is the unblock
        // control.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView as android.widget.LinearLayout
        assertEquals("Bob", (row.getChildAt(0) as TextView).text.toString())
        row.getChildAt(1).tapAsUser()
        // The item count falling from 2 to 1 shows the row was taken off the list after the
        // request.
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        val sent = backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single()
        assertEquals("u-bob", sent.get("targetUuid").asString)
        // The unblock request carries the row's uuid as targetUuid and operator "4".
        assertEquals("4", sent.get("operator").asString)
    }

    @Test
    fun theNotificationRowShowsWhetherNotificationsAreAllowed() {
        val setup = openSetup()
        setup.findViewById<View>(R.id.view_message_notification)!!.tapAsUser()
        val page = next(setup, MineMessageNotificationActivity::class.java)
        // Nothing about notifications is set here, so the switch must read checked with
        // Robolectric's default notification state.
        assertTrue(page.switchView.getCheckStatus())
    }

    @Test
    fun aRefusedLoginNumberCheckAsksBeforeLoggingOut() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-setup2"; ticketId = "t" })
        // The checkLoginNum answer has response_status B01554 and a message. The test expects that
        // message in a confirm dialog, and no logout POST until the positive button is tapped.
        File(dir, "user_v1_login_checkLoginNum.json").writeText(
            """{"response_status":"B01554","response_msg":"Bind a phone first","data":{}}"""
        )
        val page = openSetup()
        page.findViewById<View>(R.id.view_logout)!!.tapAsUser()
        // The dialog appears only after the check's response arrives, so the wait polls the latest
        // dialog.
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Bind a phone first", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(backend.http().posts("user/v1/auth/logout").isEmpty())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        idleUntil { page.isFinishing }
        assertEquals(1, backend.http().posts("user/v1/auth/logout").size)
    }

    /**
     * Depth-first search for the first RecyclerView, the view itself first; a ViewGroup tries its
     * children in order, and a plain view gives null.
     */
    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    /** The general settings' translate-language row lists the languages; the one picked is sent and the page closes. */
    @Test
    fun theGeneralSettingsTranslateRowSetsTheLanguagePicked() {
        // Position 1 in this list is Arabic, so tapping it should send lang "ar".
        File(dir, "personal_v1_userGeneralConf_getTranslateLangList.json").writeText(
            """[{"lang":"en","showName":"English"},{"lang":"ar","showName":"Arabic"}]"""
        )
        // the user's configuration offers auto translation
        File(dir, "personal_v1_userGeneralConf_userGeneralConfSwith.json").writeText("""{"isAutoTranslateViewOpen":true}""")
        MinePinsRouter.openGeneralSetting()
        // openGeneralSetting starts the page from the application, so next reads the intent from
        // app.
        val general = next(app, MineGeneralSettingActivity::class.java)
        val row = general.findViewById<View>(R.id.translate_language_layout)!!
        // The translate row is shown only once the configuration response has loaded, so the tap
        // waits for it.
        idleUntil { row.isShown }
        row.tapAsUser()
        val page = next(general, MineTranslateLanguageActivity::class.java)
        // The list is looked up again on each poll, since it may not exist when the page first
        // appears.
        val list = { page.findViewById<View>(android.R.id.content)!!.findRecycler() }
        idleUntil { list()?.findViewHolderForAdapterPosition(1) != null }
        list()!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
        idleUntil { page.isFinishing }
        assertEquals("ar", backend.http().posts("personal/v1/userGeneralConf/setAutoTranslateLang").single().get("lang").asString)
        // Besides the request, the page's static currentLanguage must now hold "ar".
        assertEquals("ar", MineTranslateLanguageActivity.currentLanguage)
    }

    /** The rate row asks for stars; the stars confirmed are sent. */
    @Test
    fun theRateRowSendsTheStarsConfirmed() {
        val page = openSetup()
        page.findViewById<View>(R.id.view_rate_app)!!.tapAsUser()
        var rating: AppRatingDialog? = null
        // The fragment is looked up on each poll and its dialog checked too, since the fragment
        // can be added before its dialog exists.
        idleUntil { rating = page.supportFragmentManager.fragments.filterIsInstance<AppRatingDialog>().firstOrNull(); rating?.dialog != null }
        (rating!!.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        idleUntil { backend.http().posts("notice/v1/appScoring/submit").isNotEmpty() }
        // Confirming at once, without touching the stars, sends scoring "5".
        assertEquals("5", backend.http().posts("notice/v1/appScoring/submit").single().get("scoring").asString)
    }
}
