package com.pridatra.chatroom

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.ui.ChatRoomCheckPwdDialog
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeTopViewHolder
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.detail.ChatRoomDetailDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsTipsDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengePublicityResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonInstructionsDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonRewardDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketLevelDialog
import com.pridatra.chatroom.ui.search.ChatRoomSearchActivity
import com.pridatra.chatroom.ui.theme.list.ChatRoomActivityListActivity
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The party rooms' links ("m=chatroom&a=…") as the app's link router hands them to ChatRoomRelationServiceImpl. */
class ChatRoomLinksTest : StubBackendTest("room-links") {

    private val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    @After
    fun leaveRoom() = rooms.forEach { it.destroy() }

    private fun list(v: View): RecyclerView? = when {
        v is RecyclerView && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { list(v.getChildAt(it)) }
        else -> null
    }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theRoomActivitiesLinkListsTheThemeActivities() {
        File(dir, "chat-party_v1_chatPartyTheme_getThemeList.json")
            .writeText("""[{"uuid":"t1","title":"Karaoke night","nickName":"Ann","actStatus":1,"partyId":42}]""")
        val host = activity()
        RouterLaunch.route(host, "m=chatroom&a=roomActivityList")
        val intent = started()
        assertEquals(ChatRoomActivityListActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ChatRoomActivityListActivity::class.java, intent).setup().get()
        // the query row, then the activity's card
        val cards = { list(page.window.decorView)?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }.orEmpty() }
        idleUntil { cards().any { it is ChatRoomThemeDetailViewHolder } }
        assertTrue(cards().first() is ChatRoomThemeTopViewHolder)
        assertTrue(cards().any { it is ChatRoomThemeDetailViewHolder })
        assertEquals("0", backend.http().posts("chat-party/v1/chatPartyTheme/getThemeList").first().get("queryType").asString)
    }

    @Test
    fun aRoomLinkEntersTheRoomWithItsOperate() {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,"isLock":false,"currentUserRole":3,"serialId":7}"""
        )
        activity()
        RouterLaunch.route(RuntimeEnvironment.getApplication(), "m=chatroom&a=roomDetail&id=42&operate=giftPanel&source=3")
        var intent: Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, intent!!.component!!.className)
        assertEquals(42L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("giftPanel", intent!!.getStringExtra(ChatRoomPinsRouter.OPERATE_KEY))
        // once entered, the room opens its gift panel
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().also { rooms.add(it) }.get()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomGiftListDialog && it.view != null } }
        assertTrue(room.supportFragmentManager.fragments.any { it is ChatRoomGiftListDialog && it.view != null })
    }

    @Test
    fun aLockedRoomsLinkAsksItsPasswordBeforeEnteringWithItsOperate() {
        ChatRoomPinsRouter.setInChatRoom(false)
        ChatRoomCheckPwdDialog.clickProxy = null
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText("""{"partyId":43,"userUuid":"owner-1","isLock":true}""")
        File(dir, "chat-party_v1_chatParty_checkPassword.json").writeText("""{"auth":true}""")
        val host = activity()
        RouterLaunch.route(host, "m=chatroom&a=roomDetail&id=43&operate=giftPanel&source=3")
        val sheet = { host.supportFragmentManager.fragments.filterIsInstance<ChatRoomCheckPwdDialog>().firstOrNull()?.takeIf { it.isAdded } }
        idleUntil { sheet() != null }
        assertNull(started())
        sheet()!!.binding.passwordInputView.setText("2468")
        sheet()!!.binding.tvConfirm.performClick()
        var intent: Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(43L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("giftPanel", intent!!.getStringExtra(ChatRoomPinsRouter.OPERATE_KEY))
        assertEquals("2468", intent!!.getStringExtra("roomPassword"))
    }

    @Test
    fun theArrowTipsLinkShowsTheServersTutorialOnce() {
        File(dir, "chat-party_v1_chatPartyDragon_getArrowInfo.json").writeText("""{"showText":"Throw at the dragon"}""")
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        hb.utils.kvcache.KVCacheUtils.putBoolean("keyTaskGuideTips${hb.common.data.AccountHelper.getUid()}", false)
        RouterLaunch.route(page, "m=chatroom&a=dragonChallengeArrowTips")
        val tips = { page.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonArrowsTipsDialog>().firstOrNull()?.view }
        idleUntil { tips() != null }
        val binding = com.pridatra.chatroom.databinding.ChatroomDragonArrowsTipsDialogBinding.bind(tips()!!)
        assertEquals("Throw at the dragon", binding.contentText.text.toString())
        binding.actionText.performClick()
        idleUntil { tips() == null }
        RouterLaunch.route(page, "m=chatroom&a=dragonChallengeArrowTips")
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertEquals(1, backend.http().posts("chat-party/v1/chatPartyDragon/getArrowInfo").size)
    }

    @Test
    fun theDragonResultLinkShowsTheChallengesPublishedLineUp() {
        File(dir, "chat-party_v1_chatPartyDragon_getPublicityResult.json").writeText("""[{"uuid":"u1","nickName":"Ann","point":30},{"uuid":"u2","nickName":"Bo","point":10}]""")
        // the link needs one of the app's pages on top
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        RouterLaunch.route(page, "m=chatroom&a=dragonResultDlg&id=42&challengeUuid=7003&source=2")
        val result = { page.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonChallengePublicityResultDialog>().firstOrNull()?.view }
        val lines = { result()?.let { texts(it) }.orEmpty() }
        idleUntil { lines().contains("Bo  10") }
        assertTrue(lines().containsAll(listOf("Ann  30", "Bo  10")))
        val asked = backend.http().posts("chat-party/v1/chatPartyDragon/getPublicityResult").single()
        assertEquals("42", asked.get("partyId").asString)
        assertEquals("7003", asked.get("challengeUuid").asString)
    }

    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTribesRoomLinkEntersTheTribesHottestRoom() {
        File(dir, "chat-party_v1_chatPartyRecommend_getTribeHotFirstRoom.json").writeText("""{"chatPartyId":42}""")
        // the link needs one of the app's pages on top
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        RouterLaunch.route(page, "m=chatroom&a=tribeRecommendRoom&tribeId=77")
        var intent: android.content.Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, intent!!.component!!.className)
        assertEquals(42L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("77", backend.http().posts("chat-party/v1/chatPartyRecommend/getTribeHotFirstRoom").single().get("tribeId").asString)
    }

    @Test
    fun linksInsideTheRoomOpenItsSheets() {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7,"notice":"Be kind"}"""
        )
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json").writeText(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":3,"currentUserRole":3,"memberCount":1,"memberLimit":50},
               "partyMemberData":[],"tribeData":{"tribeSwitch":false}}"""
        )
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, run { var i: android.content.Intent? = null; idleUntil { started()?.also { i = it } != null }; i!! }).setup().also { rooms.add(it) }.get()
        idleUntil { room.viewModel.roomInfo.value?.notice == "Be kind" }
        fun <T> shows(type: Class<T>) = room.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null }

        RouterLaunch.route(room, "m=chatroom&a=noticeDialog")
        idleUntil { shows(ChatRoomNoticeDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=popUpRocketDetail&level=2")
        idleUntil { shows(ChatRoomRocketLevelDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=dressDialog")
        idleUntil { shows(ChatRoomDressDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=detailDialog")
        idleUntil { shows(ChatRoomDetailDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=dragonChallengeTimes")
        idleUntil { shows(ChatRoomDragonInstructionsDialog::class.java) }
        File(dir, "chat-party_v1_chatPartyDragon_getRewards.json").writeText("""{"name":"Dragon frame"}""")
        RouterLaunch.route(room, "m=chatroom&a=dragonReward&challengeConfUuid=c1&challengeUuid=7&source=2")
        idleUntil { shows(ChatRoomDragonRewardDialog::class.java) }
        val reward = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonRewardDialog>().single().requireView()
        assertEquals("Dragon frame", reward.findViewById<android.widget.TextView>(R.id.tvName)!!.text.toString())
        listOf(ChatRoomNoticeDialog::class.java, ChatRoomRocketLevelDialog::class.java, ChatRoomDressDialog::class.java,
            ChatRoomDetailDialog::class.java, ChatRoomDragonInstructionsDialog::class.java).forEach { assertTrue(it.simpleName, shows(it)) }
    }
}
