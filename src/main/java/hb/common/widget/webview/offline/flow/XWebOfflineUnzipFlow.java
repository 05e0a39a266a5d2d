/*
 * This is the second step of a package's work, run after the download. It moves the zip into a
 * version.tmp folder, unpacks and deletes it there, writes the package info, and renames the
 * folder to the version name. Only after that rename does the manager learn the package is ready,
 * and the download count is reported with the source as its type.
 */
package hb.common.widget.webview.offline.flow;

import java.io.File;
import java.io.IOException;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.common.widget.webview.offline.bean.XWebOfflinePackageFileInfo;
import hb.common.widget.webview.offline.constants.XWebOfflineDownloadSource;
import hb.common.widget.webview.offline.request.XWebOfflineRequest;
import hb.utils.FileUtils;
import hb.utils.ZipUtil;

/**
 * Unpacks the zip into a temporary folder, renames it to the version folder (so a half-unpacked
 * package is never served), registers the package and reports the download.
 */
public class XWebOfflineUnzipFlow extends XWebOfflineFlow {
    private final XWebOfflinePackageFileInfo fileInfo;
    @XWebOfflineDownloadSource
    private final int downloadSource;

    public XWebOfflineUnzipFlow(XWebOfflinePackageFileInfo fileInfo, @XWebOfflineDownloadSource int downloadSource) {
        this.fileInfo = fileInfo;
        this.downloadSource = downloadSource;
    }

    @Override
    public void run(Callback callback) {
        File zip = fileInfo.getZipFile();
        File cur = fileInfo.getCurFile();
        File tmp = new File(fileInfo.getRootDir(), cur.getName() + ".tmp");
        try {
            // Clears a folder left by an earlier failed run, so that mkdirs can succeed and old
            // files do not mix with the new ones.
            FileUtils.deleteDir(tmp);
            if (!tmp.mkdirs()) throw new IOException("cannot make " + tmp);
            File tmpZip = new File(tmp, zip.getName());
            // Moving the zip inside the temporary folder means that after unzipAndDelete only the
            // unpacked files remain there.
            if (!zip.renameTo(tmpZip)) throw new IOException("cannot move " + zip);
            ZipUtil.unzipAndDelete(tmpZip);
            XWebOfflineManager.getInstance().writePackageInfo(tmp, fileInfo.getPackageBean());
            if (!tmp.renameTo(cur)) throw new IOException("cannot rename " + tmp);
        } catch (Throwable e) {
            // On any failure both the temporary folder and the zip are removed, so the next
            // attempt starts from a fresh download.
            FileUtils.deleteDir(tmp);
            zip.delete();
            callback.onError(e);
            return;
        }
        // This runs outside the try, so an exception here propagates to XWebOfflineResourceFlow,
        // whose catch reports it as a failure.
        XWebOfflineManager.getInstance().onPackageReady(fileInfo.getPackageBean(), downloadSource);
        XWebOfflineRequest.reportCount(String.valueOf(downloadSource), fileInfo.getPackageBean().getModuleId(),
                fileInfo.getPackageBean().getId());
        callback.onNext();
    }
}
