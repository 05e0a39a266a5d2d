// Stand-in for the liveness verification SDK's callback (see IdentityPlatform).
package com.aliyun.identity.platform.api;

public interface IdentityCallback {
    boolean response(IdentityResponse result);
}
