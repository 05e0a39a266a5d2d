/*
 * Runs the whole tribe chat page under Robolectric against a stub backend whose answers are JSON
 * files written into dir before the page opens. openChat writes the home, unread and history
 * answers, follows the tribeChat route, builds the tribe home first and waits for its name to
 * show, then builds the chat activity, whose single TribeChatFragment page() finds. Tests drive
 * that fragment's own views, such as the list, the input, the quick-function strip, the air-drop
 * badge and the panel grid, with the test support's tap and type helpers. They advance the main
 * looper's clock where timers or animations matter, then check posted requests, shown dialogs and
 * texts. Every page built is recorded in opened and torn down after the test.
 */
package com.pridatra.message.groups

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.dialog.ChatTipDialog
import com.pridatra.game.ui.center.GameCenterDialog
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.family.bean.FamilyPanelConfigBean
import com.pridatra.message.ui.family.dialog.GiftDetailDialogFragment
import com.pridatra.message.ui.officialgroup.dialog.MessageVoiceGuideDialog
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.TribeChatFragment
import com.pridatra.tribe.ui.airdrop.TribeAirDropLaunchDialog
import com.pridatra.tribe.ui.home.TribeHomeActivity
import com.pridatra.tribe.ui.home.dialog.TribeTaskDialog
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import hb.xadapter.XBaseAdapter
import java.io.File
import java.time.Duration

/**
 * The tribe chat page (TribeChatFragment in TribeChatActivity), opened by the tribeChat link over
 * the tribe's home: it lists the tribe's history from its unread span, and a text typed in its
 * input goes out to the tribe and shows in the user's own row.
 */
class TribeChatPageTest : StubBackendTest("tribe-page") {

    /** Pages this test opened; closed after it, or they would redraw their rows in later tests. */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Runs after each test and shuts the pages newest first; runCatching carries on past a page
     * that fails to close.
     */
    @org.junit.After
    fun closePages() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    @Before
    fun signIn() {
        StartTestSupport.logIn()
        AccountHelper.saveAccount(AppAccountBean.get().apply { accountAvatar = "me.jpg" })
    }

    /**
     * Writes the stub's answer for an endpoint to the path with each '/' turned into '_' plus
     * .json, e.g. family/v1/tribe/homePage becomes family_v1_tribe_homePage.json in dir; data is
     * written as it stands.
     */
    private fun answer(path: String, data: String) =
        File(dir, path.replace('/', '_') + ".json").writeText(data)

    /**
     * Builds one history entry in the server's snake_case shape; text goes in unescaped, so it
     * must not hold quotes or backslashes.
     */
    private fun msg(id: String, sender: String, text: String, time: Long) =
        """{"msg_id":"$id","msg_content_type":"family_text","conversation_id":"77","sender_uuid":"$sender",""" +
            """"create_time":$time,"msg_content":{"content":"$text"}}"""

