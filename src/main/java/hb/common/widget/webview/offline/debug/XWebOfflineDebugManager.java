package hb.common.widget.webview.offline.debug;

import java.util.ArrayList;
import java.util.List;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.utils.XWebOfflinePackageUtil;

/**
 * What the offline debug panel shows and switches: the urls served from module and base packages
 * (recorded in debug builds, newest first, at most MAX_MATCHES each), the package folders on disk,
 * and whether module / base matching is on.
 */
public class XWebOfflineDebugManager {
    public static final int MAX_MATCHES = 100;

    private static volatile boolean moduleEnabled = true;
    private static volatile boolean baseEnabled = true;

    private final List<XWebOfflineDebugMatchBean> moduleMatches = new ArrayList<>();
    private final List<XWebOfflineDebugMatchBean> baseMatches = new ArrayList<>();

    public static boolean isModuleEnabled() {
        return moduleEnabled;
    }

    public static void setModuleEnabled(boolean enabled) {
        moduleEnabled = enabled;
    }

    public static boolean isBaseEnabled() {
        return baseEnabled;
    }

    public static void setBaseEnabled(boolean enabled) {
        baseEnabled = enabled;
    }

    public void addMatch(boolean base, String url, String filePath) {
        List<XWebOfflineDebugMatchBean> list = base ? baseMatches : moduleMatches;
        synchronized (list) {
            list.add(0, new XWebOfflineDebugMatchBean(url, filePath, System.currentTimeMillis()));
            if (list.size() > MAX_MATCHES) list.remove(list.size() - 1);
        }
    }

    public List<XWebOfflineDebugMatchBean> getModuleMatchList() {
        synchronized (moduleMatches) {
            return new ArrayList<>(moduleMatches);
        }
    }

    public List<XWebOfflineDebugMatchBean> getBaseMatchList() {
        synchronized (baseMatches) {
            return new ArrayList<>(baseMatches);
        }
    }

    /** The ready packages with their unpacked folders. */
    public List<XWebOfflineDebugFileBean> getFileList() {
        List<XWebOfflineDebugFileBean> list = new ArrayList<>();
        for (XWebOfflinePackageBean bean : XWebOfflineManager.getInstance().getPackages()) {
            String path = XWebOfflinePackageUtil.getPackageFileInfo(bean).getCurFile().getAbsolutePath();
            list.add(new XWebOfflineDebugFileBean(bean, path));
        }
        return list;
    }
}
