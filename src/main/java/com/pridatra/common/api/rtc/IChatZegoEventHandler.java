/*
 * Declares the Zego Express callbacks that listeners in this module implement. They cover room,
 * user and stream changes, publishing and playing state, quality, sound level and device errors.
 * Payloads use the SDK's enum and entity types directly, so implementers also depend on the Zego
 * Express library. Every object parameter, including the JSONObject extras, is marked nullable.
 * SimpleZegoEventHandler provides empty bodies for every method.
 */
package com.pridatra.common.api.rtc;

import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoDeviceType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 即构事件处理器
 */
public interface IChatZegoEventHandler {
    /**
     * Receives a single float, unlike onSoundLevelUpdate, which carries a map keyed by string.
     */
    void onCaptureVolume(float volume);

    void onPublisherError(int p0, @Nullable String p1, @Nullable String p2);

    void onPlayerQualityUpdate(@Nullable String p0, @Nullable ZegoPlayStreamQuality p1);

    void onPublishQualityChanged(@Nullable String p0, @Nullable ZegoStreamQualityLevel p1, @Nullable ZegoStreamQualityLevel p2);

    void onPlayerMediaEvent(@Nullable String p0, int p1);

    void onSoundLevelUpdate(@Nullable HashMap<String, Float> p0);

    void onPublisherStateUpdate(@Nullable String p0, @Nullable ZegoPublisherState p1, int p2, @Nullable JSONObject p3);

    void onPublisherRelayStop(@Nullable String p0);

    void onRemoteDeviceStateUpdate(@Nullable String p0, @Nullable ZegoRemoteDeviceState p1);

    void onSoundLevelInfo(@Nullable ZegoSoundLevelInfo p0);

    void onPlayerStateUpdate(@Nullable String p0, @Nullable ZegoPlayerState p1, int errorCode, @Nullable JSONObject p3);

    void onDeviceError(@Nullable ZegoDeviceExceptionType p0, @Nullable ZegoDeviceType p1, @Nullable String p2);

    void onDebugError(int errorCode);

    /**
     * The ZegoUpdateType says whether the listed streams were added or deleted, so the list alone
     * does not tell which.
     */
    void onRoomStreamUpdate(@Nullable String p0, @Nullable ZegoUpdateType p1, @Nullable ArrayList<ZegoStream> p2, @Nullable JSONObject p3);

    void onRoomUserUpdate(@Nullable String p0, @Nullable ZegoUpdateType p1, @Nullable ArrayList<ZegoUser> p2);

    /**
     * Reports a room's state change as a reason enum plus an int errorCode, with nullable extended
     * JSON.
     */
    void onRoomStateUpdate(@Nullable String p0, @Nullable ZegoRoomStateChangedReason p1, int errorCode, @Nullable JSONObject p3);
}
