package hb.common.widget.webview.offline.download;

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean;

/** Downloads a package's zip (bean.resUrl) into path/fileName; the app hands in its downloader. */
public interface IWebOfflineDownLoader {

    void download(XWebOfflinePackageBean bean, String path, String fileName, IDownloadCallback callback);

    interface IDownloadCallback {
        void onProgress(long soFarBytes, long totalBytes);

        void onSuccess(String filePath);

        void onFailure(Throwable e);
    }
}
