package hb.tools.env;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server environment of the app: the env code ("0" production, "1" gray, "2"/"21"/"22"/"23"
 * test) and the hosts the app talks to.
 * <p>
 * Every value can be set for a run: a JVM system property "xenv.KEY" or an environment variable
 * "XENV_KEY" (KEY upper-cased, '.' as '_'), or XEnv.set(KEY, value) before the first use. Keys:
 * env, host (API base, ends with "/"), url.h5, url.bet, offline_h5. A run against a stand-in
 * server sets for example -Dxenv.host=http://127.0.0.1:8080/ .
 */
public class XEnv {

    public static final String DEFAULT_HOST = "https://api.hichat.example/";

    private static final Map<String, String> overrides = new ConcurrentHashMap<>();

    public static void set(String key, String value) {
        if (value == null) overrides.remove(key);
        else overrides.put(key, value);
    }

    /** The value of key for this run, else def. */
    public static String getString(String key, String def) {
        String v = overrides.get(key);
        if (v == null) v = System.getProperty("xenv." + key);
        if (v == null) {
            try {
                v = System.getenv("XENV_" + key.toUpperCase().replace('.', '_'));
            } catch (SecurityException ignore) {
            }
        }
        return v != null && !v.isEmpty() ? v : def;
    }

    public static String getString(String key) {
        String def;
        switch (key) {
            case "offline_h5":
                def = getHost() + "h5/offline/";
                break;
            default:
                def = "";
        }
        return getString(key, def);
    }

    /** API base url, ending with "/". */
    public static String getHost() {
        String host = getString("host", DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }

    /** API base url without the trailing "/", for paths that start with one. */
    public static String getApiHost() {
        String host = getHost();
        return host.substring(0, host.length() - 1);
    }

    /** The base url of a web part: "h5" pages, "bet" (ends with "/"). */
    public static String getUrl(String name) {
        switch (name) {
            case "h5":
                return getString("url.h5", getHost() + "h5/");
            case "bet":
                return getString("url.bet", getHost());
            default:
                return getString("url." + name, getHost());
        }
    }

    public static String getEnv() {
        return getString("env", "0");
    }

    public static String getEnvCode() {
        return getEnv();
    }

    public static String getEnvNum() {
        return getEnv();
    }

    public static String getEnvType() {
        return getEnv();
    }

    public static boolean isDevEnv() {
        return "3".equals(getEnv());
    }

    public static boolean isTestEnv() {
        return getEnv().startsWith("2");
    }

    public static boolean isProductEnv() {
        return "0".equals(getEnv());
    }
}
