package com.pridatra.call.agora.provider

/**
 * What an RTC engine (ChatRtcEngine) reports about the call room; RtcFactory answers it. The
 * room/stream forms that the Zego engine reports (onRoomLogined, onRemoteStreamAdded, ...) pass on
 * to the call events of the same meaning.
 */
interface RtcProvider {
    /** The other user joined the room (a remote stream came up). */
    fun onUserJoined(userId: String?)
    /** The other user left the room. */
    fun onUserOffline(keystr: String?)
    fun onRemoteVideoStarted(keystr: String?) {}
    fun onRemoteAudioStarted(keystr: String?) {}
    fun onRoomUnknown(keystr: String?) {}
    fun onRoomConnecting(keystr: String?) {}
    fun onKickOut(keystr: String?) {}
    fun onReconnected(keystr: String?) {}
    fun onConnectionLost(keystr: String?) {}
    fun onReconnectFailed(keystr: String?) {}
    fun onLocalJoinRoomSuccess(keystr: String?) {}
    fun onLocalLeaveRoom(keystr: String?) {}
    fun onFaceCheckStatus(pTtl: Int) {}
    fun onCountDown(time: Int) {}
    /** Qualities of the local and remote link, 1 (best) to 6 (down). */
    fun onNetworkQuality(paramString: String?, paramInt1: Int, paramInt2: Int) {}
    /** 5: the remote camera went off; 6: it came on. */
    fun onRemoteVideoStateChanged(reason: Int) {}
    fun onErrorCode(errorCode: Int) {}
    fun onSnapshotTaken(channel: String?, filePath: String?) {}

    /** 1 while the other side speaks, 0 when quiet. */
    fun onSoundLevelChanged(level: Int) {}
    /** A state the server relays into the room (the face-check state). */
    fun onStateMessage(state: Int) = onFaceCheckStatus(state)
    fun onRemoteStreamAdded(streamId: String?) = onUserJoined(streamId)
    fun onRemoteStreamRemoved(streamId: String?) = onUserOffline(streamId)
    fun onFatalError(errorCode: Int) = onErrorCode(errorCode)
    fun onRoomLogining(roomId: String?) = onRoomConnecting(roomId)
    fun onRoomLogined(roomId: String?) = onLocalJoinRoomSuccess(roomId)
    fun onRoomLoginFailed(roomId: String?) = onReconnectFailed(roomId)
    fun onRoomLogout(roomId: String?) = onLocalLeaveRoom(roomId)
    fun onRoomLogoutFailed(roomId: String?) = onLocalLeaveRoom(roomId)
    fun onRoomReconnecting(roomId: String?) = onConnectionLost(roomId)
    fun onRoomReconnected(roomId: String?) = onReconnected(roomId)
    fun onRoomReconnectFailed(roomId: String?) = onReconnectFailed(roomId)
    fun onRoomKickOut(roomId: String?) = onKickOut(roomId)
    fun onRoomStateOther(roomId: String?) = onRoomUnknown(roomId)
    fun onSnapshotSaved(channel: String?, filePath: String?) = onSnapshotTaken(channel, filePath)

    // The forms the Agora engine reports.
    fun onChannelJoined(channel: String?) = onUserJoined(channel)
    fun onChannelRejoined(channel: String?) = onLocalJoinRoomSuccess(channel)
    fun onLocalVoiceActivity(vad: Int) = onSoundLevelChanged(vad)
    fun onNetworkQualityChanged(uid: String?, up: Int, down: Int) = onNetworkQuality(uid, up, down)
    fun onNetworkQuality(quality: String?) {}
    fun onChannelUpdated(token: String?, channelName: String?) {}
    fun onDisconnected(channel: String?) = onConnectionLost(channel)
    fun onConnecting(channel: String?) = onRoomConnecting(channel)
    fun onReconnecting(channel: String?) = onConnectionLost(channel)
    fun onBannedByServer(channel: String?) = onKickOut(channel)
    fun onConnectionFailed(channel: String?) = onReconnectFailed(channel)
    fun onFaceCountChanged(count: Int) = onFaceCheckStatus(count)
    fun onLocalAudioStats(quality: String?) {}
    fun onRemoteCameraStateUpdate(reason: Int) = onRemoteVideoStateChanged(reason)
}