    /** The tribe's chat, opened by its link; [guideSeen]: the voice guide of a first open was seen before (null: as stored). */
    private fun openChat(
        history: List<String> = listOf(msg("10", "u3", "first", 900), msg("11", "u2", "hello owls", 1000)),
        guideSeen: Boolean? = true,
    ): TribeChatActivity {
        // true or false is stored before the page opens; null leaves whatever an earlier open
        // stored, which is what the voice-guide test's second open relies on.
        guideSeen?.let { KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, it) }
        // a member's home (it makes the tribe the account's), then the chat over it
        answer("family/v1/tribe/homePage", """{"memberRole":1,"tribeInfo":{"familyUuid":77,"familyId":"1077","name":"Owls",
            "memberNumber":2,"memberNumberMax":50},"tribeLevelInfo":{"levelName":"Lv.1","currentPoints":"1","targetPoints":"10"},
            "memberList":[{"accountUuid":"u2","nickname":"Ann"}]}""")
        // The unread answer holds only message 11, the newest entry of the default history.
        answer("family/v1/familyChat/getUnreadMsg", "[${msg("11", "u2", "hello owls", 1000)}]")
        // The history entries are joined into one JSON array.
        answer("family/v1/familyChat/getHistoryMsgList", history.joinToString(",", "[", "]"))
        RouterLaunch.route(activity(), "m=tribe&a=tribeChat&id=77")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The route starts the home and the chat in an order the test does not rely on; each is
        // picked by class name below.
        val started = listOf(app.nextStartedActivity, app.nextStartedActivity)
        val home = started.first { it.component?.className == TribeHomeActivity::class.java.name }
        // The home is built first, and the wait for "Owls" holds the chat back until the home's
        // answer has loaded.
        val homePage = Robolectric.buildActivity(TribeHomeActivity::class.java, home).setup().also { opened += it }.get()
        idleUntil { "Owls" in allTexts(homePage.window.decorView) }
        val chat = started.first { it.component?.className == TribeChatActivity::class.java.name }
        return Robolectric.buildActivity(TribeChatActivity::class.java, chat).setup().also { opened += it }.get()
    }

    /**
     * single() fails if the activity holds no TribeChatFragment or more than one.
     */
    private fun page(activity: TribeChatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TribeChatFragment>().single()

    @Test
    fun theChatLinkListsTheTribesHistoryAndSendsAText() {
        // a tribe whose voice is off hides the voice button
        answer("family/v1/familyChat/getFamilyUserInfo", """{"member_role":1,"voice_switch":0}""")
        val activity = openChat()
        val page = page(activity)
        val list = page.binding.recyclerView
        // Two rows for the default history: message 10 (time 900) above message 11 (time 1000).
        idleUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)
        assertTrue(allTexts(list.getChildAt(1)).contains("hello owls"))
        assertTrue(allTexts(list.getChildAt(0)).contains("first"))

        val input = page.inputFragment.viewBinding.editContent
        input.typeAsUser("hi owls")
        // the send button shows once its animation has run
        repeat(20) { if (!page.inputFragment.viewBinding.ivSend.isShown) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        page.inputFragment.viewBinding.ivSend.tapAsUser()
        idleUntil { backend.http().posts("family/v1/familyChat/sendMsg").isNotEmpty() }
        val sent = backend.http().posts("family/v1/familyChat/sendMsg")[0]
        assertEquals("77", sent["conversationId"].asString)
        assertTrue(sent["content"].asString.contains("\"content\":\"hi owls\""))
        // The sent text adds a third row at the bottom, and the input is emptied.
        idleUntil { list.childCount == 3 }
        assertTrue(allTexts(list.getChildAt(2)).contains("hi owls"))
        assertEquals("", input.text.toString())
        // the tribe's user info comes in its own answer, which may come after the list's
        idleUntil { page.inputFragment.viewBinding.ivMessageType.visibility == View.GONE }
        assertEquals(View.GONE, page.inputFragment.viewBinding.ivMessageType.visibility)
    }

    /**
     * Builds a gift entry from sender to one receiver, the Rose priced 10; blind sets
     * is_blind_gift.
     */
    private fun gift(id: String, sender: String, receiver: String, time: Long, blind: Int = 0) =
        """{"msg_id":"$id","msg_content_type":"family_gift_msg","conversation_id":"77","sender_uuid":"$sender",""" +
            """"create_time":$time,"msg_content":{"gift_info":{"gift_uuid":5,"gift_pic":"rose.png","gift_name":"Rose",""" +
            """"price":10,"is_blind_gift":$blind},"receiver_info":[{"uuid":"$receiver"}],"gift_source_desc":"gift wall"}}"""

    /**
     * Gift details are shown as children of the chat fragment, not of the activity.
     */
    private fun details(page: TribeChatFragment) =
        page.childFragmentManager.fragments.filterIsInstance<GiftDetailDialogFragment>()

    @Test
    fun aGiftRowTapOpensTheGiftsDetailWithItsSender() {
        val me = AccountHelper.getAccountUuid()
        // Rows in time order: the blind gift to u4 (800), the gift to the account (900), then the
        // text (1000).
        val page = page(openChat(listOf(
            gift("20", "u3", "u4", 800, blind = 1), gift("21", "u2", me, 900), msg("11", "u2", "hello owls", 1000)
        )))
        val list = page.binding.recyclerView
        idleUntil { list.childCount == 3 }
        assertTrue(allTexts(list.getChildAt(1)).contains("Rose"))
        // a blind-box gift shows no detail
        list.getChildAt(0).tapAsUser()
        // Idling the looper gives the tap time to open a dialog before the test checks that none
        // opened.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(details(page).isEmpty())
        // a gift the account received shows its sender
        list.getChildAt(1).tapAsUser()
        idleUntil { details(page).isNotEmpty() }
        val received = details(page).single()
        // Since the account is the receiver, the detail gets the sender's uuid as its accountUuid
        // argument.
        assertEquals("u2", received.requireArguments().getString("accountUuid"))
        // The gift's name, price and source all show in the dialog.
        assertTrue(allTexts(received.requireView()).containsAll(listOf("Rose", "10", "gift wall")))
    }

    @Test
    fun theQuickFunctionStripListsTheTribesShortcutsAndSaysHi() {
        // Three shortcuts, listed in this order in the strip; each relation is a route link.
        answer("family/v1/familyChat/getQuickFunctionList", """[{"entrance_name":"Say hi","type":"say_hi",
            "relation":"m=tribe&a=tribeSayHi&id=77"},{"entrance_name":"Check in","type":"check_in","picture_url":"c.png",
            "relation":"m=tribe&a=tribeSign&id=77&taskCode=sign"},{"entrance_name":"Tasks","type":"task",
            "relation":"m=tribe&a=showTribeTaskDialog&id=77"}]""")
        // The greeting text the say-hi shortcut gets from the server.
        answer("family/v1/tribeMember/sayHi", """{"content":"hi everyone"}""")
        val activity = openChat()
        val page = page(activity)
        val strip = page.binding.quickFunctionList
        idleUntil { strip.childCount == 3 }
        assertEquals(View.VISIBLE, strip.visibility)
        // Each shortcut shows exactly one text, its entrance name.
        assertEquals(listOf("Say hi", "Check in", "Tasks"), (0 until 3).map { allTexts(strip.getChildAt(it)).single() })
        // the tasks shortcut opens the task sheet over the lower chat; a tap on the dim above it closes it
        strip.getChildAt(2).tapAsUser()
        // Waits for the sheet's dialog to be showing, not only for its fragment to be added.
        idleUntil { activity.supportFragmentManager.fragments.any { it is TribeTaskDialog && it.dialog?.isShowing == true } }
        val tasks = activity.supportFragmentManager.fragments.filterIsInstance<TribeTaskDialog>().single().requireDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // its window is laid out in the next frame
        // a phone shows the sheet at the screen's bottom: the finger lands halfway up the dim above it
        val decor = tasks.window!!.decorView
        // Half the screen height the sheet's decor leaves free; with the sheet at the bottom, a
        // point this far above the decor's top (a negative y) lies in the dim, e.g. a 1920 px
        // screen and an 800 px sheet give 560.
        val above = (decor.resources.displayMetrics.heightPixels - decor.height) / 2f
        assertTrue(above > 0)
        // A down and an up at that point are dispatched straight to the dialog, outside its
        // window.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { tasks.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, decor.width / 2f, -above, 0)) }
        // Closing the sheet removes its fragment as well as hiding the dialog.
        idleUntil { activity.supportFragmentManager.fragments.none { it is TribeTaskDialog } }
        assertFalse(tasks.isShowing)
        // the chat takes taps again: the say-hi shortcut greets the tribe, the greeting the server gives goes out
        strip.getChildAt(0).tapAsUser()
        idleUntil { backend.http().posts("family/v1/familyChat/sendMsg").isNotEmpty() }
        assertTrue(backend.http().posts("family/v1/familyChat/sendMsg")[0]["content"].asString.contains("hi everyone"))
    }

    @Test
    fun theAirDropButtonCountsTheDropsAndDropsTheHeadWhenItExpires() {
        // From the server clock, the first drop has 3.5 s left and the second ten minutes, and
        // both opened a second ago.
        val now = ServerTime.currentTimeMillis()
        answer("family/v1/familyAirdrop/getList", """[{"airdrop_record_uuid":"a1","open_time":${now - 1000},"expire_time":${now + 3500}},
            {"airdrop_record_uuid":"a2","open_time":${now - 1000},"expire_time":${now + 600000}}]""")
        val page = page(openChat())
        val badge = page.binding.airDropBadge
        idleUntil { badge.visibility == View.VISIBLE }
        // The badge counts the drops still listed: 2 at first.
        assertEquals("2", badge.text.toString())
        assertEquals(View.VISIBLE, page.binding.airDropLayout.visibility)
        assertTrue(page.binding.airDropLayout.isClickable)
        // the head expires after its seconds: the next one is the only one left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Four seconds of looper time passes a1's expiry at 3.5 s; with one drop left the badge is
        // hidden rather than showing 1.
        idleUntil { badge.visibility == View.GONE }
        // The view model's knockAirDropFlow then holds only a2.
        assertEquals(1, page.viewModel.knockAirDropFlow.value?.size)
        assertEquals("a2", page.viewModel.knockAirDropFlow.value?.single()?.airdropRecordUuid)
    }

    /** The item of the panel grid under the input of [type] (1 image, 4 game centre, 6 air drop). */
    private fun panelEntry(page: TribeChatFragment, type: Int): View? {
        val panel = page.binding.panelRecyclerView
        val items = (panel.adapter as XBaseAdapter).getData()
        // Items are FamilyPanelConfigBean; the first with the type is taken, and -1 means the
        // panel has no such entry.
        val position = items.indexOfFirst { (it as FamilyPanelConfigBean).type == type }
        // Also null while that item is not laid out, so callers wait on it with idleUntil.
        return if (position < 0) null else panel.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun thePanelUnderTheInputOpensTheGameCentreAndTheAirDrop() {
        val activity = openChat()
        val page = page(activity)
        // Waits until all four entries checked below are bound.
        idleUntil { listOf(2, 3, 4, 6).all { panelEntry(page, it) != null } }
        // emoji, side panel, game centre and air drop each show a word under the icon
        assertTrue(listOf(2, 3, 4, 6).all { allTexts(panelEntry(page, it)!!).single().isNotEmpty() })
        panelEntry(page, 4)!!.tapAsUser()
        idleUntil { activity.supportFragmentManager.fragments.any { it is GameCenterDialog && it.isResumed } }
        val games = activity.supportFragmentManager.fragments.filterIsInstance<GameCenterDialog>().single()
        assertTrue(games.isResumed)
        // The game centre is dismissed and its fragment waited out, so the air-drop dialog is
        // checked on its own.
        games.dismissAllowingStateLoss()
        idleUntil { activity.supportFragmentManager.fragments.none { it is GameCenterDialog } }
        panelEntry(page, 6)!!.tapAsUser()
        idleUntil { activity.supportFragmentManager.fragments.any { it is TribeAirDropLaunchDialog && it.isResumed } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is TribeAirDropLaunchDialog && it.isResumed })
    }

    @Test
    fun theFirstPictureOfATribeAsksOnceBeforeThePickerOpens() {
        // This test's user info answer carries can_send_image 1.
        answer("family/v1/familyChat/getFamilyUserInfo", """{"member_role":1,"can_send_image":1}""")
        val activity = openChat()
        val page = page(activity)
        // isPickingImage is a static flag on TribeChatActivity, so it is reset before and after to
        // keep other tests starting from false.
        TribeChatActivity.isPickingImage = false
        idleUntil { panelEntry(page, 1) != null }
        panelEntry(page, 1)!!.tapAsUser()
        // The first tap shows a ChatTipDialog and leaves the picker closed.
        idleUntil { activity.supportFragmentManager.fragments.any { it is ChatTipDialog } }
        assertFalse(TribeChatActivity.isPickingImage)
        val notice = activity.supportFragmentManager.fragments.filterIsInstance<ChatTipDialog>().single()
        // Tapping the view whose text is the shared confirm string agrees, and then the picker
        // opens.
        viewWithText(notice.requireView(), activity.getString(hb.hwsj.module_str.R.string.confirm))!!.tapAsUser()
        idleUntil { TribeChatActivity.isPickingImage }
        assertTrue(TribeChatActivity.isPickingImage)
        // agreed once: the next picture goes straight to the picker
        TribeChatActivity.isPickingImage = false
        idleUntil { activity.supportFragmentManager.fragments.none { it is ChatTipDialog } }
        // (a second tap within a second is taken for a bounce)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // After 1100 ms of looper time this tap counts, and it opens the picker with no dialog.
        panelEntry(page, 1)!!.tapAsUser()
        idleUntil { TribeChatActivity.isPickingImage }
        assertTrue(TribeChatActivity.isPickingImage)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ChatTipDialog })
        // Reset so the static flag does not leak into later tests.
        TribeChatActivity.isPickingImage = false
    }

    @Test
    fun theVoiceGuideShowsOverTheVoiceButtonOnlyTheFirstTime() {
        // guideSeen = false stores the guide as unseen, so this first open shows
        // MessageVoiceGuideDialog among the fragment's children.
        val first = page(openChat(guideSeen = false))
        idleUntil { first.childFragmentManager.fragments.any { it is MessageVoiceGuideDialog } }
        assertTrue(first.childFragmentManager.fragments.any { it is MessageVoiceGuideDialog })
        // The second open stores nothing, so it reads the flag the first open left; it waits for
        // its two rows and idles, giving a guide time to show.
        val again = page(openChat(guideSeen = null))
        idleUntil { again.binding.recyclerView.childCount == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.childFragmentManager.fragments.none { it is MessageVoiceGuideDialog })
    }

    /**
     * Texts of every TextView under view, depth first; views that are neither TextView nor
     * ViewGroup give none.
     */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
