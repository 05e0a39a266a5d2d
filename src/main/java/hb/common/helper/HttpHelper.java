/*
 * Holds a single process-wide configuration for the app's HTTP stack and turns each response into
 * monitoring uploads. init() stores the failure handler and the caller's interceptors, adds
 * MockInterceptor after them, reads the token once, and then builds HBRequestConfig. That config
 * carries time sources, per-request headers and a request-limit listener. Next it fills the static
 * fields of OkHttpUtilsAdapter and installs a result listener that forwards every callback to
 * mFailureHandler before sampling and uploading under Monitor_Net. Headers added through
 * addHeader() live in mExtendHeaderMap, which both outgoing requests and getCommonHeaders() read.
 * resetDeviceId() needs init() to have run first, and lazyInitHttpDns() installs DNS separately.
 */
package hb.common.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.taqu.lib.base.http.HBHttpShowDialogBean;
import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.OkHttpUtils;
import cn.taqu.lib.okhttp.exception.BaseException;

import hb.coffee.XCoffee;
import hb.common.data.AccountHelper;
import hb.common.data.AppEnvironment;
import hb.common.data.ApplicationHelper;
import hb.common.xstatic.HttpParams;
import hb.logupload.XLogUpload;
import hb.request.core.required.HBRequestConfig;
import hb.request.core.required.HBRequestRequiredInterceptor;
import hb.request.core.response.HBResponse;
import hb.request.okhttputilsadapter.OkHttpUtilsAdapter;
import hb.request.okhttputilsadapter.OkHttpUtilsResultListener;
import hb.tools.env.XEnv;
import hb.utils.Loger;
import hb.xthread.XThreadPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络框架帮助类
 */

public class HttpHelper {
    //token过期的错误码
    public static final String TICKET_EXPIRED_G4041 = "g4041";
    /**
     * Log name for every report() upload, covering both sampled successes and errors.
     */
    private static final String MONITOR_NET = "Monitor_Net";
    /**
     * Log name used by onRequestLimited in the request listener.
     */
    public static final String MONITOR_ERR_CLIENT_LIMIT = "Monitor_NetErr_ClientLimit";
    /**
     * Log name used by HttpFailureHandler.onTicketExpiredResponse before it calls onTicketExpired.
     */
    public static final String MONITOR_ERR_TICKET_EXPIRE = "Monitor_TicketExpire";
    private static final String TAG = "HttpHelper";
    /**
     * Read once during init and passed to the config; resetDeviceId changes the config's token but
     * leaves this field as it was.
     */
    private String mToken;
    /**
     * Set at the end of initWhenGetToken, and once true every later init() call returns early.
     */
    private boolean isHttpInit;
    /**
     * The caller's interceptors with MockInterceptor appended at the end, handed as a whole to
     * OkHttpUtilsAdapter.interceptors.
     */
    private Interceptor[] mInterceptors;
    /**
     * Each listener callback copies this into a local before the null check, so it can be replaced
     * or cleared at any time without a check-then-use race.
     */
    public HttpFailureHandler mFailureHandler;
    private HBRequestConfig mRequestConfig;
    private Context mContext;
    /**
     * Only masks what isHttpInit() returns; it does not stop init() from running.
     */
    private boolean isHttpInitLocked = false;
    /**
     * Only copied into uploads as sampling_rate and never used to decide whether to report.
     */
    public static int sLogSuccessSampling=0;
    /**
     * Percentage from 0 to 100 that isNetReportRateHit compares against, also copied into uploads
     * as net_report_rate.
     */
    public static int sNetReportRate=0;
    public static boolean sIgnoreHttpDnsOnApi23 = false;
    /**
     * 是否使用HttpDns
     * false 表示不使用 true 表示使用
     */
    public static boolean isUseHttpDns = true ;
    /**
     * The instance is created when Holder is first touched, and JVM class initialisation makes
     * that creation happen once.
     */
    public static class Holder {
        public static final HttpHelper instance = new HttpHelper();

        public static HttpHelper get() {
            return instance;
        }
    }
    /**
     * Concurrent map, so addHeader can write while request threads iterate over it in the headers
     * interceptor; it rejects null values, which is why addHeader swaps null for "".
     */
    private Map<String, String> mExtendHeaderMap = new ConcurrentHashMap<>();
    public static HttpHelper getInstance() {
        return Holder.get();
    }

