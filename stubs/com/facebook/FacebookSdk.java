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

    /** The start-up task's name for starting the SDK (sdkInitialize without a callback). */
    public static void V(Context applicationContext) {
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

    /** The start-up task's name for turning the automatic app events on or off. */
    public static void k0(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }
}
