/*
 * Holds the shared state of the offline packages in one instance, used by the client entry, the
 * flows and the executor tasks. init stores the params and the application context, then rebuilds
 * the package map from the version folders on disk. register and onPackageReady add versions as
 * downloads finish. match walks the map to turn a page url into a local file. Before init, params
 * is null: match returns null and the getters return fallback values.
 */
package hb.common.widget.webview.offline;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageFileInfo;
import hb.common.widget.webview.offline.debug.XWebOfflineDebugManager;
import hb.common.widget.webview.offline.download.IWebOfflineDownLoader;
import hb.common.widget.webview.offline.flow.XWebOfflineResourceFlow;
import hb.common.widget.webview.offline.listener.IWebOfflineListener;
import hb.common.widget.webview.offline.log.XWebOfflineLogger;
import hb.common.widget.webview.offline.threadpool.IWebOfflineExecutorProvider;
import hb.common.widget.webview.offline.utils.XWebOfflinePackageUtil;
import hb.utils.FileUtils;
import hb.utils.GsonUtils;

/**
 * State of the offline packages: the params, the flows running, the packages ready on disk (one
 * version per id) and the modules switched off. match(url) maps a page url to its local file.
 */
public class XWebOfflineManager {
    public static final String TAG = "XWebOfflineManager";
    /** Written into each unpacked version folder, so the packages are known again after a restart. */
    public static final String PACKAGE_INFO_FILE = "xweb_package.json";

    private static final XWebOfflineManager INSTANCE = new XWebOfflineManager();

    public static XWebOfflineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until init and written only there. It is volatile so every thread sees the params once
     * init has run.
     */
    private volatile XWebOfflineParams params;
    /**
     * The application context is stored rather than the one passed in, so this singleton does not
     * keep a short-lived context such as an Activity alive.
     */
    private Context context;
    private final List<XWebOfflineResourceFlow> resourceFlows = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keyed by package id, with one served version per id. It is written by executor tasks and
     * read by match, hence the concurrent map.
     */
    private final Map<String, XWebOfflinePackageBean> packages = new ConcurrentHashMap<>();
    /**
     * Holds the ids of modules switched off by the change push. An id that is absent counts as
     * enabled.
     */
    private final Set<String> disabledModules = ConcurrentHashMap.newKeySet();
    private final XWebOfflineDebugManager debugManager = new XWebOfflineDebugManager();
    private IWebOfflineExecutorProvider defaultProvider;

    void init(Context context, XWebOfflineParams params) {
        this.context = context == null ? null : context.getApplicationContext();
        this.params = params;
        // The packages are those under this root folder.
        packages.clear();
        // Because the map is cleared first, a repeated init keeps no package from an earlier root;
        // loading then refills it from disk.
        loadLocalPackages();
    }

    public boolean isInited() {
        return params != null;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return params != null && params.isDebug();
    }

    public String getRootDir() {
        return params == null ? "" : params.getRootDir();
    }

    public String getEnv() {
        // "0" matches the default debugFlag in XWebOfflineParams.
        return params == null ? "0" : params.getDebugFlag();
    }

    public IWebOfflineDownLoader getDownloader() {
        return params == null ? null : params.getDownloader();
    }

    public IWebOfflineListener getListener() {
        return params == null ? null : params.getListener();
    }

    public synchronized IWebOfflineExecutorProvider getExecutorProvider() {
        // A provider from the params always wins over the built-in one.
        if (params != null && params.getExecutorProvider() != null) {
            return params.getExecutorProvider();
        }
        if (defaultProvider == null) {
            // Created once and reused on every later call. With a single thread, the tasks run one
            // at a time in the order they were submitted.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            defaultProvider = () -> executor;
        }
        return defaultProvider;
    }

    public List<XWebOfflineResourceFlow> getResourceFlows() {
        return resourceFlows;
    }

    public XWebOfflineDebugManager getDebugManager() {
        return debugManager;
    }

    /** The packages ready on disk. */
    public Collection<XWebOfflinePackageBean> getPackages() {
        // Returns a live view of the map values, not a copy.
        return packages.values();
    }

    public void setModuleEnabled(String moduleId, boolean enabled) {
        // A null id is ignored. isModuleEnabled treats null as enabled, so packages without a
        // module id are never switched off.
        if (moduleId == null) return;
        if (enabled) disabledModules.remove(moduleId);
        else disabledModules.add(moduleId);
    }

    public boolean isModuleEnabled(String moduleId) {
        return moduleId == null || !disabledModules.contains(moduleId);
    }

    /** A package's files are unpacked: serve them from now on and tell the listener. */
    public void onPackageReady(XWebOfflinePackageBean bean, int downloadSource) {
        // The package is registered before the listener hears of it, so it can already be served.
        // The listener is told even when register keeps a higher version.
        register(bean);
        IWebOfflineListener listener = getListener();
        if (listener != null) listener.onPackageReady(bean, downloadSource);
    }

