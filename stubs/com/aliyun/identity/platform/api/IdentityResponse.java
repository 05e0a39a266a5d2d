// Stand-in for the liveness verification SDK's result (see IdentityPlatform).
package com.aliyun.identity.platform.api;

public final class IdentityResponse {
    public final int code;
    public final String message;

    public IdentityResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
