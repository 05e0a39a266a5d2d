package hb.utils;

/**
 * Image addresses: a path the server gives is joined to the host (CDN base) it belongs to;
 * a full address or a local file stays as it is. The CDN serves webp at the same address, so the
 * "webp" and size variants below give that address; getOriginUrl/removeWebpExt drop a
 * ".webp" suffix.
 */
public final class WebpUtils {

    private WebpUtils() {
    }

    static String fullUrl(String path, String host) {
        if (path == null || path.trim().isEmpty()) return "";
        String p = path.trim();
        String lower = p.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("content:") || lower.startsWith("res:") || lower.startsWith("asset:")
                || p.startsWith("/storage/") || p.startsWith("/data/")) {
            return p;
        }
        if (host == null || host.isEmpty()) return p;
        if (host.endsWith("/") && p.startsWith("/")) return host + p.substring(1);
        if (!host.endsWith("/") && !p.startsWith("/")) return host + "/" + p;
        return host + p;
    }

    static String stripWebp(String url) {
        if (url == null) return "";
        return url.endsWith(".webp") ? url.substring(0, url.length() - 5) : url;
    }

    public static String getWebpUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getWebpUrl_4_1(String path, String host) {
        return fullUrl(path, host);
    }

    public static String toWebpUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String buildWebpUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String formatWebpUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getLocalWebpUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String convertUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String avatarUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String toThumbnailUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String toPreviewUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String imageUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getThumbUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getRideIconUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getMedalIconUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getImageUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getImage(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getDressIconUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String formatUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String buildUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String buildImageUrl(String path, String host) {
        return fullUrl(path, host);
    }

    public static String getAvatarUrl(String path) {
        return fullUrl(path, null);
    }

    public static String toWebp(String path) {
        return fullUrl(path, null);
    }

    public static String removeWebpExt(String url) {
        return stripWebp(url);
    }

    public static String getOriginUrl(String url) {
        return stripWebp(url);
    }

    public static String getOriginUrl(String path, String host) {
        return stripWebp(fullUrl(path, host));
    }
}
