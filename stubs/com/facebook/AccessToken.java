// Plain stand-in of the Facebook SDK's access token (the SDK is a sign-in service that is not rebuilt):
// nobody is signed in to Facebook here, so there is no current token.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
