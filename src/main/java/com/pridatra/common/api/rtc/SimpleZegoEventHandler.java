/*
 * Implements every IChatZegoEventHandler callback with an empty body, so listeners extend it and
 * override only the Zego events they handle. It holds no state and does nothing, so one instance
 * can be shared or passed wherever a handler is required but no reaction is wanted.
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

public class SimpleZegoEventHandler implements IChatZegoEventHandler {
    @Override
    public void onCaptureVolume(float volume) {
    }

    @Override
    public void onPublisherError(int p0, @Nullable String p1, @Nullable String p2) {
    }

    @Override
    public void onPlayerQualityUpdate(@Nullable String p0, @Nullable ZegoPlayStreamQuality p1) {
    }

    @Override
    public void onPublishQualityChanged(@Nullable String p0, @Nullable ZegoStreamQualityLevel p1, @Nullable ZegoStreamQualityLevel p2) {
    }

    @Override
    public void onPlayerMediaEvent(@Nullable String p0, int p1) {
    }

    /**
     * The map arrives as passed, possibly null, so an override that iterates it must check for
     * null first.
     */
    @Override
    public void onSoundLevelUpdate(@Nullable HashMap<String, Float> p0) {
    }

    @Override
    public void onPublisherStateUpdate(@Nullable String p0, @Nullable ZegoPublisherState p1, int p2, @Nullable JSONObject p3) {
    }

    @Override
    public void onPublisherRelayStop(@Nullable String p0) {
    }

    @Override
    public void onRemoteDeviceStateUpdate(@Nullable String p0, @Nullable ZegoRemoteDeviceState p1) {
    }

    @Override
    public void onSoundLevelInfo(@Nullable ZegoSoundLevelInfo p0) {
    }

    /**
     * The parameter is named p2 here but errorCode in the interface; Java matches overrides by
     * types, so a subclass may use either name.
     */
    @Override
    public void onPlayerStateUpdate(@Nullable String p0, @Nullable ZegoPlayerState p1, int p2, @Nullable JSONObject p3) {
    }

    @Override
    public void onDeviceError(@Nullable ZegoDeviceExceptionType p0, @Nullable ZegoDeviceType p1, @Nullable String p2) {
    }

    /**
     * The body is empty, as everywhere in this class, so an override need not call super.
     */
    @Override
    public void onDebugError(int errorCode) {

    }

    /**
     * The update type, stream list and extended JSON are ignored here; an override receives them
     * unchanged.
     */
    @Override
    public void onRoomStreamUpdate(@Nullable String p0, @Nullable ZegoUpdateType p1, @Nullable ArrayList<ZegoStream> p2, @Nullable JSONObject p3) {
    }

    @Override
    public void onRoomUserUpdate(@Nullable String p0, @Nullable ZegoUpdateType p1, @Nullable ArrayList<ZegoUser> p2) {
    }

    @Override
    public void onRoomStateUpdate(@Nullable String p0, @Nullable ZegoRoomStateChangedReason p1, int errorCode, @Nullable JSONObject p3) {
    }
}