    private HttpHelper() {
    }

    /**
     * @param context 上下文
     */
    public void init(Context context, boolean isDebug, HttpFailureHandler failureHandler, HttpInitCallback httpInitCallback, Interceptor... interceptors) {
        // Passes doAgree as true, so a repeated call still runs agree() with the new context.
        init(context,isDebug,true,failureHandler,httpInitCallback,interceptors);
    }

    /**
     * 初始化网络框架
     */
    public void init(Context context,boolean isDebug,boolean doAgree,HttpFailureHandler failureHandler,HttpInitCallback httpInitCallback, Interceptor... interceptors){
        // A second call keeps the handler, interceptors and context from the first call and at
        // most runs agree().
        if (isHttpInit) {
            Loger.d(TAG, "已经初始化过网络框架，不需要再重复初始化....");
            if(doAgree){
                agree(context,isDebug);
            }
            return;
        }

        mFailureHandler = failureHandler;
        mInterceptors = interceptors;
        // An explicit null varargs array is treated as no interceptors.
        if(null == mInterceptors){
            mInterceptors = new Interceptor[0];
        }
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList before
        // MockInterceptor is appended.
        List<Interceptor> list = Arrays.asList(mInterceptors);
        ArrayList interceptorList = new ArrayList(list);
        interceptorList.add(new MockInterceptor());
        mInterceptors = (Interceptor[]) interceptorList.toArray(new Interceptor[interceptorList.size()]);

        this.mContext = context;

        mToken = ApplicationHelper.getToken();

        // doAgree arrives in initWhenGetToken under the name isTest.
        initWhenGetToken(context, isDebug, doAgree, httpInitCallback);
    }

