package com.veltavio.bytedance.util;

import android.util.Log;

/** Log lines of the ByteDance effects code. */
public final class LogUtils {
    private static final String TAG = "EffectsSDK";

    private LogUtils() {
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
