/*
 * Every callback has an empty body, so a subclass overrides only the ones it needs. XDownloadTask
 * fills soFarBytes with the file's length on disk.
 */
package hb.filedownloader.listener;

/** Callbacks of a download: queued, progress, done, failed. */
public abstract class XSampleDownloadListener {
    public void pending(XBaseDownloadTask task) {
    }

    public void progress(XBaseDownloadTask task, long soFarBytes, long totalBytes) {
    }

    public void completed(XBaseDownloadTask task, long soFarBytes) {
    }

    public void error(XBaseDownloadTask task, Throwable e, long soFarBytes) {
    }
}