    /**
     * Makes bean the served version of its id (a lower version than the one registered is ignored)
     * and deletes the other version folders of that id.
     */
    public void register(XWebOfflinePackageBean bean) {
        XWebOfflinePackageBean old = packages.get(bean.getId());
        // An equal version replaces the old one. For example, with 3 registered, 2 is ignored and
        // 3 replaces the bean.
        if (old != null && old.getVersionCode() > bean.getVersionCode()) {
            return;
        }
        packages.put(bean.getId(), bean);
        XWebOfflineLogger.log(TAG, "register -> ", bean);
        XWebOfflinePackageFileInfo info = XWebOfflinePackageUtil.getPackageFileInfo(bean);
        // Lists every version folder of this id. The result is null when the folder is missing or
        // cannot be read.
        File[] others = info.getRootDir().listFiles();
        if (others == null) return;
        String keep = info.getCurFile().getName();
        for (File f : others) {
            // Plain files and folders ending in ".tmp" are kept; only other version folders are
            // deleted.
            if (f.isDirectory() && !f.getName().equals(keep) && !f.getName().endsWith(".tmp")) {
                FileUtils.deleteDir(f);
            }
        }
    }

    public void writePackageInfo(File dir, XWebOfflinePackageBean bean) throws java.io.IOException {
        // Overwrites any existing info file. The writer is closed even on failure, and an
        // IOException goes to the caller.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, PACKAGE_INFO_FILE)), StandardCharsets.UTF_8)) {
            w.write(GsonUtils.toJson(bean));
        }
    }

    /** Registers the highest unpacked version of each package found under the root folder. */
    void loadLocalPackages() {
        // The layout is root/id/version/, with PACKAGE_INFO_FILE in each version folder.
        File[] ids = XWebOfflinePackageUtil.getOfflineRootDir().listFiles();
        if (ids == null) return;
        for (File idDir : ids) {
            File[] versions = idDir.listFiles();
            if (versions == null) continue;
            XWebOfflinePackageBean best = null;
            for (File v : versions) {
                File info = new File(v, PACKAGE_INFO_FILE);
                // A folder is skipped if it is not a directory, ends in ".tmp", or has no info
                // file.
                if (!v.isDirectory() || v.getName().endsWith(".tmp") || !info.isFile()) continue;
                try (Reader r = new InputStreamReader(new FileInputStream(info), StandardCharsets.UTF_8)) {
                    XWebOfflinePackageBean bean = GsonUtils.getGson().fromJson(r, XWebOfflinePackageBean.class);
                    // The highest versionCode wins, and an equal one does not replace the first
                    // found. For example, versions 2 and 5 give 5. Unreadable JSON is logged and
                    // that folder is skipped.
                    if (bean != null && bean.getId() != null && (best == null || bean.getVersionCode() > best.getVersionCode())) {
                        best = bean;
                    }
                } catch (Exception e) {
                    XWebOfflineLogger.log(TAG, "bad package info ", info, " ", e);
                }
            }
            // Put directly rather than through register, so loading never deletes any folder.
            if (best != null) packages.put(best.getId(), best);
        }
    }

    /**
     * The local file for url, or null. Module packages are looked at before base packages (each
     * kind only while the debug panel leaves it on); a package of a switched-off module, or a file
     * the package lacks, is no match.
     */
    public File match(String url) {
        // Returns null before init or for a null url, with no record and no listener call.
        if (params == null || url == null) return null;
        File file = null;
        // Base packages are tried only when no module package gave a file.
        if (XWebOfflineDebugManager.isModuleEnabled()) {
            file = matchIn(url, false);
        }
        boolean base = false;
        if (file == null && XWebOfflineDebugManager.isBaseEnabled()) {
            file = matchIn(url, true);
            base = file != null;
        }
        if (file != null) {
            XWebOfflineLogger.log(TAG, "match -> ", url, " ", file);
            // Matches are recorded only in debug mode, but the listener hears every match.
            if (isDebug()) debugManager.addMatch(base, url, file.getAbsolutePath());
            IWebOfflineListener listener = getListener();
            if (listener != null) listener.onUrlMatched(url, file.getAbsolutePath());
        }
        return file;
    }

    private File matchIn(String url, boolean base) {
        for (XWebOfflinePackageBean bean : packages.values()) {
            // Iteration order of the map is not fixed, so when two packages of the same kind hold
            // the same path, either may be returned.
            if (bean.isBase() != base || !isModuleEnabled(bean.getModuleId())) continue;
            String path = XWebOfflinePackageUtil.relativePath(bean.getUrl(), url);
            // A null path means the url does not lie under this package's url.
            if (path == null) continue;
            File file = new File(XWebOfflinePackageUtil.getPackageFileInfo(bean).getCurFile(), path);
            // The file must exist as a regular file; otherwise the loop goes on to the next
            // package.
            if (file.isFile()) return file;
        }
        return null;
    }
}
