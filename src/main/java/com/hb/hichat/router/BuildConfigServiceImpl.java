/*
 * Reports build facts through the BuildConfigService protocol as fixed literals: online API
 * environment, not debug, not a module app, plus constant version and build identifiers.
 */
package com.hb.hichat.router;

import androidx.annotation.Keep;

import com.protocol.annotation.ProtocolImpl;

@Keep
@ProtocolImpl("BuildConfigService")
public class BuildConfigServiceImpl {
    public String apiEnv() {
        return "ONLINE";
    }

    public boolean isDebug() {
        return false;
    }

    public int versionCode() {
        return 244;
    }

    public String versionName() {
        return "2.4.4";
    }

    public String buildTime() {
        return "2025-01-15 21:36:38";
    }

    public boolean isModuleApp() {
        return false;
    }

    public String getBuildId() {
        return "20250115213633";
    }
}
