package hb.common.widget.webview.offline.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Why an offline package is downloaded: the package list fetched at start, or the IM push that a
 * module changed (app_h5_offline_change). Reported with the download count.
 */
@IntDef({XWebOfflineDownloadSource.FETCH, XWebOfflineDownloadSource.CHANGE})
@Retention(RetentionPolicy.SOURCE)
public @interface XWebOfflineDownloadSource {
    int FETCH = 1;
    int CHANGE = 2;
}
