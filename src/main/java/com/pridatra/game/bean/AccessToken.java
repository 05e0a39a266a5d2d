package com.pridatra.game.bean;

import androidx.annotation.Keep;

/** The game partner's login token for the current user, appended to the game url. */
@Keep
public class AccessToken {
    private String accessToken;
    private String openId;
    private String refreshToken;
    private Long expireAt;
    private String serviceNode;

    public String getAccessToken() { return accessToken; }
    public String getOpenId() { return openId; }
    public String getRefreshToken() { return refreshToken; }
    public Long getExpireAt() { return expireAt; }
    public String getServiceNode() { return serviceNode; }
}
