/*
 * Gives every IAgoraEventHandler callback an empty body, so a subclass or anonymous class
 * overrides only the events it cares about and ignores the rest. The class is neither abstract nor
 * final, so it can also be passed as a do-nothing handler. It adds three more public no-op methods
 * beyond the interface. Code holding only an IAgoraEventHandler reference cannot call those three;
 * a caller needs this type to reach them.
 */
package com.pridatra.common.api.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import org.jetbrains.annotations.Nullable;

public class SimpleAgoraEventHandler implements IAgoraEventHandler {
    @Override
    public void onConnectionChanged(int p0, int p1) {
    }

    /**
     * Overrides see the array exactly as passed, null included, because nothing here filters it.
     */
    @Override
    public void onAudioVolumeIndication(@Nullable IRtcEngineEventHandler.AudioVolumeInfo[] p0, int p1) {
    }

    @Override
    public void onJoinChannelSuccess(@Nullable String p0, int p1, int p2) {
    }

    @Override
    public void onConnectionInterrupted() {
    }

    @Override
    public void onLastmileProbeResult(@Nullable IRtcEngineEventHandler.LastmileProbeResult p0) {
    }

    @Override
    public void onAudioMixingStateChanged(int p0, int p1) {
    }

    @Override
    public void onStreamMessageError(int p0, int p1, int p2) {
    }

    /**
     * Overriding without calling super loses no behavior, and the same holds for each method in
     * this class.
     */
    @Override
    public void onRtcStats(@Nullable IRtcEngineEventHandler.RtcStats p0) {

    }

    @Override
    public void onAudioQuality(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void onUserMuteVideo(int p0, boolean p1) {
    }

    @Override
    public void onLocalAudioStateChanged(int p0, int p1) {
    }

    @Override
    public void onRemoteVideoStateChanged(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void onRejoinChannelSuccess(@Nullable String p0, int p1, @Nullable String p2, int p3, int p4, int p5) {
    }

    @Override
    public void onUserOffline(int p0, int p1) {
    }

    @Override
    public void onClientRoleChanged(int p0, int p1) {
    }

    @Override
    public void onAudioRouteChanged(int p0, int p1) {
    }

    @Override
    public void onActiveSpeaker(int p0) {
    }

    @Override
    public void onFacePositionChanged(int p0, int p1, @Nullable IRtcEngineEventHandler.AgoraFacePositionInfo[] p2) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void onUserJoined(@Nullable String p0, int p1, int p2) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onTokenPrivilegeWillExpire(@Nullable String p0) {
    }

    @Override
    public void onRemoteAudioStateChanged(int p0, int p1, int p2) {
    }

    @Override
    public void onLocalVideoStateChanged(int p0, int p1) {
    }

    @Override
    public void onAudioFileFinished(@Nullable IRtcEngineEventHandler.AudioFileInfo p0, int p1) {
    }

    @Override
    public void onNetworkQuality(int p0, int p1) {
    }

    /**
     * onError comes last here rather than in interface order; order has no effect on dispatch,
     * since each method is matched by its signature.
     */
    @Override
    public void onError(int i) {
    }

    /** A remote user's camera changed state (uid, state, reason, elapsed ms): AgoraHelper hands the SDK's remote video state here. */
    public void onLocalVideoStats(int uid, int state, int reason, int elapsed) {
    }

    /** The local microphone's quality report. */
    public void onLocalAudioStats(int quality, int delay) {
    }

    /** The connection to the channel changed state (1 disconnected, 2 connecting, 4 reconnecting, 5 failed). */
    public void onConnectionStateChanged(int state, int reason) {
    }
}
