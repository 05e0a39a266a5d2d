/*
 * Finds the current top activity through the configured notify interface and, unless that screen
 * is finishing or its class is intercepted, adds a text banner to its decor view that removes
 * itself after SHOW_MILLIS or on a tap. The two public entry points differ only in what a tap
 * does: start an intent from that activity, or call the given listener.
 */
package hb.xnotification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Shows in-app notifications: a banner at the top of the current screen for a few seconds; a tap
 * opens the notification's intent (or runs its listener). Screens of the intercepted classes get
 * no banner.
 */
public class AppInnerNotifyShowUtils {

    public static final long SHOW_MILLIS = 3000;
    /**
     * Copy-on-write set: lookups need no lock, and adding a class twice keeps one entry.
     */
    private static final Set<Class<?>> interceptClasses = new CopyOnWriteArraySet<>();

    public static void addInterceptNotShowClass(Class<?> clazz) {
        if (clazz != null) interceptClasses.add(clazz);
    }

    private static Activity topActivity() {
        XNotification.DefaultConfig config = XNotification.sDefaultConfig;
        if (config == null || config.mAppNotifyInterface == null) return null;
        Activity activity = config.mAppNotifyInterface.getTopActivity();
        // Matching uses the exact class, so a subclass of an intercepted screen still gets
        // banners.
        if (activity == null || activity.isFinishing() || interceptClasses.contains(activity.getClass())) return null;
        return activity;
    }

    public static void showChatMessageNotify(AppInnerNotifyBean bean, Intent intent) {
        final Activity activity = topActivity();
        if (activity == null) return;
        show(activity, bean, v -> {
            // A null intent still closes the banner, since the click handler in show removes it
            // first.
            if (intent != null) activity.startActivity(intent);
        });
    }

    public static void showAppNotify(AppInnerNotifyBean bean, View.OnClickListener listener) {
        Activity activity = topActivity();
        if (activity == null) return;
        show(activity, bean, listener);
    }

    /** The banner view over activity's content; removed after SHOW_MILLIS or a tap. */
    public static View show(Activity activity, AppInnerNotifyBean bean, View.OnClickListener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView banner = new TextView(activity);
        banner.setTag("xnotification_banner");
        banner.setBackgroundColor(Color.argb(230, 40, 40, 40));
        banner.setTextColor(Color.WHITE);
        // Twelve density-independent pixels converted to device pixels: at density 2.0 this is 24.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad, pad, pad);
        banner.setText(bean.title + "\n" + bean.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        banner.setOnClickListener(v -> {
            decor.removeView(banner);
            if (listener != null) listener.onClick(v);
        });
        decor.addView(banner, lp);
        banner.postDelayed(() -> decor.removeView(banner), SHOW_MILLIS);
        return banner;
    }
}
