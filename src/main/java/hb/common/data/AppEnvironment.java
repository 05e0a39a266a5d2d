package hb.common.data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hb.tools.env.XEnv;

/**
 * Build and runtime flags of the app (debug, logging, font scaling, clone/mode codes) and the
 * app's storage folders. The app sets them at start.
 */
public class AppEnvironment {

    public static boolean isDebug = false;
    public static boolean debug = false;
    public static boolean logEnabled = false;
    public static boolean isEnabled = false;
    public static boolean allowFontScale = false;

    public static String appCode = "1";
    public static String appClone = "1";
    public static String cloned = "1";
    public static String cloneFlag = "1";
    /** Safe-mode code: "4", "5" are the special modes of SafeModeHelper. */
    public static String appMode = "0";
    public static String appScheme = "hichat";
    public static String scheme = "hichat";
    public static String buildId = "";

    /** Request-config values: channel, app code, clone code. */
    public static String requestChannel = "";
    public static String requestAppCode = "1";
    public static String requestCloneCode = "1";
    /** Http logging on; client request limiting on. */
    public static boolean httpLogEnabled = false;
    public static boolean requestLimitEnabled = false;

    /** Hosts whose pages may use the app's JS bridge. */
    public static List<String> safeHosts = new ArrayList<>();

    public static Context context;

    public static void init() {
        requestAppCode = appCode;
        requestCloneCode = cloned;
    }

    public static void setDebug(boolean isDebug) {
        AppEnvironment.isDebug = isDebug;
        AppEnvironment.debug = isDebug;
        AppEnvironment.logEnabled = isDebug;
    }

    public static String getEnvironment() {
        return XEnv.getEnv();
    }

    /** Path of the app's files folder (needs ApplicationHelper.init). */
    public static String getStorageDir() {
        Context ctx = ApplicationHelper.getContext();
        File dir = ctx != null ? ctx.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), "hichat");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getCacheRootDir() {
        Context ctx = ApplicationHelper.getContext();
        File dir = ctx != null ? ctx.getCacheDir() : new File(System.getProperty("java.io.tmpdir"), "hichat-cache");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
