// Stand-in for the liveness (face) verification SDK, an identity service that can't be had here: it
// installs, gives the device's meta info, and answers every verification with a failure.
package com.aliyun.identity.platform.api;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public final class IdentityPlatform {
    /** The code a verification gets here: the check can't run on this device. */
    public static final int CODE_NOT_SUPPORTED = 2002;

    private static final IdentityPlatform INSTANCE = new IdentityPlatform();

    private Context context;

    private IdentityPlatform() {}

    public static IdentityPlatform getInstance() { return INSTANCE; }

    public void install(Context context) { this.context = context; }

    /** The device's meta info that the server's licence is issued for. */
    public static String getMetaInfo(Context context) {
        return "{\"deviceType\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE
                + "\",\"model\":\"" + Build.MODEL + "\"}";
    }

    public void verify(String transactionId, Map<String, String> params, IdentityCallback callback) {
        callback.response(new IdentityResponse(CODE_NOT_SUPPORTED,
                context == null ? "not installed" : "liveness check not supported"));
    }
}
