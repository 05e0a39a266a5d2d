package hb.coffee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import hb.coffee.bean.CoffeeMenuItemBean;
import hb.coffee.bean.XCoffeeConfig;
import hb.tools.env.XEnv;

/**
 * Dev tools ("coffee"): a menu for testers, on only when its config enables it (dev channels,
 * dev env) or start() turns it on. Its values are kept in the "xcoffee" preferences; the mock
 * switch (mockEnabled) marks requests to be answered by the mock server.
 */
public class XCoffee {

    private static final String PREFS = "xcoffee";
    private static final String KEY_MOCK = "xdevtools_mock";
    private static final String KEY_ENV = "xdevtools_switch_env";

    public static boolean mockEnabled;

    private static XCoffeeConfig config;
    private static Context appContext;
    private static String appCode = "";
    private static boolean shown;

    public static void init(Context context, XCoffeeConfig coffeeConfig) {
        appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = coffeeConfig == null ? new XCoffeeConfig() : coffeeConfig;
        if (appContext != null) setMock(prefs(appContext).getBoolean(KEY_MOCK, false));
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static boolean isEnabled() {
        return config != null && config.enabled;
    }

    public static void setAppCode(String code) {
        appCode = code == null ? "" : code;
    }

    /** Turns the dev tools on (the approved online case). */
    public static void start() {
        if (config == null) config = new XCoffeeConfig();
        config.enabled = true;
        shown = true;
    }

    /** Makes the tools reachable (the menu opens with open()). */
    public static void show() {
        if (isEnabled()) shown = true;
    }

    public static boolean isShown() {
        return shown;
    }

    /** A stored dev-tools value, null if none. */
    public static String getValue(Context context, String key) {
        Context c = context != null ? context : appContext;
        return c == null ? null : prefs(c).getString(key, null);
    }

    /** Opens the dev-tools menu: the visible items, tapping the mock item switches it. */
    public static void open(Context context) {
        if (context == null || !isEnabled()) return;
        List<CoffeeMenuItemBean> items = new ArrayList<>();
        for (CoffeeMenuItemBean item : new CoffeeMenuItemBean[]{
                new CoffeeMenuItemBean(KEY_ENV, "env: " + XEnv.getEnv() + " (" + appCode + ")"),
                new CoffeeMenuItemBean(KEY_MOCK, "mock: " + (mockEnabled ? "on" : "off"))}) {
            if (config.filter == null || config.filter.isVisible(item)) items.add(item);
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).getTitle();
        new AlertDialog.Builder(context).setItems(titles, (dialog, which) -> {
            if (KEY_MOCK.equals(items.get(which).getKey())) {
                setMock(!mockEnabled);
                prefs(context).edit().putBoolean(KEY_MOCK, mockEnabled).apply();
            }
        }).show();
    }

    private static void setMock(boolean on) {
        mockEnabled = on;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
