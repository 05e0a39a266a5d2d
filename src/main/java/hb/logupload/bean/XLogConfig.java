/*
 * Holds the settings XLogUpload reads on each submit: the common record fields (channel, version,
 * appcode, cloned, extra), the uploadEnable switch that decides whether records are queued, and
 * the listener that supplies account, device and time. Builder fills one instance through chained
 * setters. String setters turn null into "", so the string fields are never null when set through
 * the builder.
 */
package hb.logupload.bean;

import hb.logupload.interf.OnLogUploadListener;

/**
 * Settings of the log uploader (XLogUpload.init): app channel, version and code, retry limit,
 * whether records are kept in the database and whether uploading is on at all.
 */
public class XLogConfig {
    public String channel = "";
    /**
     * Defaults to 3 when the builder leaves it unset.
     */
    public int retryCountLimit = 3;
    public boolean needSaveDb;
    public String version = "";
    public boolean cloned;
    public String appcode = "";
    /**
     * Off by default, so records are only logged until setUploadEnable(true) is called.
     */
    public boolean uploadEnable;
    public boolean debug;
    public String extra = "";
    public OnLogUploadListener listener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build() returns this same object, not a copy, so calling a setter after build still
         * changes the config already handed out.
         */
        private final XLogConfig config = new XLogConfig();

        public Builder setChannel(String channel) {
            config.channel = channel == null ? "" : channel;
            return this;
        }

        public Builder setRetryCountLimit(int limit) {
            config.retryCountLimit = limit;
            return this;
        }

        public Builder setNeedSaveDb(boolean needSaveDb) {
            config.needSaveDb = needSaveDb;
            return this;
        }

        public Builder setVersion(String version) {
            config.version = version == null ? "" : version;
            return this;
        }

        /** The app's clone flag as AppEnvironment keeps it ("1" for a cloned app). */
        public Builder setCloned(String cloned) {
            // Only the exact string "1" gives true; null, "0" or any other value gives false.
            return setCloned("1".equals(cloned));
        }

        public Builder setCloned(boolean cloned) {
            config.cloned = cloned;
            return this;
        }

        public Builder setAppcode(String appcode) {
            config.appcode = appcode == null ? "" : appcode;
            return this;
        }

        public Builder setUploadEnable(boolean enable) {
            config.uploadEnable = enable;
            return this;
        }

        public Builder setOnLogUploadListener(OnLogUploadListener listener) {
            config.listener = listener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setExtra(String extra) {
            config.extra = extra == null ? "" : extra;
            return this;
        }

        public XLogConfig build() {
            return config;
        }
    }
}
