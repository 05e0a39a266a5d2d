/* Stand-in for the Agora RTC SDK's event handler (io.agora.rtc), see RtcEngine: only the callbacks and types the app uses. */
package io.agora.rtc;

/** What the engine reports; every callback is empty, a handler overrides those it needs. */
public abstract class IRtcEngineEventHandler {

    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        public static final int CLIENT_ROLE_AUDIENCE = 2;
    }

    /** A channel's statistics, reported when the user leaves it. */
    public static class RtcStats {
    }

    /** A speaker's volume report: uid 0 is the local user, vad 1 while they speak. */
    public static class AudioVolumeInfo {
        public int uid;
        public int vad;
    }

    public static class AgoraFacePositionInfo {
    }

    public static class LastmileProbeResult {
    }

    public static class AudioFileInfo {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faces) {
    }
}
