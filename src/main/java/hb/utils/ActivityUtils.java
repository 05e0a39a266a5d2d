/*
 * Lookups over the activity list that Utils keeps. The topmost alive activity is found by walking
 * the list from its end. Class lookups compare exact runtime classes, so subclasses do not match.
 * A Context is resolved to its Activity by unwrapping ContextWrapper base contexts, and finishing
 * skips activities that are already finishing.
 */
package hb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

/**
 * The activity stack kept by {@link Utils}: the top activity, lookups and finishing by class.
 * Short names: P = getTopActivity, Q = isActivityAlive, U = isActivityExistsInStack,
 * d = finishActivity(Class).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static List<Activity> getActivityList() {
        return Utils.getActivityList();
    }

    /**
     * Walks from the last entry toward the first and skips entries that are finishing or
     * destroyed. Returns null when none is alive or the list is empty.
     */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (isActivityAlive(activity)) return activity;
        }
        return null;
    }

    public static Activity P() {
        return getTopActivity();
    }

    public static boolean isActivityAlive(Context context) {
        Activity activity = getActivityByContext(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean Q(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        // A context that no Activity backs, such as the Application, counts as alive.
        if (getActivityByContext(context) == null) return true;
        return isActivityAlive(context);
    }

    /**
     * Returns null on a context that is not a wrapper, or on a wrapper whose base is itself, which
     * keeps the loop from spinning forever.
     */
    public static Activity getActivityByContext(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        return findActivity(clz) != null;
    }

    public static boolean U(Class<? extends Activity> clz) {
        return isActivityExistsInStack(clz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T findActivity(Class<T> clz) {
        if (clz == null) return null;
        for (Activity activity : Utils.getActivityList()) {
            // getClass() == clz is an exact match, so a subclass instance is not found. The first
            // non-finishing match in list order wins.
            if (activity.getClass() == clz && !activity.isFinishing()) return (T) activity;
        }
        return null;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    /**
     * Finishes every instance of that exact class in the list, not just the first.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        if (clz == null) return;
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass() == clz) finishActivity(activity);
        }
    }

    public static void d(Class<? extends Activity> clz) {
        finishActivity(clz);
    }
}
