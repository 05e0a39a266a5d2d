package com.pridatra.chatroom.room

import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The room's top bar, hosted as the room screen hosts it: it shows the online count and the top three online users. */
class ChatRoomAudioTopTest : StubBackendTest("room-top") {

    @Test
    fun topBarShowsOnlineCountAndTopThree() {
        ChatRoomHelper.instance.setPartyId(42L)
        File(dir, "chat-party_v1_chatParty_getImData.json").writeText("""{"onlineUserNum":12}""")
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            """[{"userUuid":"a","avatar":"","contributeValue":9},{"userUuid":"b","avatar":"","contributeValue":5}]"""
        )
        val activity = activity()
        val top = ChatRoomAudioTopFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, top).commitNow()

        idleUntil { top.binding.tvOnlineNum.text.toString() == NumberFormatUtil.formatOnlineNum(12) }
        assertEquals(NumberFormatUtil.formatOnlineNum(12), top.binding.tvOnlineNum.text.toString())
        idleUntil { top.contributionData.firstOrNull()?.uuid == "a" }
        // Two online users and one empty place: the row always holds three.
        assertEquals(listOf("a", "b", ""), top.contributionData.map { it.uuid })
    }
}
