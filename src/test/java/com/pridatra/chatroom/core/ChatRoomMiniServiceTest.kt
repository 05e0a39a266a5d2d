package com.pridatra.chatroom.core

import com.hb.hichat.app.tapAsUser
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.widget.ChatRoomMinimizeAudioView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.ui.room.detail.ChatRoomDetailDialog
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomMiniServiceBean
import com.pridatra.chatroom.mini.ChatRoomMiniService
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.theme.list.ChatRoomActivityListActivity
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * Minimising the room (ChatRoomActivity.minimizeRoom → ChatRoomHelper.startMiniService): the room
 * screen closes and the bubble service starts with the room's state; logging out while
 * minimised leaves the room and stops the bubble.
 */
class ChatRoomMiniServiceTest : StubBackendTest("room-mini") {

    /** Out of any room and no room kept minimised, before and after each test (minimising sets both for the whole JVM). */
    @Before
    @After
    fun outOfAnyRoom() {
        ChatRoomPinsRouter.setInChatRoom(false)
        ChatRoomPinsRouter.setMinimizing(false)
    }

    @Test
    fun minimisingStartsTheBubbleWhichLeavesOnLogOut() {
        val room = activity()
        ChatRoomHelper.getInstance().startMiniService(
            room, ChatRoomMiniServiceBean(42L, "", true, false, false, "Night talk", 1, "", false, false)
        )
        assertTrue(room.isFinishing)
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ChatRoomMiniService::class.java.name, started.component!!.className)
        assertEquals(42L, started.getLongExtra(ChatRoomMiniService.PARTY_ID_KEY, 0))
        assertTrue(started.getBooleanExtra(ChatRoomMiniService.MUTE_KEY, false))

        val controller = Robolectric.buildService(ChatRoomMiniService::class.java, started).create().startCommand(0, 1)
        XEventBus.post(LoginOutEvent())
        idleUntil { shadowOf(controller.get()).isStoppedBySelf }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }

    /** Room 42 entered from a party card, as the room service starts it, with the bubble allowed. */
    private fun enterRoom(): org.robolectric.android.controller.ActivityController<ChatRoomActivity> {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        ShadowSettings.setCanDrawOverlays(true)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(ChatRoomActivity::class.java, run { var i: Intent? = null; idleUntil { app.nextStartedActivity?.also { i = it } != null }; i!! }).setup()
    }

    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveHome() = fromHome.close()

    /**
     * Minimising and coming back, from the program's start: the home page's party card, the top bar's room info, the
     * detail's tribe card: the room shrinks into its floating bubble (the tribe's page opens), and a tap on the bubble
     * brings the room back as it was left.
     */
    @Test
    fun theDetailsTribeCardMinimisesTheRoomAndATapOnTheBubbleBringsItBack() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json").writeText(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":3,"currentUserRole":3},"partyMemberData":[],
               "tribeData":{"tribeSwitch":true,"haveFamily":true,"tribeInfo":{"familyUuid":"9","name":"Night owls"}}}"""
        )
        ShadowSettings.setCanDrawOverlays(true)
        fromHome.roomInfo()
        val room = fromHome.enter()
        idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
        val info = room.audioTopFragment!!.binding.clRoomInfo
        idleUntil { info.isShown && info.width > 0 }
        info.tapAsUser()
        val tribe = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDetailDialog>().firstOrNull()?.view?.let { it.findViewById<View>(R.id.r) } }
        idleUntil { tribe()?.let { it.isShown && it.width > 0 } == true }
        tribe()!!.tapAsUser()
        idleUntil { room.isFinishing }
        val bubble: Intent = generateSequence { app.nextStartedService }.first { it.component?.className == ChatRoomMiniService::class.java.name }
        assertEquals(ChatRoomMiniService::class.java.name, bubble.component!!.className)
        assertEquals(42L, bubble.getLongExtra(ChatRoomMiniService.PARTY_ID_KEY, 0))

        val service = Robolectric.buildService(ChatRoomMiniService::class.java, bubble).create().startCommand(0, 1)
        try {
            val wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            fun find(v: View): ChatRoomMinimizeAudioView? = v as? ChatRoomMinimizeAudioView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val shown = { Shadow.extract<ShadowWindowManagerImpl>(wm).views.firstNotNullOfOrNull { find(it) } }
            idleUntil { shown()?.let { it.isShown && it.width > 0 } == true }
            shown()!!.tapAsUser()
            val back = generateSequence { app.nextStartedActivity }.first { it.component?.className == ChatRoomActivity::class.java.name }
            assertEquals(42L, back.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
            assertTrue(back.getBooleanExtra(ChatRoomPinsRouter.IS_FROM_MINIMIZE_KEY, false))
            // the room comes back as it was left: it reads its info again, keeps its RTC session (no new token) and the bubble's mute state
            idleUntil { backend.http().posts("chat-party/v1/chatParty/getRtcToken").isNotEmpty() }
            val tokens = backend.http().posts("chat-party/v1/chatParty/getRtcToken").size
            val infos = backend.http().posts("chat-party/v1/chatParty/getPartyInfo").size
            val returned = fromHome.open(back)
            idleUntil { backend.http().posts("chat-party/v1/chatParty/getPartyInfo").size > infos }
            assertEquals(tokens, backend.http().posts("chat-party/v1/chatParty/getRtcToken").size)
            assertEquals(back.getBooleanExtra("isMute", true), returned.viewModel.getMuteState().value)
            // the room back on screen, the bubble goes
            idleUntil { shadowOf(service.get()).isStoppedBySelf }
            assertTrue(shadowOf(service.get()).isStoppedBySelf)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun aJumpLinkInTheRoomMinimisesItThenOpensItsPage() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val entered = enterRoom()
        try {
            val room = entered.get()
            idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
            RouterLaunch.route(room, "m=chatroom&a=minimizeJumpPage&path=" + java.net.URLEncoder.encode("m=chatroom&a=roomActivityList", "UTF-8"))
            // the link goes on after a second
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
            idleUntil { room.isFinishing }
            val bubble: Intent = app.nextStartedService
            assertEquals(ChatRoomMiniService::class.java.name, bubble.component!!.className)
            assertEquals(42L, bubble.getLongExtra(ChatRoomMiniService.PARTY_ID_KEY, 0))
            assertTrue(generateSequence { app.nextStartedActivity }.any { it.component?.className == ChatRoomActivityListActivity::class.java.name })
        } finally {
            entered.destroy()
        }
    }
}
