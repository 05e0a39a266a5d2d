package hb.common.widget.webview.offline.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One H5 offline package as the resource list (cfg/v1/h5Resource/getH5ResouceList) gives it: the
 * zip at resUrl holds the files of the pages under url (module package) or the shared files under
 * url (base package).
 */
public class XWebOfflinePackageBean {
    public static final int TYPE_MODULE = 1;
    public static final int TYPE_BASE = 2;

    @SerializedName("id")
    public String id;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("type")
    public int type = TYPE_MODULE;

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("res_url")
    public String resUrl;

    /** The url prefix the package stands for (scheme and query are not compared). */
    @SerializedName("url")
    public String url;

    @SerializedName("enable")
    public boolean enable = true;

    public String getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBase() {
        return type == TYPE_BASE;
    }

    @Override
    public String toString() {
        return "XWebOfflinePackageBean{id=" + id + ", moduleId=" + moduleId + ", type=" + type
                + ", versionCode=" + versionCode + ", url=" + url + "}";
    }
}
