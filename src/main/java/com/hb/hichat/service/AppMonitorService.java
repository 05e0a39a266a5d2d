/*
 * Contract, registered under the AppMonitorService protocol name, for starting the app's
 * monitoring and diagnostics tools: crash reporting seeded with device, user, channel, version and
 * login details, block and sampling monitors, a crash screen, and an app upload.
 */
package com.hb.hichat.service;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description : 监控、分析 服务
 */
@Protocol("AppMonitorService")
@Keep
public interface AppMonitorService {
    void initDidiKit();

    void initStetho(@Nullable Context context);

    void initSentry(@NotNull Application app, @NotNull Map<String, String> jsonMap,
        @NotNull String deviceId, @NotNull String userId, @NotNull String channelId,
        @NotNull String appVersion, @NotNull String deviceName, @NotNull String loginType);

    void initCrashActivity(@Nullable Context context);

    void startBlockDetect();

    void startMonitorSampler();

    void uploadApp(@NotNull Context context);

}
