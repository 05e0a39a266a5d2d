/*
 * This is the first step of a package's work. It asks the manager for the app's downloader, makes
 * sure the package folder exists, and hands the zip's folder and name to the downloader. The step
 * moves on only when the zip is on disk. Errors go to the step's callback rather than being
 * thrown.
 */
package hb.common.widget.webview.offline.flow;

import java.io.File;
import java.io.IOException;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageFileInfo;
import hb.common.widget.webview.offline.download.IWebOfflineDownLoader;

/** Downloads the package zip to fileInfo's zip file with the downloader the params hand in. */
public class XWebOfflineDownloadFlow extends XWebOfflineFlow {
    private final XWebOfflinePackageFileInfo fileInfo;

    public XWebOfflineDownloadFlow(XWebOfflinePackageFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public void run(final Callback callback) {
        IWebOfflineDownLoader downloader = XWebOfflineManager.getInstance().getDownloader();
        // Without a downloader set on the manager, the step fails at once, and the following
        // steps, such as unzip, never run.
        if (downloader == null) {
            callback.onError(new IllegalStateException("no offline downloader"));
            return;
        }
        final File zip = fileInfo.getZipFile();
        File dir = zip.getParentFile();
        // mkdirs is tried only when the folder is missing. The folder is null only when the zip
        // path has no parent, and then the downloader gets an empty path.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            callback.onError(new IOException("cannot make " + dir));
            return;
        }
        downloader.download(fileInfo.getPackageBean(), dir == null ? "" : dir.getAbsolutePath(), zip.getName(),
                new IWebOfflineDownLoader.IDownloadCallback() {
                    // Progress is ignored; the step reports only the end.
                    @Override
                    public void onProgress(long soFarBytes, long totalBytes) {
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // Success is judged by the zip at the path fileInfo gives, not by the path
                        // the downloader passes back, because the unzip step reads that file.
                        if (zip.exists()) {
                            callback.onNext();
                        } else {
                            callback.onError(new IOException("downloaded file missing " + zip));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A partial file would pass the "zip exists" check of the next update check.
                        zip.delete();
                        callback.onError(e);
                    }
                });
    }
}
