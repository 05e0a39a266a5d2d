package hb.filedownloader;

/** Entry of the file downloader: XDownloader.create(url)...build().start(). */
public class XDownloader {
    public static XDownloadTask.Builder create(String url) {
        return new XDownloadTask.Builder(url);
    }
}
