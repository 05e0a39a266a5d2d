/*
 * Sets up the app's shared HTTP stack and shapes each request sent through it. init runs once: it
 * fills the static channel, country, root-checker and telephony fields, caps the OkHttp
 * dispatcher, and registers both a failure handler and CustomerHeaderInterceptor with HttpHelper.
 * The interceptor then stamps locale, location, channel and device headers on every request, fills
 * an empty ticket_id, swaps the host for the app domain, and watches for DNS address changes. The
 * interceptor reads telephonyManager and rootChecker without null checks, and only init assigns
 * them, so init must run before any request goes through it. Failures feed a shared counter and
 * several monitoring uploads.
 */
package com.hb.lib.base.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.taqu.lib.base.http.HBHttpShowDialogBean;
import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.OkHttpUtils;
import cn.taqu.lib.okhttp.exception.BaseException;

import com.google.gson.JsonObject;
import com.hb.lib.base.BaseOptApplication;
import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.api.UrlBase;
import com.hb.lib.base.bean.RiskContentBean;
import com.hb.lib.base.config.AppConfigHelper;
import com.hb.lib.base.event.ChatTokenExpiredEvent;
import com.hb.lib.base.event.EventMtrWorker;
import com.hb.lib.base.event.EventVerify;
import com.hb.lib.base.helper.AccountExtendHelper;
import com.hb.lib.base.helper.ChannelHelper;
import com.hb.lib.base.helper.td.TdSdkHelper;
import com.hb.lib.base.router.service.MineProtocolService;
import com.hb.lib.base.utils.AppBaseUtilsKt;
import com.hb.lib.base.utils.ChatLanguageHelper;
import com.hb.lib.base.utils.HbRootChecker;
import com.hb.lib.base.utils.UAUtils;
import com.protocol.core.ProtocolFactory;

