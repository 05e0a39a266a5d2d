/*
 * Builds a package's two paths from its root folder and version code; the download and unzip steps
 * both read this object, so they agree on the names.
 */
package hb.common.widget.webview.offline.bean;

import java.io.File;

/**
 * Where a package lies on disk: rootDir/&lt;versionCode&gt;.zip while downloaded, rootDir/&lt;versionCode&gt;/
 * once unpacked (the current files).
 */
public class XWebOfflinePackageFileInfo {
    private final XWebOfflinePackageBean packageBean;
    private final File rootDir;

    public XWebOfflinePackageFileInfo(File rootDir, XWebOfflinePackageBean bean) {
        this.rootDir = rootDir;
        this.packageBean = bean;
    }

    public XWebOfflinePackageBean getPackageBean() {
        return packageBean;
    }

    public File getRootDir() {
        return rootDir;
    }

    public File getZipFile() {
        return new File(rootDir, packageBean.getVersionCode() + ".zip");
    }

    /**
     * The folder has the zip's name without the suffix. For example, version 7 gives rootDir/7.zip
     * and then rootDir/7, and the unzip step builds its temporary folder name, 7.tmp, from this
     * folder's name.
     */
    public File getCurFile() {
        return new File(rootDir, String.valueOf(packageBean.getVersionCode()));
    }
}
