package hb.dynamic.code.downloadStrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where a file of a dynamic download is fetched from: its url as given, or on the host when relative. */
public class DynamicDownloadStrategy {
    @Nullable
    public final String host;

    public DynamicDownloadStrategy(@Nullable String host) {
        this.host = host;
    }

    @NonNull
    public String getDownloadUrl(@NonNull String url) {
        if (host == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
    }
}
