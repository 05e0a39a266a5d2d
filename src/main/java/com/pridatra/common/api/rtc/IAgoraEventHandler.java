/*
 * Declares the Agora RTC callbacks that listeners in this module implement. Structured payloads
 * such as stats, volume and probe results use the SDK's nested types from IRtcEngineEventHandler.
 * Every method is abstract, so a direct implementer must supply all of them;
 * SimpleAgoraEventHandler gives empty bodies for callers who want only a few.
 */
package com.pridatra.common.api.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import org.jetbrains.annotations.Nullable;

/**
 * 声网事件处理器
 */
public interface IAgoraEventHandler {
    void onConnectionChanged(int p0, int p1);

    /**
     * The array is annotated nullable, and the annotation is only a hint with no runtime check, so
     * an implementation must test for null before reading its length.
     */
    void onAudioVolumeIndication(@Nullable IRtcEngineEventHandler.AudioVolumeInfo[] p0, int p1);

    void onJoinChannelSuccess(@Nullable String p0, int p1, int p2);

    void onConnectionInterrupted();

    void onLastmileProbeResult(@Nullable IRtcEngineEventHandler.LastmileProbeResult p0);

    void onAudioMixingStateChanged(int p0, int p1);

    void onStreamMessageError(int p0, int p1, int p2);

    void onRtcStats(@Nullable IRtcEngineEventHandler.RtcStats p0);

    void onAudioQuality(int p0, int p1, int p2, int p3);

    void onUserMuteVideo(int p0, boolean p1);

    void onLocalAudioStateChanged(int p0, int p1);

    void onRemoteVideoStateChanged(int p0, int p1, int p2, int p3);

    void onRejoinChannelSuccess(@Nullable String p0, int p1, @Nullable String p2, int p3, int p4, int p5);

    void onUserOffline(int p0, int p1);

    void onClientRoleChanged(int p0, int p1);

    void onAudioRouteChanged(int p0, int p1);

    void onActiveSpeaker(int p0);

    /**
     * The face info array follows the same null rule as the volume array.
     */
    void onFacePositionChanged(int p0, int p1, @Nullable IRtcEngineEventHandler.AgoraFacePositionInfo[] p2);

    void onFirstRemoteVideoDecoded(int p0, int p1, int p2, int p3);

    void onError(int i);

    void onUserJoined(@Nullable String p0, int p1, int p2);

    void onConnectionLost();

    void onTokenPrivilegeWillExpire(@Nullable String p0);

    void onRemoteAudioStateChanged(int p0, int p1, int p2);

    void onLocalVideoStateChanged(int p0, int p1);

    void onAudioFileFinished(@Nullable IRtcEngineEventHandler.AudioFileInfo p0, int p1);

    void onNetworkQuality(int p0, int p1);
}
