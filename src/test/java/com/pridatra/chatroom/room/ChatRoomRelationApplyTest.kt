/*
 * Drives the relation apply sheet and the boss seat rule dialog through router strings on a bare
 * AppCompatActivity, against a stub backend that serves the JSON files of a temporary directory.
 * setUp writes the apply list, starts the backend and points the host property and HTTP strategy
 * at it, so every test begins with the same three relations on offer. Each test opens the sheet,
 * drives the paused main looper with idleUntil until the view model holds the list, taps, then
 * checks both the fragments present and the requests the stub logged. With the looper paused,
 * nothing queued on the main thread runs unless idleUntil or an explicit idle runs it.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.ui.room.dialog.ChatRoomBossSeatRuleDialog
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationApplyForOtherDialog
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationApplyForSoulmateDialog
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationApplyInfoDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URL
import java.nio.file.Files

/**
 * The room links' relation apply sheet ("relationApplyDialog", on the top activity) with the relations
 * the backend stand-in lists, and the boss seat's rules ("popUpBossRuleDetail").
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatRoomRelationApplyTest {

    /**
     * Started afresh in each setUp and stopped in tearDown, so no test sees another's answers or
     * request log.
     */
    private lateinit var backend: StubBackend
    private lateinit var dir: File

    /**
     * Three relations with the same target, u9 "Ann", of relationshipType 1, 2 and 3, each with
     * its own token gift. The sheet gets one page for each, and page 1 is type 2 with gift 32, the
     * pair the bestie test expects sent.
     */
    private val applyList = """[
        {"applicantUser":{"nickName":"me"},"relationshipType":1,"targetUser":{"userUuid":"u9","nickName":"Ann"},"tokenGiftInfo":{"giftName":"Ring","giftPrice":520,"giftUuid":31}},
        {"applicantUser":{"nickName":"me"},"relationshipType":2,"targetUser":{"userUuid":"u9","nickName":"Ann"},"tokenGiftInfo":{"giftName":"Rose","giftPrice":99,"giftUuid":32}},
        {"applicantUser":{"nickName":"me"},"relationshipType":3,"targetUser":{"userUuid":"u9","nickName":"Ann"},"tokenGiftInfo":{"giftName":"Cup","giftPrice":66,"giftUuid":33}}]"""

    @Before
    fun setUp() {
        // Each file is named after a request path with its slashes as underscores, as the paths
        // the tests read from the log show.
        dir = Files.createTempDirectory("room-relation").toFile()
        // Written before the backend starts, so the sheet's first list request already finds it.
        File(dir, "chat-party_v1_chatPartyRelation_getApplyList.json").writeText(applyList)
        backend = StubBackend.start(dir)
        // The app's host setting is pointed at the stub before any screen is opened.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Each round runs what the paused main looper has queued, then sleeps 20 ms so the HTTP
     * threads can answer. After 20 000 ms it returns without failing, so the caller's own asserts
     * report any timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The theme is set before setup, so the activity's onCreate already runs with it. The route
     * string names target u9 and source 3, and the sheet lands in the activity's
     * supportFragmentManager.
     */
    private fun openSheet(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        RouterLaunch.route(activity, "m=chatroom&a=relationApplyDialog&targetUuid=u9&source=3")
        return activity
    }

    /**
     * Reads the view model scoped to the activity. Its list stays null until the apply list has
     * been delivered, which is why the tests wait for it to become non-null.
     */
    private fun relations(activity: AppCompatActivity) =
        ViewModelProvider(activity)[ChatRoomRelationViewModel::class.java].applyListData.value

    /**
     * The raw text of the stub's log, so the checks below are substring matches on request paths.
     */
    private fun requests(): String = URL(backend.httpBase() + "__stub/log").readText()

    @Test
    fun applyingForTheFirstRelationChecksThenAsksToConfirmTheTokenGift() {
        val activity = openSheet()
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomRelationApplyInfoDialog>().firstOrNull()
        idleUntil { relations(activity) != null }
        assertEquals(3, sheet()!!.mBinding.viewPager.adapter!!.itemCount)
        assertEquals(3, relations(activity)!!.size)

        fun confirm() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomRelationApplyForSoulmateDialog>().firstOrNull()
        // The tap sends checkApply first. Only after its answer does the confirmation open, and
        // the sheet is gone by then (the assertNull below).
        sheet()!!.mBinding.btnApply.tapAsUser()
        idleUntil { confirm()?.view != null }
        assertTrue(requests().contains("chatPartyRelation/checkApply"))
        assertEquals("Ann", confirm()!!.mBinding.targetName.text.toString())
        assertNull(sheet())

        // Confirming sends the token gift, and the confirmation closes itself.
        confirm()!!.mBinding.confirm.tapAsUser()
        idleUntil { confirm() == null }
        assertTrue(requests().contains("chatPartyRelation/sendTokenGift"))
        assertNull(confirm())
    }

    @Test
    fun applyingForABestieAsksToConfirmItsTokenGiftAndSendsIt() {
        val activity = openSheet()
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomRelationApplyInfoDialog>().firstOrNull()
        idleUntil { relations(activity) != null }
        // Page 1 selects the second relation of applyList: type 2 with gift 32.
        sheet()!!.mBinding.viewPager.currentItem = 1
        sheet()!!.mBinding.btnApply.tapAsUser()
        fun confirm() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomRelationApplyForOtherDialog>().firstOrNull()
        idleUntil { confirm()?.view != null }
        confirm()!!.requireView().findViewById<android.view.View>(com.pridatra.chatroom.R.id.confirmButton)!!.tapAsUser()
        idleUntil { confirm() == null }
        // single() also checks that the gift went out exactly once.
        val sent = backend.http().posts("chat-party/v1/chatPartyRelation/sendTokenGift").single()
        assertEquals("2", sent.get("relationshipType").asString)
        assertEquals("32", sent.get("giftUuid").asString)
    }

    @Test
    fun aRefusedCheckOpensNoConfirmation() {
        // The stub answers the check with a failure status. The sheet must stay open and no
        // confirmation may appear.
        File(dir, "chat-party_v1_chatPartyRelation_checkApply.json").writeText(
            """{"response_status":"B025TOKENPRICENOTEQUAL","response_msg":"price changed","data":{}}"""
        )
        val activity = openSheet()
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomRelationApplyInfoDialog>().firstOrNull()
        idleUntil { relations(activity) != null }
        sheet()!!.mBinding.btnApply.tapAsUser()
        idleUntil { requests().contains("checkApply") }
        // Nothing positive marks the end here, so the test idles a fixed 20 rounds, about 400 ms
        // plus idles. A late confirmation would have appeared by then, before its absence is
        // asserted.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(activity.supportFragmentManager.fragments.none { it is ChatRoomRelationApplyForSoulmateDialog })
        assertTrue(sheet() != null)
    }

    @Test
    fun bossSeatRuleLinkShowsTheServersRuleText() {
        File(dir, "chat-party_v1_chatPartyBossMic_getRule.json").writeText("""{"content":"Top gifter sits here"}""")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        RouterLaunch.route(activity, "m=chatroom&a=popUpBossRuleDetail")
        fun rules() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomBossSeatRuleDialog>().firstOrNull()
        // Casts the dialog's root to ViewGroup and each direct child to TextView. Any other child
        // type throws here instead of counting as missing.
        fun texts() = rules()?.view?.let { v -> (0 until (v as android.view.ViewGroup).childCount).map { (v.getChildAt(it) as android.widget.TextView).text.toString() } }.orEmpty()
        idleUntil { texts().contains("Top gifter sits here") }
        assertTrue(texts().contains("Top gifter sits here"))
    }
}
