package hb.download.proxy.http;

import java.io.Serializable;

/**
 * One effect resource (gift, lottie, pag, svga, mp4) as the effect list gives it: its id, the
 * url of its file, its kind (effectType 1 gift, 2 lottie, 3 pag, 4 svga, 5 mp4), its md5 and
 * price; localPath for a resource played from a local file, name/dirName for one in the assets.
 */
public class ResourceItemBean implements Serializable {
    private String id = "";
    private String downloadUrl;
    private int effectType;
    private String md5;
    private String price = "0";
    private String localPath;
    private String name;
    private String dirName;
    /** Being fetched ahead of use (preloading): the cache cleaner leaves its file alone. */
    private boolean loadingAdvance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price == null ? "0" : price;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public boolean isLoadingAdvance() {
        return loadingAdvance;
    }

    public void setLoadingAdvance(boolean loadingAdvance) {
        this.loadingAdvance = loadingAdvance;
    }
}
