package hb.common.widget.webview.offline.listener;

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;

/** Hears what the offline packages do: a package became ready or failed, a url was served from disk. */
public interface IWebOfflineListener {
    void onPackageReady(XWebOfflinePackageBean bean, int downloadSource);

    void onPackageFailed(XWebOfflinePackageBean bean, Throwable e);

    void onUrlMatched(String url, String filePath);
}
