/*
 * Carries the offline settings from start-up to XWebOfflineManager.init. Each pair of builder
 * methods, such as executorProvider and setExecutorProvider, writes the same field, so the last
 * call of either wins. Null flag and folder values become "0" and "". A null executor provider
 * leaves the manager to use its own single-thread executor.
 */
package hb.common.widget.webview.offline;

import hb.common.widget.webview.offline.download.IWebOfflineDownLoader;
import hb.common.widget.webview.offline.listener.IWebOfflineListener;
import hb.common.widget.webview.offline.threadpool.IWebOfflineExecutorProvider;

/**
 * Settings of the offline packages: the executor, the env flag sent with the package list request
 * ("1" dev build), the folder the packages go under, debug (logs, match records), the downloader
 * and the listener. The builder takes both name sets the start-up tasks use.
 */
public class XWebOfflineParams {
    private IWebOfflineExecutorProvider executorProvider;
    /**
     * Defaults to "0". The manager also returns "0" for the env before init.
     */
    private String debugFlag = "0";
    /**
     * Defaults to "", and a null folder passed to the builder also becomes "".
     */
    private String rootDir = "";
    private boolean debug;
    private IWebOfflineDownLoader downloader;
    private IWebOfflineListener listener;

    public IWebOfflineExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

    public String getDebugFlag() {
        return debugFlag;
    }

    public String getRootDir() {
        return rootDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public IWebOfflineDownLoader getDownloader() {
        return downloader;
    }

    public IWebOfflineListener getListener() {
        return listener;
    }

    public static class Builder {
        private final XWebOfflineParams params = new XWebOfflineParams();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder executorProvider(IWebOfflineExecutorProvider provider) {
            params.executorProvider = provider;
            return this;
        }

        public Builder setExecutorProvider(IWebOfflineExecutorProvider provider) {
            return executorProvider(provider);
        }

        public Builder debugFlag(String flag) {
            // Mapping null to "0" means the env sent with the package list request is never null.
            params.debugFlag = flag == null ? "0" : flag;
            return this;
        }

        public Builder setDevFlag(String flag) {
            return debugFlag(flag);
        }

        public Builder cacheDir(String dir) {
            params.rootDir = dir == null ? "" : dir;
            return this;
        }

        public Builder setRootDir(String dir) {
            return cacheDir(dir);
        }

        /**
         * enableCache and setDebug both write the debug field read by isDebug.
         */
        public Builder enableCache(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return enableCache(debug);
        }

        public Builder downloader(IWebOfflineDownLoader downloader) {
            params.downloader = downloader;
            return this;
        }

        public Builder setDownloader(IWebOfflineDownLoader downloader) {
            return downloader(downloader);
        }

        public Builder listener(IWebOfflineListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setCallback(IWebOfflineListener listener) {
            return listener(listener);
        }

        /**
         * Returns the same instance on every call with no copy, so builder calls made after build
         * still change it.
         */
        public XWebOfflineParams build() {
            return params;
        }
    }
}