    private void initWhenGetToken(Context context, boolean isDebug, boolean isTest, HttpInitCallback httpInitCallback) {
        Loger.d(TAG, "init: token:" + mToken);
        // Set before the config is built; addSecure later reads this static to fill is_v1 in every
        // upload.
        HBRequestConfig.isRootOrEmulator = ApplicationHelper.isRooted() ||ApplicationHelper.isEmulator();

        mRequestConfig = HBRequestConfig.getInstance(context);
        mRequestConfig
                .setVersion(String.valueOf(ApplicationHelper.getVersionCode()))
                .setAppCode(AppEnvironment.requestAppCode)
                .setChannel(AppEnvironment.requestChannel).setPlatformChannel(ApplicationHelper.getChannel())
                .setVersionCode(String.valueOf(ApplicationHelper.getVersionCode())).setGzip(true)
                .setCurrentTimeCreator(new HBRequestConfig.CurrentTimeCreator() {
                    @Override
                    public long getServerTime() {
                        // Server-adjusted clock, beside the local clock below; the request layer
                        // gets both through this creator.
                        return ServerTime.currentTimeMillis();
                    }

                    @Override
                    public long getLocalTime() {
                        return XTimeLocal.currentTimeMillis();
                    }
                })
                .setToken(mToken)
                .setLang("zh_cn").setClone(AppEnvironment.requestCloneCode)
                .setEnv(XEnv.getEnv()).setHeadersInterceptor(new HBRequestConfig.HeadersInterceptor() {
                    @Override
                    public Map<String, String> interceptHeaders(Map<String, String> headers) {
                        // Runs for each request, so header changes apply without re-init. SX is
                        // written first and extension entries after it, so an extension entry
                        // keyed "SX" wins.
                        headers.put("SX", AccountHelper.getSexType());
                        for(Map.Entry<String,String> entry : mExtendHeaderMap.entrySet()){
                            headers.put(entry.getKey(), entry.getValue());
                        }
                        return super.interceptHeaders(headers);
                    }
                }).setRequestListener(new HBRequestConfig.IRequestListener() {
                    @Override
                    public boolean isLimitOn(Request request) {
                        // Read from AppEnvironment on every call, so toggling the switch takes
                        // effect without re-init.
                        return AppEnvironment.requestLimitEnabled;
                    }

                    @Override
                    public void onRequestLimited(Request request, int code) {
                        // A report JSON without a url falls back to "" so Uri.parse always gets a
                        // string.
                        JSONObject param = HBResponse.toReportJson(request);
                        String url = param.optString("url",null);
                        if(null == url){
                            url = "";
                        }
                        addSecure(param);
                        Uri uri = Uri.parse(url);
                        try {
                            param.put("sampling_rate",sLogSuccessSampling);
                            param.put("net_report_rate",sNetReportRate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Key and status are the fixed value 64001 while code comes from the
                        // limiter. request_limited calls isLimitOn again, so it shows the switch
                        // state at upload time.
                        XLogUpload.create(MONITOR_ERR_CLIENT_LIMIT)
                                .setKey(String.valueOf(64001))
                                .setPath(uri.getPath())
                                .setStatus(String.valueOf(64001))
                                .setCode(code)
                                .setReportNum(getReportNum4())
                                .putAll(param)
                                .put("request_limited", String.valueOf(isLimitOn(request)))
                                .upload();
                    }
                });
        initOkHttpUtils(context, isDebug, isTest);
        // Set before the callback, so onInit already sees isHttpInit() as true unless the lock is
        // on.
        isHttpInit = true;
        if (httpInitCallback != null) {
            httpInitCallback.onInit();
        }
    }

    /**
     * 添加加密秘钥的获取方式
     */
    private static void addSecure(JSONObject jsonObject){
        // A null object is ignored; otherwise is_v1 is stored as the string "true" or "false".
        if(null == jsonObject){
            return;
        }
        try {
            jsonObject.put("is_v1",String.valueOf(HBRequestConfig.isRootOrEmulator));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * An empty or null key is ignored and a null value becomes "". Later requests pick the entry
     * up through the headers interceptor, and getCommonHeaders includes it.
     */
    public void addHeader(String key,String value)
    {
        if(TextUtils.isEmpty(key)){
            return;
        }

        if(null == value){
            value = "";
        }

       mExtendHeaderMap.put(key,value);
    }
    private Map<String,String> getExtendHeaders(){
        return mExtendHeaderMap;
    }

    public void agree(Context context,boolean isDebug) {
        // Delegates to OkHttpDns, which is also called from init() and lazyInitHttpDns().
        OkHttpDns.getInstance().agree(context,isDebug);
    }

    /**
     * 初始化okhttp 相关参数
     */
    private void initOkHttpUtils(Context context, boolean isDebug, boolean isTest) {
        // All adapter statics are assigned before OkHttpUtilsAdapter.init is called at the end of
        // this method.
        OkHttpUtilsAdapter.executor = XThreadPool.getInstance().getExecutor();
        OkHttpUtilsAdapter.debug = isDebug;
        // Request logging is switched on by the app flag, or on any rooted device or emulator.
        OkHttpUtilsAdapter.logRequests = AppEnvironment.httpLogEnabled || (ApplicationHelper.isRooted() ||ApplicationHelper.isEmulator());
        OkHttpUtilsAdapter.interceptors = mInterceptors;
        OkHttpUtilsAdapter.resultListener = new OkHttpUtilsResultListener() {
            // The failure handler sees every failure first, and classification and upload follow.
            public void onFailure(boolean isNetworkError, TQResponseInfo responseInfo) {
                OkHttpUtilsResultListener failureHandler = mFailureHandler;
                if (failureHandler != null) {
                   failureHandler.onFailure(isNetworkError, responseInfo);
                }
                // Becomes the suffix of the upload target; it stays "" for non-network failures,
                // giving targets such as "Parse".
                String errorMonitorName = "";
                if(isNetworkError){
                    String responseMsg = responseInfo.getResponseMsg();
                    // A network error whose message lacks "错误码:g4" is handed to onSuccess() and not
                    // reported as an error here. Only the g4 family goes on to the error report.
                    if (TextUtils.isEmpty(responseMsg) || !responseMsg.contains("错误码:g4")) {
                        onSuccess(responseInfo);
                        return;
                    }
                    // g4 errors are split by status and message below.
                    String responseCode = responseInfo.getResponseStatus();
                    // When the failure handler claims the status through interceptStatus(), nothing is reported,
                    // because the handler takes over.
                    if (!interceptStatus(responseCode)) {
                        // A status of "uuid_invalid" or a message containing g4041 gives
                        // "_UuidInvalid", and any other g4 message gives "_GW". With no exception,
                        // a g4041 message yields the target "Unknown_UuidInvalid".
                        if (!"uuid_invalid".equals(responseCode) && !responseMsg.contains(TICKET_EXPIRED_G4041)) {
                            errorMonitorName = "_GW";
                        } else {
                            errorMonitorName = "_UuidInvalid";
                        }
                    } else {
                        Loger.d(TAG, "onHandleFailure: anti report in AntiVerify.");
                        return;
                    }
                }
                BaseException exception = responseInfo.getException();
                // Without an exception the type stays "Unknown" and the key stays "", otherwise
                // both come from the exception's status code.
                String errorType = "Unknown";
                String monitorType = "";
                if(null != exception){
                    monitorType = String.valueOf(exception.getStatusCode());
                    errorType = HBResponse.getErrorType(exception.getStatusCode());
                    // A parse failure whose body looks like HTML is relabelled. Example: "
                    // <html><head>" is cut to its first 10 chars "  <html><h", trimmed, uppercased
                    // to "<HTML><H", and matches "<HTML", giving "Hijacked". Leading spaces count
                    // against those 10 chars.
                    if("Parse".equals(errorType)){
                        String temp ="";
                        if(!TextUtils.isEmpty(responseInfo.getResponseContent())){
                            if(responseInfo.getResponseContent().length()>10){
                                temp = responseInfo.getResponseContent().substring(0,10).trim();
                            }else{
                                temp = responseInfo.getResponseContent().trim();
                            }
                        }
                        temp = temp.toUpperCase();
                        if(temp.startsWith("<HTML") || temp.startsWith("<!DOCTYPE")){
                            errorType = "Hijacked";
                        }
                    }
                }

                // The upload is skipped only when the request carries this header with the value
                // "0"; a missing header or any other value still uploads.
                String ignoreSlsHeader = responseInfo.getRequest().getHeader(HttpParams.ignoreUploadSlsHeader);
                if(TextUtils.isEmpty(ignoreSlsHeader) || !ignoreSlsHeader.equals("0")){
                    String target = errorType + errorMonitorName;
                    report(mContext,responseInfo,target,monitorType,getReportNum4());
                }
            }

            @Override
            public void onTicketExpiredResponse(TQResponseInfo responseInfo, String httpTag, String ticketId, String message) {
                // HttpFailureHandler makes this method final, so the ticket-expiry upload runs
                // before the app's onTicketExpired.
                OkHttpUtilsResultListener failureHandler = mFailureHandler;
                if (failureHandler != null) {
                    failureHandler.onTicketExpiredResponse(responseInfo, httpTag, ticketId, message);
                }
            }

            public void onShowDialog(HBHttpShowDialogBean showDialogBean) {
                // Forwarded only; nothing is uploaded for dialogs.
                OkHttpUtilsResultListener failureHandler = mFailureHandler;
                if (failureHandler != null) {
                    failureHandler.onShowDialog(showDialogBean);
                }
            }

            @Override
            public void onSuccess(TQResponseInfo responseInfo) {
                // Same opt-out header rule as in onFailure.
                String ignoreSlsHeader = responseInfo.getRequest().getHeader(HttpParams.ignoreUploadSlsHeader);
                if(TextUtils.isEmpty(ignoreSlsHeader) || !ignoreSlsHeader.equals("0")){
                    // 0 means the request was not sampled, so the success report is skipped. Error
                    // reports in onFailure() are sent whatever the sample says.
                    int reportNum = getReportNum4();
                    if(reportNum==0){
                        return;
                    }
                    // A success that carries an exception is keyed by that exception's status code
                    // instead of "200".
                    BaseException exception = responseInfo.getException();
                    if(null != exception){
                        report(mContext, responseInfo,"success",String.valueOf(exception.getStatusCode()),reportNum);
                    }else{
                        report(mContext,responseInfo,"success","200",reportNum);
                    }
                }
            }

            @Override
            public boolean interceptStatus(String responseStatus) {
                // Routed through checkAntiRisk_ so the same decision can also be asked for outside
                // the listener.
                return checkAntiRisk_(responseStatus);
            }

            @Override
            public void onEveryResponse(TQResponseInfo responseInfo) {

            }
        };

        // Runs last, after the listener and the other adapter statics are in place.
        OkHttpUtilsAdapter.init(mRequestConfig);
    }

    private static void report(Context context,TQResponseInfo responseInfo,String target,String key,int reportNum){
        // The proxy, is_v1 and rate entries are put into the JSONObject returned by
        // getHttpErrorMap before everything in it is uploaded.
        JSONObject param = responseInfo.getHttpErrorMap();
        String url = param.optString("url",null);
        if(null == url){
            url = "";
        }
        Uri uri = Uri.parse(url);
        addProxyInfo(context,param);
        addSecure(param);
        // Stays 0 without a response; for example, sent at 1000 and received at 1250 gives 250.
        long delta = 0;
        if(null != responseInfo.getResponse()){
            long start = responseInfo.getResponse().getSentAt();
            long end = responseInfo.getResponse().getReceivedAt();
            delta = end-start;
        }
        try {
            param.put("sampling_rate",sLogSuccessSampling);
            param.put("net_report_rate",sNetReportRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Loger.d(TAG,"upload Monitor_NetErr:",target,"url:",uri.getPath());
        XLogUpload.LogBuilder logBuilder = XLogUpload.create(MONITOR_NET).setResponseTime(responseInfo.getResponseTime());
        // The duration stays 0 when there is no response, so setClientTime() gets the plain response time.
        // A positive delta is passed to setClientTime() as the request duration.
        if(delta>0){
            logBuilder.setClientTime(delta);
        }else{
            logBuilder.setClientTime(responseInfo.getResponseTime());
        }
        String simOperatorName = "";
        try{
            // Any exception while reading the SIM operator is logged and leaves sim_name as "".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperatorName = telephonyManager.getSimOperatorName();
        }catch(Exception e){
            Loger.d("telephonyManager" , e.toString());
        }
        // key is a status code or "200", and target is "success" or errorType plus suffix, such as
        // "Parse_GW".
        logBuilder.setKey(key)
                .setPath(uri.getPath()).setStatus(responseInfo.getResponseStatus()).setTarget(target)
                .setReportNum(reportNum)
                .put("sim_name",simOperatorName)
                .putAll(param).upload();
    }
  /**
   * Reads the JVM proxy properties. A host h with port "8888" is stored as "h:8888"; a missing
   * port becomes -1 and a non-numeric port throws and is caught, and either way nothing is added.
   */
  private static void addProxyInfo(Context context,JSONObject jsonObject){
        try{
            String host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            int port = Integer.parseInt(portStr != null ? portStr : "-1");
            if(host!=null && port!=-1){
                jsonObject.put("x_network_proxy",host+":"+port);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a new HashMap. Config headers go in first and extension headers overwrite matching
     * keys; before init only extension headers are present.
     */
    public Map<String,String> getCommonHeaders(){
        Map<String,String> headers = new HashMap<>();

        if(null != mRequestConfig){
            headers.putAll(mRequestConfig.getCommonHeaders());
        }
        if(null != mExtendHeaderMap && !mExtendHeaderMap.isEmpty()){
            headers.putAll(mExtendHeaderMap);
        }
        return headers;
    }
    /**
     * Same merge order as getCommonHeaders, but the base headers depend on the page URL passed in.
     */
    public Map<String,String> getHttpHeadersForWebview(String originUrl){
        Map<String,String> headers = new HashMap<>();

        if(null != mRequestConfig){
            headers.putAll(mRequestConfig.getWebViewHeaders(originUrl));
        }
        if(null != mExtendHeaderMap && !mExtendHeaderMap.isEmpty()){
            headers.putAll(mExtendHeaderMap);
        }
        return headers;
    }
    /**
     * Returns false when no handler is set, so onFailure goes on to classify and upload.
     */
    public boolean checkAntiRisk_(String responseStatus) {
        OkHttpUtilsResultListener failureHandler = mFailureHandler;
        if (failureHandler != null) {
            return failureHandler.interceptStatus(responseStatus);
        }
        return false;
    }

    /**
     * Subclasses implement onResponse, onTicketExpired and the rest of the listener callbacks. The
     * final onTicketExpiredResponse fixes the order as upload first, then onTicketExpired.
     */
    public static abstract class HttpFailureHandler implements OkHttpUtilsResultListener {
        public abstract void onResponse(HBResponse response);
        public abstract boolean onTicketExpired(String api, String ticket, String userInfo);

        /**
         * A null api becomes "" before parsing, and only its path is uploaded; the boolean
         * returned by onTicketExpired is ignored here.
         */
        public final void onTicketExpiredResponse(TQResponseInfo responseInfo, String api, String ticket, String userInfo) {
            Loger.d(TAG, "ticket_id过期了" + ",api地址为:" + api);
            if(null == api){
                api = "";
            }
            Uri uri = Uri.parse(api);
            JSONObject param = responseInfo.getHttpErrorMap();
            addSecure(param);
            XLogUpload.create(MONITOR_ERR_TICKET_EXPIRE)
                    .setPath(uri.getPath())
                    .putAll(param)
                    .upload();
            onTicketExpired(api, ticket, userInfo);
        }
    }

    /**
     * Called at the end of the one init() run that gets past the isHttpInit guard, and never on
     * repeat calls.
     */
    public interface HttpInitCallback {
        void onInit();
    }

    /**
     * code is passed to agree() as its isDebug argument, and agree() runs only when isDebugVersion
     * is true.
     */
    public void lazyInitHttpDns(Context context,Boolean code, boolean isDebugVersion) {
        // HttpDns setup is skipped only on API 23 when sIgnoreHttpDnsOnApi23 is set. If
        // isUseHttpDns is false, OkHttpUtilsAdapter.dns keeps its earlier value, which may still be
        // applied below.
        if(Build.VERSION.SDK_INT!=23  || !HttpHelper.sIgnoreHttpDnsOnApi23) {
            if (isUseHttpDns) {
                OkHttpUtilsAdapter.dns = OkHttpDns.getInstance();
            }
                if (isDebugVersion) {
                    agree(context, code);
                }
        }
        // Whatever DNS the adapter holds is installed on OkHttpUtils, including one set before
        // this call.
        if(OkHttpUtilsAdapter.dns!= null){
            OkHttpUtils.getInstance().setDns(OkHttpUtilsAdapter.dns );
        }
    }

    /**
     * 2 on a hit and 0 otherwise; onSuccess treats 0 as not sampled.
     */
    private int getReportNum4(){
        return isNetReportRateHit()?2:0;
    }
    private boolean isNetReportRateHit(){
        // A new Random is made on each call.
        int num = new Random().nextInt(100);
        // nextInt(100) yields 0..99, so the hit chance is sNetReportRate percent. For example, a
        // rate of 10 hits on 0..9, which is 10%. A rate of 0 never hits, and 100 or more always
        // hits.
        if(num>=0 && num<sNetReportRate){
            return true;
        }
        return false;
    }
    /**
     * 更换DeviceId
     * @param deviceId
     */
    public void resetDeviceId(String deviceId){
        // An empty id falls back to ApplicationHelper.getToken(), the same source init uses for
        // the token.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = ApplicationHelper.getToken();
        }

        // mRequestConfig is set only by init, so this method needs init to have run; resetHeaders
        // then rebuilds the required interceptor's headers from the new token.
        mRequestConfig.setToken(deviceId);
        ((HBRequestRequiredInterceptor)mRequestConfig.getRequiredInterceptor()).resetHeaders();
    }
    /**
     * init appends this after the caller's interceptors.
     */
    public static class MockInterceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // This only applies when XEnv.getEnv() starts with "2". The request is rebuilt with "mock"
            // set to "1" when XCoffee.mockEnabled is true, otherwise "0".
            if(!TextUtils.isEmpty(XEnv.getEnv()) && XEnv.getEnv().startsWith("2")){
                HttpUrl.Builder httpBuilder = request.url().newBuilder();
                // setQueryParameter replaces any existing mock value instead of adding a second
                // one.
                httpBuilder.setQueryParameter("mock",XCoffee.mockEnabled?"1":"0");
                request = request.newBuilder().url(httpBuilder.build()).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * 网络框架已初始化且未处于初始化锁定状态时返回true
     */
    public boolean isHttpInit() {
        // True only after init has completed and while the lock is off.
        return isHttpInit && !isHttpInitLocked;
    }

    /**
     * Changes only what isHttpInit() reports, and does not undo or repeat initialisation.
     */
    public void setHttpInitLocked(boolean httpInitLocked) {
        isHttpInitLocked = httpInitLocked;
    }
}
