/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.ArrayList;

/**
 * One engine at a time. It moves through the room, publish and play states that the calls ask
 * for and reports them to the event handler on the main thread, as the SDK does; no audio or
 * video is captured, sent or shown. {@link #remoteJoin} lets a run have the other side of the
 * room publish a stream (what a peer's device does on the real service).
 */
public final class ZegoExpressEngine {

    private static ZegoExpressEngine engine;
    private static ZegoEngineConfig engineConfig;

    private final ZegoEngineProfile profile;
    private final IZegoEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String roomID;
    private boolean micMuted;
    private boolean cameraOn = true;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        this.profile = profile;
        this.handler = handler;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(profile, eventHandler);
        }
        return engine;
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        engine = null;
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        engineConfig = config;
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (handler != null) {
                r.run();
            }
        });
    }

    // ---- room ----
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        post(() -> handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, null));
        post(() -> handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, null));
    }

    public void logoutRoom() {
        final String room = roomID;
        roomID = null;
        if (room != null) {
            post(() -> handler.onRoomStateChanged(room, ZegoRoomStateChangedReason.LOGOUT, 0, null));
        }
    }

    /**
     * The token is ignored in this stub, while the SDK hands the new token to the logged-in room.
     */
    public void renewToken(String roomID, String token) {
    }

    public void setRoomScenario(ZegoScenario scenario) {
    }

    /** The other side of the room starts publishing {@code streamID} (stand-in only). */
    public void remoteJoin(String userID, String streamID) {
        final String room = roomID;
        ZegoStream stream = new ZegoStream();
        stream.streamID = streamID;
        stream.user = new ZegoUser(userID);
        ArrayList<ZegoUser> users = new ArrayList<>();
        users.add(stream.user);
        ArrayList<ZegoStream> streams = new ArrayList<>();
        streams.add(stream);
        post(() -> handler.onRoomUserUpdate(room, ZegoUpdateType.ADD, users));
        post(() -> handler.onRoomStreamUpdate(room, ZegoUpdateType.ADD, streams, null));
    }

    // ---- publishing ----
    public void startPublishingStream(String streamID) {
        // Goes straight to PUBLISHING here, whereas the SDK reports PUBLISH_REQUESTING before
        // PUBLISHING.
        post(() -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, null));
    }

    public void stopPublishingStream() {
        post(() -> handler.onPublisherStateUpdate("", ZegoPublisherState.NO_PUBLISH, 0, null));
    }

    /**
     * Nothing is drawn in the canvas here, whereas the SDK shows the local camera preview in it.
     */
    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void mutePublishStreamVideo(boolean mute) {
    }

    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback) {
        // no camera: the SDK answers with an error and no image
        post(() -> callback.onPublisherTakeSnapshotResult(1, null));
    }

    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel) {
    }

    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
    }

    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond) {
    }

    public void setVideoConfig(ZegoVideoConfig config) {
    }

    // ---- playing ----
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        // Reports PLAYING at once, without the PLAY_REQUESTING state the SDK reports first, and
        // nothing is shown in the canvas.
        post(() -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, null));
    }

    public void stopPlayingStream(String streamID) {
        post(() -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, null));
    }

    // ---- devices ----
    public void enableCamera(boolean enable) {
        // Only the flag is kept here, while the SDK turns camera capture itself off or on.
        cameraOn = enable;
    }

    public void useFrontCamera(boolean enable) {
    }

    public void muteMicrophone(boolean mute) {
        // Only recorded for isMicrophoneMuted here, while the SDK also stops sending microphone
        // audio.
        micMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return micMuted;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
    }

    public void setANSMode(ZegoANSMode mode) {
    }

    public void startSoundLevelMonitor(ZegoSoundLevelConfig config) {
    }

    public void stopSoundLevelMonitor() {
    }
}
