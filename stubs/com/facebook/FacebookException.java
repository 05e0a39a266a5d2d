// Plain stand-in of the Facebook SDK's error (the SDK is a sign-in service that is not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
