/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), whose served build (full-sdk) runs only with its
 * native library, which the JVM lacks: only the members the app calls; no audio or video.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * One engine at a time. It joins and leaves a channel as the calls ask and reports the connection
 * states, the join and the leave to its handler on the main thread, as the SDK reports them; no
 * media is captured, sent or shown. {@link #remoteJoin} and {@link #remoteVideo} let a run have
 * the other side of the channel join and turn its camera off or on (what a peer's device does on
 * the real service).
 */
public class RtcEngine {

    // connection states and reasons (onConnectionStateChanged)
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGED_CONNECTING = 0;
    private static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    private static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    // remote video states and reasons (onRemoteVideoStateChanged)
    private static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    private static final int REMOTE_VIDEO_STATE_DECODING = 2;
    private static final int REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5;
    private static final int REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6;
    private static final int ERR_NOT_SUPPORTED = -4;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine engine;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** The engine for appId; the SDK refuses an empty app id. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("Failed to initialize Agora Rtc Engine: no app id");
        }
        if (engine == null) {
            engine = new RtcEngine(handler);
        }
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    /** The view a user's video is drawn in. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        main.post(() -> {
            // nothing is reported once the engine is destroyed
            if (engine == this && handler != null) {
                r.run();
            }
        });
    }

    // ---- channel ----
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGED_CONNECTING));
        post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_REFUSED;
        }
        channel = null;
        post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        post(() -> handler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL));
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    /** The other side joins the channel as {@code uid} (stand-in only). */
    public void remoteJoin(int uid) {
        if (channel != null) {
            post(() -> handler.onUserJoined(uid, 0));
        }
    }

    /** The other side turns its camera on or off (stand-in only). */
    public void remoteVideo(int uid, boolean on) {
        if (channel != null) {
            post(() -> handler.onRemoteVideoStateChanged(uid,
                    on ? REMOTE_VIDEO_STATE_DECODING : REMOTE_VIDEO_STATE_STOPPED,
                    on ? REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED : REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED, 0));
        }
    }

    // ---- video ----
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** No frames pass through the stand-in, so there is nothing to take a snapshot of. */
    public int takeSnapshot(String channel, int uid, String filePath) {
        return ERR_NOT_SUPPORTED;
    }

    public int enableFaceDetection(boolean enabled) {
        return 0;
    }

    // ---- audio ----
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /** No audio is captured, so no volume is reported. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int stopLastmileProbeTest() {
        return 0;
    }
}
