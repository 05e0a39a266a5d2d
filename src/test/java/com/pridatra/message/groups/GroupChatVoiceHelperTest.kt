package com.pridatra.message.groups

import com.pridatra.message.base.group.GroupChatMessageDataStore
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.helper.GroupChatVoiceHelper
import hb.message.db.entity.HBMessageContentDO
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group chats' voice player: a stop marks the voice read; only the page that bound the store lets it go. */
@RunWith(RobolectricTestRunner::class)
class GroupChatVoiceHelperTest {

    @Test
    fun stopMarksReadAndOnlyTheBoundStoreReleasesThePlayingVoice() {
        val store = GroupChatMessageDataStore("tribeType")
        GroupChatVoiceHelper.bindDataStore(store)
        val message = HBMessageContentDO()
        val voice = MessageChatVoiceBean().apply { isPlayingVoice = true }
        GroupChatVoiceHelper.playingMessage = message
        GroupChatVoiceHelper.playingVoiceBean = voice

        GroupChatVoiceHelper.stopAndMarkRead(message, voice)
        assertFalse(voice.isPlayingVoice)
        assertTrue(voice.voiceRead)

        // An older page closing its own store leaves the playing voice of the bound one.
        GroupChatVoiceHelper.releaseDataStore(GroupChatMessageDataStore("officialGroupType"))
        assertSame(message, GroupChatVoiceHelper.playingMessage)
        GroupChatVoiceHelper.releaseDataStore(store)
        assertNull(GroupChatVoiceHelper.playingMessage)
        assertNull(GroupChatVoiceHelper.playingVoiceBean)
    }
}
