package hb.utils.kvcache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import hb.utils.Utils;

/**
 * Key-value cache kept in SharedPreferences (file "kv_cache").
 */
public final class KVCacheUtils {

    private static final String NAME = "kv_cache";
    private static volatile SharedPreferences sp;
    private static volatile Context owner;

    private KVCacheUtils() {
    }

    /** May be called with a base context (before the Application is ready). */
    public static void init(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        sp = (app != null ? app : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
        owner = app;
    }

    private static SharedPreferences sp() {
        Context app = Utils.getApp();
        if (sp == null || (app != null && owner != app)) {
            sp = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            owner = app;
        }
        return sp;
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    // ---- read ----

    public static boolean getBoolean(String key, boolean def) {
        try {
            return sp().getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        try {
            return sp().getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static long getLong(String key, long def) {
        try {
            return sp().getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static float getFloat(String key, float def) {
        try {
            return sp().getFloat(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        try {
            return sp().getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static Set<String> getStringSet(String key, Set<String> def) {
        try {
            Set<String> set = sp().getStringSet(key, def);
            return set == null ? null : new HashSet<>(set);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static long decodeLong(String key, long def) {
        return getLong(key, def);
    }

    // ---- write ----

    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp().edit().putBoolean(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putInt(String key, int value) {
        SharedPreferences.Editor editor = sp().edit().putInt(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putLong(String key, long value) {
        SharedPreferences.Editor editor = sp().edit().putLong(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putFloat(String key, float value) {
        SharedPreferences.Editor editor = sp().edit().putFloat(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = sp().edit().putString(key, value);
        editor.apply();
        return editor;
    }

    public static SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = sp().edit().putStringSet(key, value);
        editor.apply();
        return editor;
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static void put(String key, float value) {
        putFloat(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, Set<String> value) {
        putStringSet(key, value);
    }

    public static void encode(String key, long value) {
        putLong(key, value);
    }

    public static void encode(String key, int value) {
        putInt(key, value);
    }

    public static void encode(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void encode(String key, String value) {
        putString(key, value);
    }
}
