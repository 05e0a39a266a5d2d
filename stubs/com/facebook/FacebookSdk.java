// Plain stand-in of the Facebook SDK's entry (Facebook sign-in, share and app events are a service that is
// not rebuilt): sdkInitialize marks the SDK started and calls back at once; nothing leaves the machine.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile boolean autoLogAppEventsEnabled = true;

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context applicationContext) {
        sdkInitialize(applicationContext, null);
    }

    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }
}
