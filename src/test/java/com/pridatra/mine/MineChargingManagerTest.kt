/*
 * Tests the host charge-manager page as reached from the settings hub. Each test writes a canned
 * service-items answer, and openManager() saves a female account, opens the hub, taps its
 * charge-manager row and builds the started activity. Tests then wait for the loaded state and
 * check which switches and bars show. They walk the price dialog, both when the price is too high
 * and after the page is rebuilt. They also open the beauty and mask previews, which need memory,
 * camera permission, a config switch and a cache flag. An @Before clears the in-room flag, and an
 * @After resets the config and the beauty flag.
 */
package com.pridatra.mine

import android.content.Intent
import android.view.View
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.mine.ui.charging.activity.MineSetupBeautyPreviewActivity
import com.pridatra.mine.ui.charging.activity.MineSetupChargingManagerActivity
import com.pridatra.mine.ui.charging.activity.MineSetupMaskPreviewActivity
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The host's charge manager, as the settings hub's row starts it. */
class MineChargingManagerTest : StubBackendTest("mine-charging") {

    /** The previews refuse while the user is in a room: a room test of the same run leaves that flag set. */
    @Before
    fun notInARoom() = ChatRoomPinsRouter.setInChatRoom(false)

    /** The settings hub's charge-manager row (shown to hosts: a woman's account) starts it. */
    private fun openManager(): MineSetupChargingManagerActivity {
        // Saved before the hub is built, since the hub shows the charge-manager row to a woman's
        // account.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-host"; ticketId = "t"; sexType = AccountHelper.SEX_FEMALE })
        MinePinsRouter.openSetup()
        // The hub's intent comes from the application, where the router started it; the manager's
        // intent below comes from the hub activity, which started that one.
        val setupController = Robolectric.buildActivity(MineSetupActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        setupController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val setup = setupController.setup().get()
        setup.findViewById<View>(R.id.view_charge_manager)!!.tapAsUser()
        // The assertion confirms the row's tap started the charge manager and not some other page.
        val intent: Intent = shadowOf(setup).nextStartedActivity
        assertEquals(MineSetupChargingManagerActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineSetupChargingManagerActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCertifiedHostSeesHerVoiceSwitchOnAndCanTurnItOff() {
        // A certified woman with voice enabled and video disabled, so one switch is expected on
        // and the other off.
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":true,"privateMsgPrice":20,"voicePrice":60,"videoPrice":120,"status":{"key":1},"isVoiceHost":true,"isEnableVoice":true,"isVideoHost":true,"isEnableVideo":false}"""
        )
        val page = openManager()
        val voice = page.findViewById<View>(R.id.mine_charge_voice_switch)!!
        // The switch state follows the service-items load, so the test waits for the selection
        // first.
        idleUntil { voice.isSelected }
        assertTrue(voice.isSelected)
        assertEquals(View.VISIBLE, voice.visibility)
        val video = page.findViewById<View>(R.id.mine_charge_video_switch)!!
        assertFalse(video.isSelected)
        // the on switch and the off one are drawn in different colours
        assertNotEquals(voice.drawnColour(), video.drawnColour())
        // A certified account (isRealPersonFemale true) keeps the certification bar hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.mine_charge_real_person)!!.visibility)
    }

    @Test
    fun anUncertifiedHostSeesTheCertificationBarAndNoSwitches() {
        // isRealPersonFemale is false and no host flags are given, so the page should show the
        // certification bar instead of the switches.
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":false,"voicePrice":60,"status":{"key":1}}"""
        )
        val page = openManager()
        val bar = page.findViewById<View>(R.id.mine_charge_real_person)!!
        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.mine_charge_voice_switch)!!.visibility)
    }

    /**
     * Returns the first EditText found depth-first in the view tree, or null if there is none.
     */
    private fun View.findEdit(): android.widget.EditText? = when (this) {
        is android.widget.EditText -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEdit() }
        else -> null
    }

    /**
     * The cast throws if the latest dialog is not an AlertDialog or there is none, so callers wait
     * for one to show first.
     */
    private fun latestAlert(): androidx.appcompat.app.AlertDialog =
        org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun aPriceAboveTheHighestIsConfirmedAndSentAsTheHighest() {
        // maxVoicePrice 100 is the ceiling that an over-high price is cut to.
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":true,"voicePrice":60,"maxVoicePrice":100,"status":{"key":1},"isVoiceHost":true,"isEnableVoice":true}"""
        )
        val page = openManager()
        // the price rows are for a certified account
        AccountHelper.saveAccount(AppAccountBean.get().apply { isRealPerson = true })
        val voice = page.findViewById<View>(R.id.mine_charge_voice_switch)!!
        idleUntil { voice.isSelected }
        page.findViewById<View>(R.id.mine_charge_voice_price_row)!!.tapAsUser()
        // Waits for the price dialog, which the row's tap shows asynchronously.
        idleUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val priceDialog = latestAlert()
        // 150 is above the 100 maximum, so confirming this price must first bring up a second
        // dialog.
        priceDialog.window!!.decorView.findEdit()!!.typeAsUser("150")
        priceDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        // Waits until the showing AlertDialog is a different one from the price dialog; that
        // second dialog is the confirmation.
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() !== priceDialog && (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        // Until the confirmation is accepted, no price update may be posted.
        assertTrue(backend.http().posts("user/v1/userServiceConfig/updPrice").isEmpty())
        latestAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        val sent = { backend.http().posts("user/v1/userServiceConfig/updPrice") }
        idleUntil { sent().isNotEmpty() }
        // The voice row's request carries type 1, and the price 150 was cut to the maximum, 100.
        assertEquals("1", sent().single().get("type").asString)
        assertEquals("100", sent().single().get("price").asString)
    }

    /** The price dialog that the system rebuilds with the page (the phone turned) shows the price and still sends a typed one. */
    @Test
    fun aPriceTypedAfterThePageIsRebuiltIsStillSent() {
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":true,"voicePrice":60,"maxVoicePrice":100,"status":{"key":1},"isVoiceHost":true,"isEnableVoice":true}"""
        )
        val page = openManager()
        // As in the test above, the account is made certified so that the price row responds.
        AccountHelper.saveAccount(AppAccountBean.get().apply { isRealPerson = true })
        idleUntil { page.findViewById<View>(R.id.mine_charge_voice_switch)!!.isSelected }
        page.findViewById<View>(R.id.mine_charge_voice_price_row)!!.tapAsUser()
        idleUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val first = latestAlert()
        // recreate() rebuilds the activity, and with it the dialog, so the old dialog object is
        // replaced.
        page.recreate()
        // Waits until a showing AlertDialog other than the first one exists; that is the rebuilt
        // dialog.
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() !== first && (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        // a phone keeps a dialog above its page; Robolectric stacks windows as they came, the rebuilt page's after its dialog's
        latestAlert().window!!.let { it.windowManager.removeViewImmediate(it.decorView); it.windowManager.addView(it.decorView, it.attributes) }
        val input = latestAlert().window!!.decorView.findEdit()!!
        // Waits until the field is visible on screen, so that the typing reaches a live window.
        idleUntil { input.getGlobalVisibleRect(android.graphics.Rect()) }
        // 60 is the voicePrice from the answer, so the rebuilt dialog was filled again with the
        // current price.
        assertEquals("60", input.text.toString())
        input.typeAsUser("80")
        latestAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).tapAsUser()
        val sent = { backend.http().posts("user/v1/userServiceConfig/updPrice") }
        idleUntil { sent().isNotEmpty() }
        assertEquals("1", sent().single().get("type").asString)
        // 80 is under the 100 maximum, so it is sent as typed, with no confirmation step.
        assertEquals("80", sent().single().get("price").asString)
    }

    @After
    fun beautyOff() {
        // Resets the saved config and the beauty cache flag after each test, so the preview tests'
        // settings do not carry into later tests.
        AppConfigHelper.reset()
        KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", false)
    }

    /**
     * A preview row of the manager (camera allowed, memory free, the video mask set on and the beauty set
     * downloaded, which the preview rows need) and the preview page it opens.
     */
    private fun <A : android.app.Activity> openPreview(row: Int, page: Class<A>): A {
        // Video enabled and the mask setting's isEnabled at 1, which turns the video mask on for
        // the preview rows.
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":true,"voicePrice":60,"status":{"key":1},"isVideoHost":true,"isEnableVideo":true,"maskSettingInfo":{"isEnabled":1}}"""
        )
        // The video beauty switch comes from the saved app config, while the cache flag marks the
        // beauty set as downloaded.
        AppConfigHelper.saveConfigJson("""{"videoBeautySwitch":1}""")
        KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", true)
        // a phone with 2 GB free
        val activities = RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager::class.java)
        // 2L shl 30 is 2 × 2^30 = 2,147,483,648 bytes of free memory.
        shadowOf(activities).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val manager = openManager()
        // The preview rows show only after the service items load, so the test waits for the row
        // before tapping it.
        idleUntil { manager.findViewById<View>(row)!!.isShown }
        manager.findViewById<View>(row)!!.tapAsUser()
        // The preview was started by the manager activity, so its intent is read from that
        // activity's shadow.
        val intent: Intent = shadowOf(manager).nextStartedActivity
        assertEquals(page.name, intent.component?.className)
        val controller = Robolectric.buildActivity(page, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The beauty preview row opens the beauty preview, whose beauty panel shows once the window has focus. */
    @Test
    fun theBeautyPreviewRowOpensThePreviewWithItsBeautyPanel() {
        val preview = openPreview(R.id.mine_charge_beauty_row, MineSetupBeautyPreviewActivity::class.java)
        // The focus callback is called by hand, since the beauty panel appears only once the
        // window has focus.
        preview.onWindowFocusChanged(true)
        // The panel is a popup window, so the test finds it through the application's latest
        // popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)
    }

    /** The mask preview row opens the mask preview, whose mask button lists the call's stickers. */
    @Test
    fun theMaskPreviewRowOpensThePreviewWhoseMaskButtonListsTheStickers() {
        val preview = openPreview(R.id.mine_charge_mask_preview_row, MineSetupMaskPreviewActivity::class.java)
        // the page puts the default mask on a second after it opens; its button shows then
        val state = preview.findViewById<View>(R.id.mine_preview_mask_state)!!
        // Polls for up to 20 seconds. Each pass advances the paused looper's clock by 100 ms with
        // idleFor, so the task delayed by a second gets to run; idle() alone runs only tasks
        // already due.
        val deadline = System.currentTimeMillis() + 20_000
        while (!state.isShown && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        state.tapAsUser()
        // The sticker list is a fragment added to the preview's fragment manager, so the test
        // waits for it to show up there.
        idleUntil { preview.supportFragmentManager.fragments.any { it is StickerListDialog } }
        assertTrue(preview.supportFragmentManager.fragments.any { it is StickerListDialog })
    }
}
