package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** The app's build values; answered by @ProtocolImpl("BuildConfigService"). */
@Keep
@Protocol("BuildConfigService")
public interface BuildConfigService {
    String apiEnv();

    String versionName();

    String buildTime();
}
