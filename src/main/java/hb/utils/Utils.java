/*
 * Keeps the process Application for the package's other helpers. After init, activity lifecycle
 * callbacks keep ACTIVITY_LIST ordered with the most recently created, started or resumed activity
 * last, and count started activities to switch between foreground and background and notify the
 * status listeners. getApp asks ActivityThread for the current Application through reflection and
 * calls init again when it differs from the stored one.
 */
package hb.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application and tracks the activity stack and the app's foreground state.
 */
public final class Utils {

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    /**
     * The last element is the top activity; every access in this class holds its lock.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();
    /**
     * Copy-on-write, so a listener can remove itself during a foreground or background callback.
     */
    static final List<OnAppStatusChangedListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Started minus stopped activities; it reaching zero signals the background.
     */
    private static int sForegroundCount = 0;
    /**
     * Starts true, so the first activity start fires onForeground.
     */
    private static boolean sBackground = true;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
            // Only the first start after a background period notifies; starts while already in the
            // foreground just raise the count.
            if (sBackground) {
                sBackground = false;
                for (OnAppStatusChangedListener l : STATUS_LISTENERS) l.onForeground(activity);
            }
            sForegroundCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sForegroundCount--;
            // On a configuration change the activity is stopped and a new instance is started;
            // returning here skips the background report, and the new start raises the count again
            // without a second onForeground.
            if (activity.isChangingConfigurations()) return;
            // Clamped at zero in case stops outnumber the starts seen, for example when init runs
            // after an activity has already started.
            if (sForegroundCount <= 0) {
                sForegroundCount = 0;
                sBackground = true;
                for (OnAppStatusChangedListener l : STATUS_LISTENERS) l.onBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITY_LIST) {
                // Only destruction removes an activity; stopped ones stay in the list.
                ACTIVITY_LIST.remove(activity);
            }
        }
    };

    private Utils() {
    }

    /**
     * Moves the activity to the end: with [A, B], resuming A gives [B, A]; when it is already last
     * nothing changes.
     */
    private static void setTop(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            if (!ACTIVITY_LIST.isEmpty() && ACTIVITY_LIST.getLast() == activity) return;
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    public static void init(Context context) {
        if (context == null) return;
        Application app = (Application) context.getApplicationContext();
        // Fallback when getApplicationContext returns null and the context is itself the
        // Application.
        if (app == null && context instanceof Application) app = (Application) context;
        // The same Application again is a no-op, so repeated init calls do not register the
        // callbacks twice.
        if (app == null || sApp == app) return;
        // Switching to another Application drops the old callbacks and resets the stack and
        // foreground state before re-registering.
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.clear();
            }
            sForegroundCount = 0;
            sBackground = true;
        }
        sApp = app;
        sApp.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    private static java.lang.reflect.Method sCurrentApplication;

    /** The running Application (the one given to init, unless the process now runs another). */
    public static Application getApp() {
        try {
            // The reflective Method is looked up once and cached.
            if (sCurrentApplication == null) {
                @SuppressLint("PrivateApi")
                Class<?> at = Class.forName("android.app.ActivityThread");
                sCurrentApplication = at.getMethod("currentApplication");
            }
            Object app = sCurrentApplication.invoke(null);
            // Any reflection failure is ignored, and the stored Application is returned, which is
            // null if init was never reached.
            if (app instanceof Application && app != sApp) init((Application) app);
        } catch (Throwable ignored) {
        }
        return sApp;
    }

    static List<Activity> getActivityList() {
        synchronized (ACTIVITY_LIST) {
            // Returns a copy, so callers can iterate without the lock while the callbacks keep
            // changing the list.
            return new LinkedList<>(ACTIVITY_LIST);
        }
    }

    static boolean isForeground() {
        return !sBackground;
    }

    static void addOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        // Null and duplicate listeners (by equals) are ignored.
        if (listener != null && !STATUS_LISTENERS.contains(listener)) STATUS_LISTENERS.add(listener);
    }

    static void removeOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        STATUS_LISTENERS.remove(listener);
    }
}
