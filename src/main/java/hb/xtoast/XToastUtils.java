/*
 * Shows toasts from any thread. It builds the toast in a runnable that runs on the main thread,
 * either at once or posted through MAIN. Calling init first sets the context and the placement
 * style.
 */
package hb.xtoast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts from any thread, shown on the main thread with the style given to init.
 */
public final class XToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application app;
    private static IToastStyle style = new TaquToastStyle();
    private static Object callback;
    private static boolean debug;
    private static Toast current;

    private XToastUtils() {
    }

    /**
     * @param callback the app's toast hooks (kept for it)
     */
    public static void init(Application application, IToastStyle toastStyle, Object callback) {
        app = application;
        if (toastStyle != null) style = toastStyle;
        XToastUtils.callback = callback;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void show(CharSequence text) {
        showWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / LENGTH_LONG, or milliseconds (above 2000 shows long)
     */
    public static void showWithDuration(CharSequence text, int duration) {
        // Null or empty text shows nothing, and nothing is logged.
        if (TextUtils.isEmpty(text)) return;
        // Both the constant and raw milliseconds are accepted. For example, 3000 or LENGTH_LONG
        // gives a long toast, while 2000 or LENGTH_SHORT gives a short one.
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (debug) Log.d("XToastUtils", text.toString());
        Runnable r = () -> {
            // If init was never called, the app object from Utils is used instead; if neither is
            // available, nothing shows.
            Application context = app != null ? app : hb.utils.Utils.getApp();
            if (context == null) return;
            // The previous toast is cancelled, so only the newest one stays on screen. current is
            // only touched inside this runnable, which runs on the main thread.
            if (current != null) current.cancel();
            current = Toast.makeText(context, text, length);
            current.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
