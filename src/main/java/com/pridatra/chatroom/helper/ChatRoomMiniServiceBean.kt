package com.pridatra.chatroom.helper

/**
 * What the room hands to the minimised-room bubble when it shrinks: the room, its cover and
 * title, the mic/speaker state, its type and theme, whether video is open and a game is playing
 * (the bubble service's extras partyId, cover, muted, muteRoom, onMic, roomType, themeId, videoOpen).
 */
data class ChatRoomMiniServiceBean(
    val roomId: Long,
    val coverUrl: String,
    val isMute: Boolean,
    val isSpeakerMute: Boolean,
    val isOnMic: Boolean,
    val roomTitle: String,
    val roomMode: Int,
    val roomTag: String,
    val isVideoOpen: Boolean,
    val isGamePlaying: Boolean
)
