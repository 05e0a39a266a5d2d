/*
 * Drives the Me module's screens end to end under Robolectric. Each test writes JSON response
 * files into the backend's dir. It then opens a screen through a route string, MinePinsRouter or a
 * service call, waits with idleUntil and checks the views, the recorded POST bodies and the
 * activity started next. The helpers form a chain: nextStarted takes the next intent the
 * application was asked to start, and open checks that intent's target and builds the activity
 * from it. The text lookups walk the content view tree for an exact TextView. Since nextStarted
 * consumes each intent, tests read started intents in the order the screens started them.
 */
package com.pridatra.mine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.AliAuthorizeBean
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.api.bean.MineUserVideoInfoBean
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.editprofile.activity.MineCropImageActivity
import com.pridatra.mine.ui.feedback.activity.MineUserAppealActivity
import com.pridatra.mine.ui.feedback.activity.MineUserAppealResultActivity
import com.pridatra.mine.ui.home.activity.MineGiftWallActivity
import com.pridatra.mine.ui.home.activity.MineRecordAudioActivity
import com.pridatra.mine.ui.home.activity.MineShortVideoMainActivity
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import com.pridatra.mine.ui.main.activity.MineAgencyMessageActivity
import com.pridatra.mine.ui.main.activity.MineRelationshipListActivity
import com.pridatra.mine.ui.main.activity.MineTransparentActivity
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.realcertification.activity.MineCertificationCenterActivity
import com.pridatra.mine.ui.realcertification.activity.RealCertificationGuideActivity
import com.pridatra.mine.ui.main.dialog.GirlFirstWithdrawGuideDialog
import com.hb.lib.base.bean.AppAccountBean
import hb.common.data.AccountHelper
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import hb.hwsj.module_str.R as StrR

/** The Me screens that the mine links, MinePinsRouter and the H5 bridge open, each opened that way and showing its data. */
class MineScreensTest : StubBackendTest("mine-screens") {

