// Plain stand-in of the Facebook SDK's Graph API error (the SDK is a sign-in service that is not rebuilt).
package com.facebook;

public class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
