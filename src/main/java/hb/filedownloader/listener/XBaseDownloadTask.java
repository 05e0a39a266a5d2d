package hb.filedownloader.listener;

/** A download as its listener sees it. */
public interface XBaseDownloadTask {
    int getId();

    String getFilename();

    String getTargetFilePath();
}