    /**
     * Reads and removes the next intent recorded by the application's shadow, so two calls return
     * two different starts; it gives null once none is left.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Builds the page from the very intent that was started, so its extras reach the screen. The
     * theme is set on the not-yet-created activity because setup runs onCreate. For example, after
     * the giftWall route, open(MineGiftWallActivity::class.java) returns the gift wall already
     * created and resumed.
     */
    private fun <T : Activity> open(page: Class<T>): T {
        val intent = nextStarted()!!
        assertEquals(page.name, intent.component?.className)
        val controller = Robolectric.buildActivity(page, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Flattens a view tree depth first, each view before its children, by recursing into every
     * ViewGroup child; a plain view gives a one-item list. A layout holding a TextView and a
     * FrameLayout with one child yields four views in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Searches only under android.R.id.content, so views in other windows such as dialogs are not
     * seen. The match is on the whole text, so "Rose x3" does not match "Rose x30". The first
     * match in tree order wins, and the result is null when nothing matches.
     */
    private fun Activity.text(s: String): TextView? =
        views(findViewById<View>(android.R.id.content)!!).filterIsInstance<TextView>().firstOrNull { it.text.toString() == s }

    /**
     * Resolves the resource through this activity first, so the test compares with the string as
     * the page would show it.
     */
    private fun Activity.text(res: Int): TextView? = text(getString(res))

    /**
     * The giftWall route carries the target user's uuid, nickname and avatar; the page requests
     * that user's gifts and colours each row by its count.
     */
    @Test
    fun theGiftWallLinkListsTheUsersGiftsTheMissingOnesGrey() {
        // The keys are written here as gitfName and gitfNum; rows read as name, " x", count, so
        // Rose with 3 shows "Rose x3" and Car with 0 shows "Car x0".
        File(dir, "trade_v1_gift_listGiftWall.json").writeText(
            """{"list":[{"gitfName":"Rose","gitfNum":3,"giftUuid":1},{"gitfName":"Car","gitfNum":0,"giftUuid":2}]}"""
        )
        RouterLaunch.launch(activity(), "m=personal&a=giftWall&userUuid=u-lina&nikeName=Lina&avatar=a.png")
        val page = open(MineGiftWallActivity::class.java)
        // Waiting for the last row means the response has been bound before any assert runs.
        idleUntil { page.text("Car x0") != null }
        // single() also fails if the gift list was requested more than once.
        assertEquals("u-lina", backend.http().posts("trade/v1/gift/listGiftWall").single().get("targetUserUuid").asString)
        assertTrue(page.text("Lina") != null)
        // A count above zero is drawn black and a count of zero grey.
        assertEquals(Color.BLACK, page.text("Rose x3")!!.currentTextColor)
        assertEquals(Color.GRAY, page.text("Car x0")!!.currentTextColor)
    }

    /** The Me page's partner button lists relation type 2; a row opens that user's profile. */
    @Test
    fun theRelationListOfATypeOpensItsUsersProfiles() {
        // The response body is a bare JSON array of users.
        File(dir, "sns-center_v1_userRelation_getRelationList.json").writeText("""[{"accountUuid":"u-kai","nickname":"Kai"}]""")
        MinePinsRouter.toRelationList(2)
        val page = open(MineRelationshipListActivity::class.java)
        idleUntil { page.text("Kai") != null }
        // The type given to toRelationList is sent as the operator field, here "2".
        assertEquals("2", backend.http().posts("sns-center/v1/userRelation/getRelationList").single().get("operator").asString)
        // Tapping the row opens that user's profile with the row's accountUuid as the
        // intent_personal_center_account_id extra; the profile is only checked by its intent, not
        // built.
        page.text("Kai")!!.tapAsUser()
        val profile = nextStarted()!!
        assertEquals(MineUserHomeActivity::class.java.name, profile.component?.className)
        assertEquals("u-kai", profile.getStringExtra("intent_personal_center_account_id"))
    }

    /** The host application opens the certification centre; only a certification not passed yet starts. */
    @Test
    fun theCertificationCentreStartsOnlyWhatIsNotPassed() {
        // Status 1 marks Face as passed and status 0 leaves Voice open; each row's jumpUrl is a
        // route, and Voice's is the myMedals route.
        File(dir, "activity_v1_certificationCenter_list.json").writeText(
            """[{"title":"Face","status":1,"jumpUrl":"m=personal&a=generalSetting"},{"title":"Voice","status":0,"jumpUrl":"m=personal&a=myMedals"}]"""
        )
        RouterLaunch.launch(activity(), "m=personal&a=hostApply")
        val page = open(MineCertificationCenterActivity::class.java)
        // A row reads title, two spaces, then the state string, so each label depends on both the
        // title and the status.
        val passed = "Face  " + page.getString(StrR.string.mine_certification_done)
        val open = "Voice  " + page.getString(StrR.string.mine_certification_go)
        idleUntil { page.text(open) != null }
        // The passed row starts nothing on tap even though it has a jumpUrl.
        page.text(passed)!!.tapAsUser()
        assertNull(nextStarted())
        page.text(open)!!.tapAsUser()
        // The open row runs its jumpUrl, m=personal&a=myMedals, which starts MineMedalActivity.
        assertEquals(MineMedalActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** What the web bridge hears (EventWithdrawBean answers an H5 page's callback). */
    class BridgeAnswers {
        val answers = mutableListOf<EventWithdrawBean>()

        /**
         * Collects each EventWithdrawBean the bus delivers while this object is registered.
         */
        fun onEventMainThread(event: EventWithdrawBean) {
            answers.add(event)
        }
    }

    /** An H5 page's real-person check (goRealCertPage): the state shows; a passed check answers the page's callback and closes. */
    @Test
    fun theRealCertificationGuideShowsTheStateAndAnswersTheH5Page() {
        // valid false makes the guide show the not-valid state.
        File(dir, "user_v1_apply_getRealResultPage.json").writeText("""{"valid":false}""")
        // cb-7 is the callback id that must come back in the answer to the page.
        ARouterManager.userService().launchRealCertActivity(activity(), "cb-7")
        val page = open(RealCertificationGuideActivity::class.java)
        idleUntil { page.text(StrR.string.mine_real_cert_not_valid) != null }
        assertTrue(page.text(StrR.string.mine_real_cert_not_valid) != null)
        val bridge = BridgeAnswers()
        // Registered only once the page has loaded, and unregistered in finally so a failed assert
        // leaves no subscriber behind for later tests.
        XEventBus.register(bridge)
        try {
            // The guide reacts to the AliAuthorizeBean on the bus: it sets RESULT_OK, finishes and
            // posts one EventWithdrawBean.
            XEventBus.post(AliAuthorizeBean("t-1"))
            idleUntil { page.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            // Exactly one answer is expected, pairing the callback id given at launch with the
            // result "true".
            assertEquals(listOf("cb-7" to "true"), bridge.answers.map { it.callbackId to it.result })
        } finally {
            XEventBus.unregister(bridge)
        }
    }

    /**
     * The agencyIntive route asks whether an invite is waiting and fetches the agency entrance,
     * one response file for each.
     */
    @Test
    fun theAgencyInviteLinkTellsOfTheWaitingInvitationAndOffersTheAgencyPage() {
        File(dir, "guild_v1_hostInvite_existWaitConfirmInvite.json").writeText("""{"existWaitConfirmInvite":true}""")
        File(dir, "guild_v1_guild_getGuildEntrance.json").writeText("""{"locationUrl":"https://agency.example/home"}""")
        RouterLaunch.launch(activity(), "m=personal&a=agencyIntive")
        val page = open(MineAgencyMessageActivity::class.java)
        // The wait covers both the message and the button's visibility, since each comes from its
        // own response.
        idleUntil { page.text(StrR.string.mine_agency_invite_waiting) != null && page.text(StrR.string.mine_agency_open)!!.visibility == View.VISIBLE }
        assertTrue(page.text(StrR.string.mine_agency_invite_waiting) != null)
        assertEquals(View.VISIBLE, page.text(StrR.string.mine_agency_open)!!.visibility)
    }

    /**
     * The page finishes during setup, so isFinishing is already true when setup returns; it is
     * built without open, so no theme is set.
     */
    @Test
    fun theTransparentLinkOpensAPageThatClosesAtOnce() {
        RouterLaunch.launch(activity(), "m=personal&a=transparentActivity")
        val intent = nextStarted()!!
        assertEquals(MineTransparentActivity::class.java.name, intent.component?.className)
        assertTrue(Robolectric.buildActivity(MineTransparentActivity::class.java, intent).setup().get().isFinishing)
    }

    /** The profile's video: the page plays it from the user media host (as the profile's banner does); "delete" removes it and closes. */
    @Test
    fun theShortVideoPlaysAndItsDeleteRemovesIt() {
        // Only the relative path goes in the bean; the page prefixes it with
        // ChatHostHelper.getUserMediaUrl2().
        MinePinsRouter.openShortVideoMain(MineUserVideoInfoBean("v/1.mp4"))
        val page = open(MineShortVideoMainActivity::class.java)
        // single() fails if the page holds no VideoView or more than one.
        val player = views(page.findViewById<View>(android.R.id.content)!!).filterIsInstance<VideoView>().single()
        // With a media base B, the player's path must be B followed by "v/1.mp4".
        assertEquals(ChatHostHelper.getUserMediaUrl2() + "v/1.mp4", shadowOf(player).videoPath)
        page.text(StrR.string.delete)!!.tapAsUser()
        idleUntil { page.isFinishing }
        // The delete tap sends exactly one delete POST before the page closes.
        assertEquals(1, backend.http().posts("user/v1/shortVideo/delete").size)
        assertTrue(page.isFinishing)
    }

    /** The voice-sign link checks the voice state, then opens the recorder, which shows the text to read. */
    @Test
    fun theVoiceSignLinkOpensTheRecorderWithTheTextToRead() {
        // The status response is the bare JSON string "1", and the intro response supplies the
        // text the recorder shows.
        File(dir, "user_v1_info_checkVoiceIntroductionStatus.json").writeText("\"1\"")
        File(dir, "common_v1_voiceIntroConfig_getVoiceIntro.json").writeText("""{"content":"Hello, I am Lina"}""")
        // The link runs from the top page when that is one of the app's own pages.
        val host = Robolectric.buildActivity(MineCertificationCenterActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouterLaunch.launch(host, "m=personal&a=voiceSignRecord")
        // peek leaves the intent in place for open to consume and check.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val page = open(MineRecordAudioActivity::class.java)
        idleUntil { page.text("Hello, I am Lina") != null }
        assertTrue(page.text("Hello, I am Lina") != null)
        // RECORD_AUDIO is granted before the start tap; after that tap the button must read the
        // stop string.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        page.text(StrR.string.mine_record_audio_start)!!.tapAsUser()
        assertTrue(page.text(StrR.string.mine_record_audio_stop) != null)
    }

    /** The appeal link: with no appeal made the appeal page submits the reason; once made, the result page shows its state. */
    @Test
    fun theAppealLinkOpensTheAppealOrItsResult() {
        // A built activity is the launch host here, for the reason given in the voice-sign test.
        val host = Robolectric.buildActivity(MineCertificationCenterActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // value -1 leads the appeal route to the appeal page.
        File(dir, "appeal_v1_appeal_check.json").writeText("""{"value":-1}""")
        RouterLaunch.launch(host, "m=personal&a=appeal&id=p-1")
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val appeal = open(MineUserAppealActivity::class.java)
        // single() fails unless the page holds exactly one EditText.
        views(appeal.findViewById<View>(android.R.id.content)!!).filterIsInstance<EditText>().single().typeAsUser("Not me")
        appeal.text(StrR.string.confirm)!!.tapAsUser()
        idleUntil { appeal.isFinishing }
        val sent = backend.http().posts("appeal/v1/appeal/appealSubmit").single()
        // The route's id is sent as punishLogId and the typed text as appealReason.
        assertEquals("p-1" to "Not me", sent.get("punishLogId").asString to sent.get("appealReason").asString)

        // Rewriting the same file changes the answer for the second launch; value 2 leads to the
        // result page instead.
        File(dir, "appeal_v1_appeal_check.json").writeText("""{"value":2}""")
        RouterLaunch.launch(host, "m=personal&a=appeal&id=p-1")
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = open(MineUserAppealResultActivity::class.java)
        // The result page formats the state string with the value, so with 2 it shows the string
        // formatted with 2.
        assertTrue(result.text(result.getString(StrR.string.mine_appeal_result_state, 2)) != null)
    }

    /** The avatar crop (MineMainFragment's path, through the router): the middle square comes back as a file. */
    @Test
    fun theCropHandsBackTheMiddleSquareOfThePickedImage() {
        // The picked image is 300 wide and 200 high; the middle square has the shorter edge as its
        // side, so its 200 by 200 pixels are kept.
        val source = File(dir, "picked.png")
        val picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        picked.eraseColor(Color.RED)
        source.outputStream().use { picked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = activity()
        MinePinsRouter.openCropImageForActivity(host, source.absolutePath, 5)
        val page = open(MineCropImageActivity::class.java)
        // Confirming without moving the crop sets RESULT_OK, and the saved file's path comes back
        // under KEY_BUNDLE_SAVE_PATH.
        page.text(StrR.string.confirm)!!.tapAsUser()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val out = BitmapFactory.decodeFile(shadowOf(page).resultIntent.getStringExtra(MinePinsRouter.KEY_BUNDLE_SAVE_PATH))
        // 300 by 200 in, 200 by 200 out: the width is cut to the height.
        assertEquals(200, out.width)
        assertEquals(200, out.height)
    }

    /** A woman's first-withdrawal guide link shows the server's guide; a man's shows nothing. */
    @Test
    fun theWithdrawGuideLinkShowsAWomanTheServersGuide() {
        // One response file serves both launches.
        File(dir, "girl-home_v1_popFrame_firstWithdrawal.json").writeText("""{"title":"Your first withdrawal","content":"Bind an account first"}""")
        val host = Robolectric.buildActivity(MineCertificationCenterActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // The male account launches first; the single POST counted below shows that only the
        // female launch fetched the guide.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-man"; ticketId = "t"; sexType = AccountHelper.SEX_MALE })
        RouterLaunch.launch(host, "m=personal&a=girlWithDrawGuide")
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-girl"; ticketId = "t"; sexType = AccountHelper.SEX_FEMALE })
        RouterLaunch.launch(host, "m=personal&a=girlWithDrawGuide")
        // The lambda re-reads the host's fragments on each poll, because the dialog is added after
        // the launch returns.
        val guide = { host.supportFragmentManager.fragments.filterIsInstance<GirlFirstWithdrawGuideDialog>().firstOrNull()?.view }
        idleUntil { guide() != null }
        assertEquals(1, backend.http().posts("girl-home/v1/popFrame/firstWithdrawal").size)
        assertTrue(views(guide()!!).filterIsInstance<TextView>().any { it.text.toString() == "Bind an account first" })
    }
}
