package hb.common.widget.webview.offline.utils;

import java.io.File;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageFileInfo;

/** Files of the offline packages: each package under &lt;rootDir&gt;/xweb_offline/&lt;id&gt;/. */
public class XWebOfflinePackageUtil {
    public static final String DIR_NAME = "xweb_offline";

    public static File getOfflineRootDir() {
        return new File(XWebOfflineManager.getInstance().getRootDir(), DIR_NAME);
    }

    public static XWebOfflinePackageFileInfo getPackageFileInfo(XWebOfflinePackageBean bean) {
        return new XWebOfflinePackageFileInfo(new File(getOfflineRootDir(), bean.getId()), bean);
    }

    /**
     * The path of url relative to the package url prefix, or null when url is not under it. Scheme,
     * query and fragment are not compared; an empty rest (the prefix itself, or a folder) is
     * index.html.
     */
    public static String relativePath(String prefix, String url) {
        if (prefix == null || prefix.isEmpty() || url == null) {
            return null;
        }
        String p = stripUrl(prefix);
        String u = stripUrl(url);
        if (!u.startsWith(p)) {
            return null;
        }
        String rest = u.substring(p.length());
        // "a/b" must not match "a/bc": the prefix ends at a path separator.
        if (!p.endsWith("/") && !rest.isEmpty() && !rest.startsWith("/")) {
            return null;
        }
        while (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        if (rest.isEmpty() || rest.endsWith("/")) {
            rest = rest + "index.html";
        }
        if (rest.contains("..")) {
            return null;
        }
        return rest;
    }

    private static String stripUrl(String url) {
        String s = url;
        int cut = s.indexOf('#');
        if (cut >= 0) s = s.substring(0, cut);
        cut = s.indexOf('?');
        if (cut >= 0) s = s.substring(0, cut);
        cut = s.indexOf("://");
        if (cut >= 0) s = s.substring(cut + 3);
        return s;
    }
}
