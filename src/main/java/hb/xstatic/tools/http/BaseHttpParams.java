/*
 * Collects a request's url, form parameters and flags in a self-typed builder whose subclass
 * build() ends in this constructor, which copies every field. Parameters keep insertion order;
 * null keys or values are dropped on every path in, and a repeated key keeps the later value. The
 * builder steps for GET override, no cache and request creation act only when the builder really
 * is an HttpParams builder.
 */
package hb.xstatic.tools.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Url and form parameters of a request, and whether it carries the login ticket and the account
 * uuid, needs a login first, and pages with a limit.
 */
public class BaseHttpParams {

    public String url;
    public Map<String, String> params;
    public boolean useTicket;
    public boolean needLogin;
    public boolean autoLogin;
    public boolean withAccountUuid;
    public String accountUuid;
    public int limit;

    public BaseHttpParams(Builder<?> builder) {
        url = builder.url;
        // A fresh map, so later param calls on the builder and putParam on this object do not
        // change each other.
        params = new LinkedHashMap<>(builder.params);
        useTicket = builder.useTicket;
        needLogin = builder.needLogin;
        autoLogin = builder.autoLogin;
        withAccountUuid = builder.withAccountUuid;
        accountUuid = builder.accountUuid;
        limit = builder.limit;
    }

    public String getUrl() {
        return url;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public BaseHttpParams putParam(String key, String value) {
        // The same null filter as the builder's param, applied to this object's own map.
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    public BaseHttpParams put(String key, String value) {
        return putParam(key, value);
    }

    public boolean isUseTicket() {
        return useTicket;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isWithAccountUuid() {
        return withAccountUuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public int getLimit() {
        return limit;
    }

    @SuppressWarnings("unchecked")
    public static abstract class Builder<B extends Builder<B>> {
        public String url;
        public final Map<String, String> params = new LinkedHashMap<>();
        /**
         * All flags start false and limit 0, so a request carries no ticket unless a step turns it
         * on.
         */
        public boolean useTicket = false;
        public boolean needLogin = false;
        public boolean autoLogin = false;
        public boolean withAccountUuid = false;
        public String accountUuid;
        public int limit = 0;

        public abstract BaseHttpParams build();

        public B setUrl(String url) {
            this.url = url;
            return (B) this;
        }

        public B url(String url) {
            return setUrl(url);
        }

        /** Adds one form parameter; a null value is left out. */
        public B param(String key, String value) {
            if (key != null && value != null) params.put(key, value);
            return (B) this;
        }

        public B addParam(String key, String value) {
            return param(key, value);
        }

        public B add(String key, String value) {
            return param(key, value);
        }

        public B params(Map<String, String> map) {
            if (map != null) {
                // Each entry goes through param, so entries with a null key or value are skipped
                // rather than copied.
                for (Map.Entry<String, String> e : map.entrySet()) param(e.getKey(), e.getValue());
            }
            return (B) this;
        }

        public B addParams(Map<String, String> map) {
            return params(map);
        }

        public B setParams(Map<String, String> map) {
            // Clears before adding, so a null map leaves no parameters at all.
            params.clear();
            return params(map);
        }

        public B setUseTicket(boolean useTicket) {
            this.useTicket = useTicket;
            return (B) this;
        }

        public B setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return (B) this;
        }

        public B setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return (B) this;
        }

        public B setWithAccountUuid(boolean withAccountUuid) {
            this.withAccountUuid = withAccountUuid;
            return (B) this;
        }

        public B setAccountUuid(String accountUuid) {
            this.accountUuid = accountUuid;
            return (B) this;
        }

        public B setLimit(int limit) {
            this.limit = limit;
            return (B) this;
        }

        /** The parameters every app API call carries: the login ticket. */
        public B addCommonParams() {
            // Only turns on useTicket; withCommonParams, applyDefaults and the no-argument
            // params() are the same step.
            return setUseTicket(true);
        }

        public B withCommonParams() {
            return addCommonParams();
        }

        public B applyDefaults() {
            return addCommonParams();
        }

        public B asBuilder() {
            return (B) this;
        }

        /**
         * Not a getter: it sets useTicket like addCommonParams.
         */
        public B params() {
            return addCommonParams();
        }

        /** Marks the request as a GET-style call (HttpParams.Builder.setGetOverride(true)). */
        public B setOverrideFlag() {
            return setOption(true);
        }

        public B setOption(boolean getOverride) {
            // For any other builder subclass the flag is ignored and the builder returns
            // unchanged.
            if (this instanceof hb.common.xstatic.HttpParams.Builder) {
                ((hb.common.xstatic.HttpParams.Builder) this).setGetOverride(getOverride);
            }
            return (B) this;
        }

        /** No cached copy: the answer always comes from the network. */
        public B setNoCache() {
            // A cache time of -1 together with the network-only mode; like setOption, it does
            // nothing on other builders.
            if (this instanceof hb.common.xstatic.HttpParams.Builder) {
                ((hb.common.xstatic.HttpParams.Builder) this).setCacheTime(-1)
                        .setRequestMode(cn.taqu.lib.okhttp.enums.RequestMode.REQUEST_NETWORK_ONLY);
            }
            return (B) this;
        }

        /** The request of these params; its data type is given where it is awaited or wrapped. */
        public hb.xrequest.XRequest<Object> asRequest() {
            // build() must return an HttpParams here, otherwise the cast throws
            // ClassCastException.
            return hb.xrequest.XRequest.create((hb.common.xstatic.HttpParams) build());
        }
    }
}
