package hb.common.widget.webview.offline.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a block on the main thread (at once when already there). */
public class XWebOfflineHandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
