// Plain stand-in of the Facebook SDK's result callback (the SDK is a sign-in service that is not rebuilt).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
