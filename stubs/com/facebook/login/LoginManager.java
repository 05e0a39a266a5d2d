// Plain stand-in of the Facebook SDK's LoginManager (Facebook sign-in is a sign-in service that is not
// rebuilt; the whole SDK is a stand-in in stubs/com/facebook). It keeps the callbacks that the app
// registers and refuses every login through them (onError), so the login screen takes its own error path.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginManager {
    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public final void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public final void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /** No Facebook sign-in here: each registered callback hears that the login failed. */
    public final void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        for (FacebookCallback<LoginResult> callback : new ArrayList<>(callbacks.values())) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}
