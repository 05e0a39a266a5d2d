package hb.dynamic.code;

import androidx.annotation.NonNull;

/**
 * One file of a dynamic download: where it is fetched from (url, a zip), where the zip is put
 * (downloadLocationPath, a folder) and the file it unpacks to (locationPath), with that file's MD5
 * and the download's size in bytes.
 */
public class DynamicFileSolder {
    @NonNull
    public final String name;
    @NonNull
    public final String url;
    @NonNull
    public final String md5;
    public final long size;
    @NonNull
    public final String downloadLocationPath;
    @NonNull
    public final String locationPath;

    public DynamicFileSolder(@NonNull String name, @NonNull String url, @NonNull String md5, long size,
                             @NonNull String downloadLocationPath, @NonNull String locationPath) {
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.downloadLocationPath = downloadLocationPath;
        this.locationPath = locationPath;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public String getMD5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    @NonNull
    public String getDownloadLocationPath() {
        return downloadLocationPath;
    }

    @NonNull
    public String getLocationPath() {
        return locationPath;
    }
}
