/*
 * Holds the settings of one HTTP request on top of the base parameter set (method, cache mode and
 * time, ticket and cancel options, tag, header flags) and turns them into an XRequest. A Builder
 * collects the values with defaults and chained setters, and the constructor copies them once.
 * Later builder changes therefore do not reach a built instance, but the public setters on the
 * instance can still change it before it is sent. isGetRequest is resolved at construction from an
 * explicit override, or else from the method.
 */
package hb.common.xstatic;

import cn.taqu.lib.okhttp.enums.HttpMethod;
import cn.taqu.lib.okhttp.enums.RequestMode;

import hb.xrequest.XRequest;
import hb.xstatic.tools.http.BaseHttpParams;

public class HttpParams extends BaseHttpParams {

    /**
     * These are the header names the request strategy adds, each with the value "0", when the
     * matching ignore flag is set.
     */
    public static String ignoreUploadSlsHeader = "ignoreUploadSlsKey";
    public static String ignoreReplaceUrlHeader = "isIgnoreReplaceUrlKey";

    public int cacheTime;
    @Deprecated
    public HttpMethod method;
    public RequestMode requestMode;
    public boolean useTicketAccount;
    public boolean cancelByUrl;
    public String tag;
    /**
     * This flag is kept apart from method: after construction neither setter updates the other,
     * except get(), which sets both.
     */
    public boolean isGetRequest;
    public boolean ignoreReplaceUrl;
    public boolean ignoreUploadSls;

    /** {@link #builder()} under the name some callers use. */
    public static Builder create() {
        return builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public HttpParams(Builder builder) {
        super(builder);
        // Most values come through the Builder's static accessors, while the two ignore flags are
        // read straight from the builder's fields.
        cacheTime = Builder.getCacheTime(builder);
        method = Builder.getMethod(builder);
        requestMode = Builder.getRequestMode(builder);
        useTicketAccount = Builder.isUseTicketAccount(builder);
        cancelByUrl = Builder.isCancelByUrl(builder);
        tag = Builder.getTag(builder);
        isGetRequest = resolveGetRequest(builder);
        ignoreReplaceUrl = builder.ignoreReplaceUrl;
        ignoreUploadSls = builder.ignoreUploadSls;
    }

    public boolean isIgnoreUploadSls() {
        return ignoreUploadSls;
    }

    public boolean isCancelByUrl() {
        return cancelByUrl;
    }

    public boolean isUseTicketAccount() {
        return useTicketAccount;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setRequestMode(RequestMode requestMode) {
        this.requestMode = requestMode;
    }

    public void setUseTicketAccount(boolean useTicketAccount) {
        this.useTicketAccount = useTicketAccount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public <T> XRequest<T> toRequest() {
        return XRequest.create(this);
    }

    /** The request of these params; its data type is the one the caller expects. */
    public <T> XRequest<T> asRequest() {
        return XRequest.create(this);
    }

    public boolean isGetRequest() {
        return isGetRequest;
    }

    /** Sends these params as a GET request (the list pages' {@code build().get()}). */
    public HttpParams get() {
        // Both fields are written so that method and isGetRequest agree; setMethod alone would
        // leave isGetRequest as it was resolved at construction.
        method = HttpMethod.GET;
        isGetRequest = true;
        return this;
    }

    // 显式设置过则取设置值，否则按请求方法是否为 GET 判断
    public final boolean resolveGetRequest(Builder builder) {
        if (Builder.hasGetOverride(builder)) {
            return Builder.isGetOverride(builder);
        }
        return Builder.getMethod(builder) == HttpMethod.GET;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public RequestMode getRequestMode() {
        return requestMode;
    }

    public String getTag() {
        return tag;
    }

    public boolean isIgnoreReplaceUrl() {
        return ignoreReplaceUrl;
    }

    public static final class Builder extends BaseHttpParams.Builder<Builder> {

        /**
         * A builder used without get() or post() therefore still produces a GET.
         */
        public HttpMethod method = HttpMethod.GET;
        public RequestMode requestMode = RequestMode.REQUEST_NETWORK_ONLY; // 默认强制刷新
        public int cacheTime = -1; // 默认不缓存
        public boolean useTicketAccount = false; // 默认不带 ticket
        public boolean cancelByUrl = false; // 默认不用url 进行取消请求
        public boolean ignoreReplaceUrl = false;
        public boolean ignoreUploadSls = false;
        public String tag = null;
        /**
         * getOverrideSet records whether setGetOverride was called at all, so an explicit false
         * can be told apart from the default false.
         */
        public boolean getOverride = false;
        public boolean getOverrideSet = false;

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static int getCacheTime(Builder builder) {
            return builder.cacheTime;
        }

        public static boolean isGetOverride(Builder builder) {
            return builder.getOverride;
        }

        public static HttpMethod getMethod(Builder builder) {
            return builder.method;
        }

        public static boolean hasGetOverride(Builder builder) {
            return builder.getOverrideSet;
        }

        public static boolean isCancelByUrl(Builder builder) {
            return builder.cancelByUrl;
        }

        public static boolean isUseTicketAccount(Builder builder) {
            return builder.useTicketAccount;
        }

        public static RequestMode getRequestMode(Builder builder) {
            return builder.requestMode;
        }

        /**
         * Each call builds a new HttpParams from the builder's current values.
         */
        public <T> XRequest<T> request() {
            return XRequest.create(build());
        }

        @Override
        public HttpParams build() {
            return new HttpParams(this);
        }

        /** Same as {@link #setIgnoreReplaceUrl()}. */
        public Builder ignoreReplaceUrl() {
            return setIgnoreReplaceUrl();
        }

        /** Sends the request as GET with the parameter [key]=[value]. */
        public Builder getOverride(String key, String value) {
            // Only the isGetRequest override changes here, and the method keeps whatever value it
            // already has.
            setGetOverride(true);
            addParam(key, value);
            return this;
        }

        public Builder setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder setGetOverride(boolean getOverride) {
            this.getOverrideSet = true;
            this.getOverride = getOverride;
            return this;
        }

        public Builder setIgnoreReplaceUrl() {
            this.ignoreReplaceUrl = true;
            return this;
        }

        public Builder setIgnoreUploadSls() {
            this.ignoreUploadSls = true;
            return this;
        }

        /**
         * This sets both the URL and the method, and since other setters write different fields,
         * the call order does not matter.
         */
        public Builder get(String url) {
            setUrl(url);
            setMethod(HttpMethod.GET);
            return this;
        }

        /**
         * get(), post(url) and post() all set the method through this final setter.
         */
        @Deprecated
        public final Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder post(String url) {
            setUrl(url);
            setMethod(HttpMethod.POST);
            return this;
        }

        /** POST to the URL already set. */
        public Builder post() {
            setMethod(HttpMethod.POST);
            return this;
        }

        public Builder setRequestMode(RequestMode requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        /** Sets both request options at once: the ticket account and cancelling by url. */
        public Builder setOptions(boolean useTicketAccount, boolean cancelByUrl) {
            this.useTicketAccount = useTicketAccount;
            this.cancelByUrl = cancelByUrl;
            return this;
        }

        public Builder setCancelByUrl() {
            this.cancelByUrl = true;
            return this;
        }

        public Builder setUseTicketAccount() {
            this.useTicketAccount = true;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
