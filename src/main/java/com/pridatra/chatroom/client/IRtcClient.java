/*
 * Contract for a real-time audio and video client. init takes an app id and ClientParamBean
 * configures it; the caller joins or leaves a channel, then controls publishing, mute, speaker,
 * volumes, camera, preview and background music. Listeners attach either through addListener and
 * removeListener or through setClientListener. Several queries, such as getStreamType and
 * getStreamIndex, are keyed by a room id string, which setRoomId also supplies.
 */
package com.pridatra.chatroom.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRtcClient {
    void init(@NotNull String appId);

    void setParams(@NotNull ClientParamBean params);

    void addListener(@NotNull IClientListener listener);

    void removeListener(@NotNull IClientListener listener);

    void setRoomId(@Nullable String roomId);

    /**
     * The result arrives through the callback as a Boolean rather than as a return value, so the
     * answer may come after the call returns.
     */
    void checkSupport(@NotNull String url, @NotNull Function1<? super Boolean, Unit> callback);

    void startPreview();

    void stopPreview();

    void setPublish(boolean isPublish);

    void setSpeakerOn(boolean isEnableSpeaker);

    void leaveChannel();

    void setEnableVideo(boolean isEnableVideo);

    void setMuteLocal(boolean isMuteLocal);

    void setChannelProfile(int channelProfileId);

    void setMusicListener(@Nullable ChatMusicListener musicListener);

    void setAudioProfile(int audioProfileId);

    void release();

    void enableAudio();

    void setVolume(int volumeIndex);

    void stopMusic();

    int getStreamType(@NotNull String roomId);

    void setResolution(int width, int height);

    void switchCamera();

    int getStreamIndex(@Nullable String roomId);

    void setBitrate(int bitrateMin, int bitrateMax);

    int getNetworkQuality();

    void stopRecord();

    // the room's audio channel (ChatRoomRtcManager)

    void joinChannel(@NotNull ClientParamBean params);

    void setHostRole(boolean isHost);

    void setClientListener(@NotNull IClientListener listener);

    void muteLocalAudio(boolean muted);

    void enableLocalAudio(boolean enabled);

    void enableSpeaker(boolean enabled);

    void setRemoteVolume(int volume);

    void setPlaybackVolume(int volume);

    /** Starts the music file at path; 0 when it starts. */
    int playMusic(@NotNull String path);

    /** Moves the playing music file to position (ms). */
    void seekMusic(int position);

    void resumeMusic();

    void pauseMusic();

    void setMusicVolume(int volume);
}
