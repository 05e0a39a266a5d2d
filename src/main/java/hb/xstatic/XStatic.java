package hb.xstatic;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringRes;

import hb.xstatic.core.viewcreater.XViewCreater;
import hb.xstatic.tools.XEventBus;
import hb.xstatic.tools.http.IHttpStrategy;
import hb.xstatic.tools.http.XHttp;

/**
 * Entry of the xstatic framework: holds the application context and the pluggable parts (event
 * bus, http strategy, view creator) that the app sets up at start.
 */
public class XStatic {

    public static Context context;

    /** When true, fragments register on the event bus in onCreate, else once their view is ready. */
    public static boolean registerEventBusOnCreate = false;

    public static OnRestartListener restartListener;

    public interface OnRestartListener {
        void onRestart(Activity activity);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static void setEventBus(XEventBus.IEventBus eventBus) {
        XEventBus.setEventBus(eventBus);
    }

    public static void setHttpStrategy(IHttpStrategy strategy) {
        XHttp.setStrategy(strategy);
    }

    public static void setViewCreater(XViewCreater viewCreater) {
        XViewCreater.setInstance(viewCreater);
    }
}
