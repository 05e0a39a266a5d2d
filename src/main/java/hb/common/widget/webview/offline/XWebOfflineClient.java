package hb.common.widget.webview.offline;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import hb.common.widget.webview.offline.bean.XWebOfflineChangeBean;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;
import hb.common.widget.webview.offline.constants.XWebOfflineDownloadSource;
import hb.common.widget.webview.offline.log.XWebOfflineLogger;
import hb.common.widget.webview.offline.request.XWebOfflineRequest;
import hb.common.widget.webview.offline.task.XWebOfflineCheckUpdateTask;
import hb.common.widget.webview.offline.utils.XWebOfflinePackageUtil;
import hb.xrequest.RequestCallback;

/**
 * Entry of the H5 offline packages: init at start, fetch the package list (each package then
 * checked and downloaded on the offline executor), handle the IM change push, and map a url the
 * web view loads to its local file.
 */
public class XWebOfflineClient {
    public static final String TAG = "XWebOfflineClient";

    public static void init(Context context, XWebOfflineParams params) {
        XWebOfflineManager.getInstance().init(context, params);
        XWebOfflineLogger.log(TAG, "init -> root ", params.getRootDir(), " env ", params.getDebugFlag());
    }

    /** Fetches the list of all packages; does nothing before init. */
    public static void fetchOfflineResources() {
        fetch("", XWebOfflineDownloadSource.FETCH);
    }

    /**
     * A module switched off stops being served at once; one switched on (or changed) has its
     * packages fetched again.
     */
    public static void handleOfflineChange(XWebOfflineChangeBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getModuleId())) return;
        XWebOfflineLogger.log(TAG, "change -> module ", bean.getModuleId(), " enable ", bean.isEnable(),
                " op ", bean.getOperationType());
        XWebOfflineManager manager = XWebOfflineManager.getInstance();
        manager.setModuleEnabled(bean.getModuleId(), bean.isEnable());
        if (bean.isEnable()) {
            fetch(bean.getModuleId(), XWebOfflineDownloadSource.CHANGE);
        }
    }

    static void fetch(String moduleId, @XWebOfflineDownloadSource final int source) {
        final XWebOfflineManager manager = XWebOfflineManager.getInstance();
        if (!manager.isInited()) return;
        XWebOfflineRequest.<List<XWebOfflinePackageBean>>getResourceList(moduleId, manager.getEnv())
                .execute(new RequestCallback<List<XWebOfflinePackageBean>>(new TypeToken<List<XWebOfflinePackageBean>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(boolean isFromCache, List<XWebOfflinePackageBean> list) {
                        if (list != null) checkUpdates(list, source);
                    }

                    @Override
                    public void onFailure(int code, String status, String msg) {
                        XWebOfflineLogger.log(TAG, "fetch failed -> ", code, " ", msg);
                    }
                });
    }

    /**
     * Each enabled package: already unpacked, it is served at once; else an update check task goes
     * to the offline executor (one at a time).
     */
    static void checkUpdates(final List<XWebOfflinePackageBean> list, @XWebOfflineDownloadSource final int source) {
        final XWebOfflineManager manager = XWebOfflineManager.getInstance();
        for (final XWebOfflinePackageBean bean : list) {
            if (bean == null || TextUtils.isEmpty(bean.getId()) || !bean.enable) continue;
            manager.getExecutorProvider().get().execute(() -> {
                if (XWebOfflinePackageUtil.getPackageFileInfo(bean).getCurFile().isDirectory()) {
                    manager.register(bean);
                }
            });
            manager.getExecutorProvider().get().execute(new XWebOfflineCheckUpdateTask(bean, source));
        }
    }

    /** The local file that stands for url, or null when no ready package holds it. */
    public static File getLocalFile(String url) {
        return XWebOfflineManager.getInstance().match(url);
    }

    /** A response from the local file for url (for shouldInterceptRequest), or null to load it from the net. */
    public static WebResourceResponse interceptRequest(String url) {
        File file = getLocalFile(url);
        if (file == null) return null;
        try {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (mime == null) mime = mimeOf(file.getName());
            return new WebResourceResponse(mime, "utf-8", new FileInputStream(file));
        } catch (Exception e) {
            XWebOfflineLogger.log(TAG, "intercept failed -> ", url, " ", e);
            return null;
        }
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html";
        if (n.endsWith(".js")) return "application/javascript";
        if (n.endsWith(".css")) return "text/css";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".svg")) return "image/svg+xml";
        return "application/octet-stream";
    }
}