import hb.common.data.AccountHelper;
import hb.common.data.ApplicationHelper;
import hb.common.helper.HttpHelper;
import hb.common.helper.OkHttpDns;
import hb.common.xstatic.HttpParams;
import hb.logupload.XLogUpload;
import hb.request.core.response.HBResponse;
import hb.request.okhttputilsadapter.OkHttpUtilsAdapter;
import hb.utils.DeviceUtils;
import hb.utils.EventBusUtils;
import hb.utils.GsonUtils;
import hb.utils.Loger;
import hb.utils.StringUtils;
import hb.xstatic.tools.XEventBus;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatHttpHelper {
    public static final String LOG_TAG = "TouchHttpHelper";
    public static final String POST_METHOD = "POST";
    public static final String GET_METHOD = "GET";
    public static final String TICKET_ID_PARAM = "ticket_id";
    /**
     * Threshold for errorCounter; resetErrorCounter raises it by one each call, so after one reset
     * the next EventMtrWorker needs 7 counted failures instead of 6.
     */
    public static int maxRetryCount = 6;
    /**
     * Starts true but is overwritten by init before any HTTP setup uses it.
     */
    public static boolean isDebug = true;
    /**
     * When true, ServiceLogInterceptor adds d=1 to every URL it sees.
     */
    public static boolean serviceLogEnabled = false;
    /**
     * Last address seen by the interceptor's DNS lookup. The interceptor only replaces it when it
     * is already non-empty, so it stays null until setCurrentIp seeds it.
     */
    public static String currentIp;
    /**
     * channelName, rootChecker, countryCode and telephonyManager are assigned only in init, and
     * CustomerHeaderInterceptor reads all four on every request.
     */
    public static String channelName;
    public static HbRootChecker rootChecker;
    public static String countryCode;
    public static TelephonyManager telephonyManager;
    /**
     * Shared by all request threads through the failure handler; its value is compared against
     * maxRetryCount.
     */
    public static final AtomicInteger errorCounter = new AtomicInteger(0);
    
    public static String getCountryCode() {
        return countryCode;
    }
    
    public static AtomicInteger getErrorCounter() {
        return errorCounter;
    }
    
    public static HbRootChecker getRootChecker() {
        return rootChecker;
    }
    
    public static String getChannelName() {
        return channelName;
    }
    
    public static String getCurrentIp() {
        return currentIp;
    }
    
    public static int getMaxRetryCount() {
        return maxRetryCount;
    }
    
    public static TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }
    
    public static void setCurrentIp(String ip) {
        ChatHttpHelper.currentIp = ip;
    }
    
    /**
     * Rebuilds each outgoing request in order: headers, ticket filling, host swap, then an
     * optional DNS check. Only after all of that does it pass the request down the chain.
     */
    public static class CustomerHeaderInterceptor implements Interceptor {
        
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            // header() replaces any earlier value under the same name; LANG and LG both carry the
            // same locale name.
            Request.Builder builder = request
                    .newBuilder()
                    .header("LANG", ChatLanguageHelper.INSTANCE.getLocaleName())
                    .header("LG", ChatLanguageHelper.INSTANCE.getLocaleName())
                    .header("user-agent", UAUtils.INSTANCE.getUserAgent());
            // AL is set from the touch prefix only off the default gateway. On that same path the
            // domain swap below may call setAreaHeader, which overwrites it with touch, touch2 or
            // touch3.
            if (!AppBaseUtilsKt.isDefaultGateway()) {
                builder.header("AL", UrlBase.getTouchPrefix());
            }
            builder.header("LA", ShareAppViewModel.Companion.getInstance().getLatitudeText());
            builder.header("LO", ShareAppViewModel.Companion.getInstance().getLongitudeText());
            builder.header("CH", ChatHttpHelper.getChannelName());
            // DO carries a compact JSON object of device flags as 1/0 integers. It also holds the
            // country or locale text, the time zone ID and the SIM operator and country ISO. ice
            // is always 0.
            JsonObject deviceInfo = new JsonObject();
            int simState = ChatHttpHelper.getTelephonyManager().getSimState();
            // 1 when a SIM card is present
            deviceInfo.addProperty("icd", Integer.valueOf(simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN ? 1 : 0));
            deviceInfo.addProperty("ird", Integer.valueOf(ChatHttpHelper.getRootChecker().isRooted(BaseOptApplication.sInstance) ? 1 : 0));
            deviceInfo.addProperty("ier", Integer.valueOf(ChatHttpHelper.getRootChecker().isEmulator().booleanValue() ? 1 : 0));
            deviceInfo.addProperty("ice", Integer.valueOf(0));
            deviceInfo.addProperty("ivn", Integer.valueOf(ChatHttpHelper.getRootChecker().isVpnConnected(BaseOptApplication.sInstance) ? 1 : 0));
            deviceInfo.addProperty("loc", ChatHttpHelper.getCountryCode());
            deviceInfo.addProperty("tz", ChatHttpHelper.getRootChecker().getTimeZone(BaseOptApplication.sInstance).getID());
            String simOperator = ChatHttpHelper.getTelephonyManager().getSimOperator();
            // Keeps at most the first three characters of the operator string, so "12345" becomes
            // "123", while "12" or "" are kept whole without a range error.
            deviceInfo.addProperty("soc", simOperator.substring(0, Math.min(3, simOperator.length())));
            deviceInfo.addProperty("sci", ChatHttpHelper.getTelephonyManager().getSimCountryIso());
            builder.header("DO", deviceInfo.toString());
            // orgUrl is the URL of the request as it arrived, read before attachTicketId touches
            // the builder.
            String orgUrl = request.url().toString();
            builder.header("TDID", TdSdkHelper.INSTANCE.getTdId());
            // Any exception while filling ticket_id is swallowed, so the request still goes out
            // with its ticket parameter as it was.
            try {
                attachTicketId(request, builder);
            } catch (Throwable ignored) {
            }
            String appDomain = ShareAppViewModel.Companion.getInstance().getAppDomain();
            if (StringUtils.isNotEmpty(appDomain)) {
                if (AppBaseUtilsKt.isDefaultGateway()) {
                    String hostUrl = UrlBase.hostUrl;
                    if (!TextUtils.equals(hostUrl, appDomain)) {
                        // On the default gateway with the URL filter switch at 1, every URL is
                        // swapped unless the request carries the ignore-replace header. With the
                        // switch at any other value, only URLs that pass checkRetryableUrl are
                        // swapped.
                        if (AppConfigHelper.getCommonConfig().getUrlFilterSwitch() == 1) {
                            String ignoreReplaceUrlHeader = request.header(HttpParams.ignoreReplaceUrlHeader);
                            Loger.print("替换url的头部", ignoreReplaceUrlHeader);
                            if (StringUtils.isEmpty(ignoreReplaceUrlHeader)) {
                                builder.url(orgUrl.replace(hostUrl, appDomain));
                            }
                        } else {
                            if (isRetryableUrl(orgUrl)) {
                                builder.url(orgUrl.replace(hostUrl, appDomain));
                            }
                        }
                    }
                } else {
                    // Off the default gateway, a swapped URL also goes through mapDomainUrl. The
                    // AL header is then set from the new URL's prefix.
                    String hostUrl = UrlBase.hostUrl;
                    if (!TextUtils.equals(hostUrl, appDomain)) {
                        String retryableUrl = resolveDomainUrl(orgUrl.replace(hostUrl, appDomain));
                        setAreaHeader(builder, retryableUrl);
                        builder.url(retryableUrl);
                    }
                }
            }
            Request newRequest = builder.build();
            // The DNS lookup here never changes the request. It only uploads a Monitor_Ip_Router
            // event and updates currentIp when the resolved address differs from a non-empty
            // stored one. Lookup or URL errors are ignored.
            if (AppConfigHelper.getAppConfig().getIpRouterSwitch() == 1) {
                try {
                    URL url = new URL(newRequest.url().toString());
                    String host = url.getHost();
                    String ip = OkHttpDns.getInstance().lookupIp(host);
                    if (StringUtils.isNotEmpty(ChatHttpHelper.getCurrentIp()) && StringUtils.isNotEmpty(ip) && !TextUtils.equals(ChatHttpHelper.getCurrentIp(), ip)) {
                        XLogUpload.event("Monitor_Ip_Router")
                                .put("oldIp", ChatHttpHelper.getCurrentIp())
                                .put("newIp", ip)
                                .put("url", newRequest.url().toString())
                                .put("host", host)
                                .upload();
                        ChatHttpHelper.setCurrentIp(ip);
                    }
                } catch (Exception ignored) {
                }
            }
            return chain.proceed(newRequest);
        }
    }
    
    /**
     * Tags requests with d=1 while serviceLogEnabled is set. setQueryParameter removes any
     * existing d values first, so the URL ends up with exactly one.
     */
    public static class ServiceLogInterceptor implements Interceptor {
        
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (ChatHttpHelper.serviceLogEnabled) {
                HttpUrl.Builder builder = request.url().newBuilder();
                builder.setQueryParameter("d", "1");
                request = request.newBuilder().url(builder.build()).build();
            }
            return chain.proceed(request);
        }
    }
    
    public static void attachTicketId(Request request, Request.Builder builder) {
        attachTicketParam(request, builder);
    }
    
    /**
     * Fills an empty ticket_id from the account ticket, falling back to the backup ticket, and
     * uploads Monitor_Abnormal_TicketId in both cases. A missing ticket_id, a non-empty one, and
     * methods other than GET or POST are all left as they are.
     */
    public static void attachTicketParam(Request request, Request.Builder builder) {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        if (GET_METHOD.equals(request.method())) {
            // For GET, "?ticket_id=&a=1" gets ticket_id set to the account ticket. A URL with no
            // ticket_id key is rebuilt unchanged, because builder.url is called either way.
            Set<String> queryNames = httpUrlBuilder.build().queryParameterNames();
            for (String key : queryNames) {
                if (TICKET_ID_PARAM.equals(key)) {
                    String ticketId = httpUrlBuilder.build().queryParameter(TICKET_ID_PARAM);
                    if (TextUtils.isEmpty(ticketId)) {
                        String accountTicketId = AccountHelper.getTicketId();
                        String accountUuidId = AccountExtendHelper.INSTANCE.getBackupTicketId();
                        if (StringUtils.isNotEmpty(accountTicketId)) {
                            httpUrlBuilder.setQueryParameter(TICKET_ID_PARAM, accountTicketId);
                            reportAbnormalTicket(request.url().toString(), accountTicketId, accountUuidId, "account ticket不为空 此次请求使用的account ticket");
                        } else {
                            httpUrlBuilder.setQueryParameter(TICKET_ID_PARAM, accountUuidId);
                            reportAbnormalTicket(request.url().toString(), accountTicketId, accountUuidId, "使用的是备份的tickedId");
                        }
                    }
                    // queryParameterNames is a set, so ticket_id appears at most once and the loop
                    // can stop at the first match.
                    break;
                }
            }
            builder.url(httpUrlBuilder.build());
        } else if (POST_METHOD.equals(request.method())) {
            RequestBody body = request.body();
            // Only FormBody bodies are rebuilt; JSON or multipart POSTs pass through untouched.
            // Fields are copied in their original order, and value() decodes while add()
            // re-encodes, so untouched values survive the round trip.
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.name(i);
                    if (TICKET_ID_PARAM.equals(name)) {
                        if (TextUtils.isEmpty(formBody.value(i))) {
                            String accountTicketId = AccountHelper.getTicketId();
                            String accountUuidId = AccountExtendHelper.INSTANCE.getBackupTicketId();
                            if (StringUtils.isNotEmpty(accountTicketId)) {
                                formBuilder.add(formBody.name(i), accountTicketId);
                                reportAbnormalTicket(request.url().toString(), accountTicketId, accountUuidId, "account ticket不为空 此次请求使用的account ticket");
                            } else {
                                formBuilder.add(formBody.name(i), accountUuidId);
                                reportAbnormalTicket(request.url().toString(), accountTicketId, accountUuidId, "使用的是备份的tickedId");
                            }
                        } else {
                            formBuilder.add(formBody.name(i), formBody.value(i));
                        }
                    } else {
                        formBuilder.add(formBody.name(i), formBody.value(i));
                    }
                }
                // post() installs the rebuilt form as the body and keeps the method as POST.
                builder.post(formBuilder.build());
            }
        }
    }
    
    /**
     * Matches by substring, and gw_limit wins: a status containing both words posts
     * EventVerify("gw"). An anti_fraud status posts its full text. The return value becomes the
     * handler's interceptStatus answer, and it is false when neither word appears.
     */
    public static boolean handleVerifyStatus(String responseStatus) {
        boolean contains = responseStatus.contains("gw_limit");
        boolean handled = true;
        if (contains) {
            EventBusUtils.post(new EventVerify("gw"));
        } else if (responseStatus.contains("anti_fraud")) {
            EventBusUtils.post(new EventVerify(responseStatus));
        } else {
            handled = false;
        }
        return handled;
    }
    
    // Translation pull and rt requests keep their original domain
    public static boolean checkRetryableUrl(String url) {
        // Because contains is used, a path that appears anywhere in the URL, even inside the
        // query, makes this return false.
        return !url.contains("translationContent/pullContent") && !url.contains("rd/v1/ed/rt");
    }
    
    public static String stripQuery(String orgUrl) {
        return orgUrl.contains("?") ? orgUrl.substring(0, orgUrl.lastIndexOf("?")) : orgUrl;
    }
    
    /**
     * Once HttpHelper reports it has been set up, a later call skips all setup and only runs
     * initCallback if one is given. The static fields are therefore filled only by the first call.
     */
    public static void init(Context context, boolean isDebug, HttpHelper.HttpInitCallback initCallback) {
        if (HttpHelper.getInstance().isHttpInit()) {
            if (initCallback != null) {
                initCallback.onInit();
            }
            return;
        }
        ChatHttpHelper.isDebug = isDebug;
        channelName = ChannelHelper.getChannelName();
        countryCode = Locale.getDefault().getCountry();
        rootChecker = new HbRootChecker();
        // When the default locale has no country, the full locale text is used instead, e.g. a
        // locale of just "en" yields "en".
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().toString();
        }
        telephonyManager = (TelephonyManager) BaseOptApplication.sInstance.getSystemService("phone");
        HttpHelper.sIgnoreHttpDnsOnApi23 = true;
        // HTTP DNS is used only on the default gateway and when the app config enables it. The
        // device ID falls back to "0" when it is empty.
        HttpHelper.isUseHttpDns = AppBaseUtilsKt.isDefaultGateway() && AppConfigHelper.getAppConfig().isHttpDns();
        String deviceId = DeviceUtils.getDeviceId();
        ApplicationHelper.setDeviceId(TextUtils.isEmpty(deviceId) ? "0" : deviceId);
        // Allows 128 concurrent requests in total and 54 per host before OkHttp queues further
        // calls.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(128);
        dispatcher.setMaxRequestsPerHost(54);
        OkHttpUtils.getInstance().dispatcher(dispatcher);
        HttpHelper.getInstance().init(context, isDebug, new HttpHelper.HttpFailureHandler() {
            @Override
            public void onShowDialog(HBHttpShowDialogBean error) {
                EventBusUtils.post(error);
            }
            
            @Override
            public void onFailure(boolean isTQServerFailure, TQResponseInfo tqResponse) {
                // Counts only exceptions with status 60001, 60002 or 60003, and only while the
                // counter is below maxRetryCount. With a max of 6, the sixth counted failure posts
                // EventMtrWorker once. Later failures are not counted until resetErrorCounter
                // runs.
                if (ChatHttpHelper.getErrorCounter().get() < ChatHttpHelper.getMaxRetryCount() && tqResponse != null
                        && tqResponse.getException() != null) {
                    int statusCode = tqResponse.getException().getStatusCode();
                    if (60001 == statusCode || 60003 == statusCode || 60002 == statusCode) {
                        ChatHttpHelper.getErrorCounter().incrementAndGet();
                        if (ChatHttpHelper.getErrorCounter().get() == ChatHttpHelper.getMaxRetryCount()) {
                            EventBusUtils.post(new EventMtrWorker());
                        }
                    }
                }
                // For uuid_invalid, the sent ticket_id is reported, flagged true when a real
                // OkHttp request exists and false otherwise. A ChatTokenExpiredEvent is posted,
                // and the early return skips the api_not_find, risk-content and 60006 handling.
                if (TextUtils.equals("uuid_invalid", tqResponse.getResponseStatus())) {
                    String ticketId = (String) tqResponse.getBaseRequest().getParams().get("ticket_id");
                    if (tqResponse.getRequest() != null) {
                        ChatHttpHelper.notifyTicketExpire(tqResponse.getRequest().url().toString(), ticketId,
                                tqResponse.getResponseStatus(), true);
                    } else {
                        ChatHttpHelper.notifyTicketExpire(tqResponse.getBaseRequest().getFinalUrl(), ticketId,
                                tqResponse.getResponseStatus(), false);
                    }
                    XEventBus.postEvent(new ChatTokenExpiredEvent());
                    return;
                }
                if (TextUtils.equals("api_not_find", tqResponse.getResponseStatus())) {
                    ChatHttpHelper.notifyApiNotFound(tqResponse.getBaseRequest().getFinalUrl());
                }
                BaseException exception = tqResponse.getException();
                // For B11042, the response message is parsed as JSON into RiskContentBean and
                // handed to MineProtocolService. The message is then blanked. If parsing fails,
                // the stack trace is printed and the message is left as it was.
                if (StringUtils.isEqual(tqResponse.getResponseStatus(), "B11042")
                        && StringUtils.isNotEmpty(tqResponse.getResponseMsg())) {
                    try {
                        RiskContentBean bean = GsonUtils.getGson()
                                .fromJson(tqResponse.getResponseMsg(), RiskContentBean.class);
                        if (bean != null) {
                            ProtocolFactory.getInstance().getService(MineProtocolService.class).handleRiskContentTips(bean);
                            tqResponse.setResponseMsg("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Logs a fixed message for status 60006, but only when the adapter is not in debug
                // mode.
                if (!OkHttpUtilsAdapter.isDebug && exception != null && exception.getStatusCode() == 60006) {
                    Loger.print(LOG_TAG,
                            "\u54cd\u5e94\u6210\u529f\uff0c\u4f46\u662f\u53d1\u751f\u5f02\u5e38\u4e86\uff01\u5177\u4f53\u8bf7\u5230Bugly\u4e0a\u67e5\u770b\u3010\u9519\u8bef\u5206\u6790\u3011\uff01");
                }
            }
            
            @Override
            public void onSuccess(TQResponseInfo responseInfo) {
            }
            
            @Override
            public boolean interceptStatus(String responseStatus) {
                return ChatHttpHelper.handleVerifyStatus(responseStatus);
            }
            
            @Override
            public void onResponse(HBResponse response) {
            }
            
            @Override
            public boolean onTicketExpired(String finalUrl, String requestTicketId, String responseTime) {
                return ChatHttpHelper.notifyTicketExpire(finalUrl, requestTicketId, responseTime, false);
            }
        }, initCallback, new CustomerHeaderInterceptor());
    }
    
    public static boolean isRetryableUrl(String url) {
        return checkRetryableUrl(url);
    }
    
    public static void setAreaHeader(Request.Builder builder, String url) {
        applyAreaHeader(builder, url);
    }
    
    public static String resolveDomainUrl(String url) {
        return mapDomainUrl(url);
    }
    
    public static void applyAreaHeader(Request.Builder requestBuilder, String domainUrl) {
        if (domainUrl.startsWith("https://gw2")) {
            requestBuilder.header("AL", "touch2");
        } else if (domainUrl.startsWith("https://gw3")) {
            requestBuilder.header("AL", "touch3");
        } else {
            requestBuilder.header("AL", "touch");
        }
    }
    
    /**
     * Every branch, including the last, returns domainUrl as given, so the swapped URL passes
     * through unchanged.
     */
    public static String mapDomainUrl(String domainUrl) {
        if (domainUrl.contains("admp-abroad")) {
            return domainUrl;
        }
        if (domainUrl.startsWith("https://gw.hw-dev.sample-monitor.example")) {
            return domainUrl;
        }
        if (domainUrl.startsWith("https://gw.test.sample-gateway.example")) {
            return domainUrl;
        }
        if (domainUrl.startsWith("https://gw2.test.sample-gateway.example")) {
            return domainUrl;
        }
        domainUrl.startsWith("https://gw3.test.sample-gateway.example");
        return domainUrl;
    }
    
    /**
     * Uploads one Monitor_Abnormal_TicketId event tagged with the current account UUID, so each
     * filled ticket produces one upload.
     */
    public static void reportAbnormalTicket(String url, String ticket, String backUpTicket, String desc) {
        XLogUpload.event("Monitor_Abnormal_TicketId")
                .put("user", AccountHelper.getAccountUuid())
                .put("url", url)
                .put("ticket", ticket)
                .put("backUpTicket", backUpTicket)
                .put("desc", desc)
                .upload();
    }
    
    public static boolean notifyTicketExpire(String finalUrl, String requestTicketId, String responseTime, boolean isRealRequest) {
        return reportTicketExpire(finalUrl, requestTicketId, responseTime, isRealRequest);
    }
    
    /**
     * Uploads the request URL and ticket, the current account ticket, and the app, web and area
     * domains. It then logs a line and posts ChatTokenExpiredEvent. A null request ticket is sent
     * as "", and the result is always true.
     */
    public static boolean reportTicketExpire(String finalUrl, String requestTicketId, String responseTime, boolean isRealRequest) {
        XLogUpload.event("Monitor_Ticket_Expire")
                .put("request_url", finalUrl)
                .put("response_time", responseTime)
                .put("requestTicketId", requestTicketId == null ? "" : requestTicketId)
                .put("tikectId", AccountHelper.getTicketId())
                .put("appDomainName", ShareAppViewModel.sharedInstance().getAppDomain())
                .put("webDomainName", ShareAppViewModel.sharedInstance().getWebDomain())
                .put("areaNode", ShareAppViewModel.sharedInstance().getAreaNode())
                .put("isRealRequest", String.valueOf(isRealRequest))
                .upload();
        Loger.printMessage("ticket_id\u8fc7\u671f\u4e86,api\u5730\u5740\u4e3a:" + finalUrl);
        XEventBus.postEvent(new ChatTokenExpiredEvent());
        return true;
    }
    
    /**
     * Zeroes the counter and raises the threshold by one, so each reset makes the next
     * EventMtrWorker need one more counted failure: 6, then 7, then 8.
     */
    public static void resetErrorCounter() {
        errorCounter.set(0);
        maxRetryCount++;
    }
    
    public static void notifyApiNotFound(String finalUrl) {
        reportApiNotFound(finalUrl);
    }
    
    /**
     * Uploads only the URL under Monitor_Api_NotFind; the failure handler carries on with its
     * later checks after this call.
     */
    public static void reportApiNotFound(String finalUrl) {
        XLogUpload.event("Monitor_Api_NotFind").put("request_url", finalUrl).upload();
    }
}
