/*
 * Sets up and drives the QimClient socket connection. initIm builds settings from the common HTTP
 * headers and account callbacks, initializes the client, and registers server-event handlers and a
 * socket state listener. Connecting runs through requestImAddress, which picks a server into the
 * shared imServerUrl and connects only when both QimClient and AccountHelper report a login.
 * connectServer does nothing until the client is initialized, so initIm must run first. Static
 * fields hold process-wide state: the disconnect flag and time, whether the network-error dialog
 * was shown, and the current room's handler, which joinLiveRoom swaps and leaveLiveRoom or
 * resetChatUsers clears.
 */
package com.hb.lib.base.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hb.lib.base.BaseOptApplication;
import com.hb.lib.base.api.ApiEnvUtils;
import com.hb.lib.base.config.AppConfigHelper;
import com.hb.lib.base.event.LoginOutEvent;
import com.hb.lib.base.message.MessageImProxy;
import com.hb.lib.base.router.ARouterManager;
import com.hb.lib.base.router.service.CallForBaseProtocolService;
import com.hb.lib.base.router.service.CallForBaseService;
import com.hb.lib.base.router.service.ChatRoomForBaseService;
import com.hb.lib.base.utils.TimoToast;
import com.hb.lib.base.utils.UAUtils;
import com.protocol.core.ProtocolFactory;

import hb.common.data.AccountHelper;
import hb.common.data.AppEnvironment;
import hb.common.helper.HttpHelper;
import hb.common.helper.ServerTime;
import hb.common.widget.webview.offline.XWebOfflineClient;
import hb.common.widget.webview.offline.bean.XWebOfflineChangeBean;
import hb.hwsj.module_str.R;
import hb.logupload.XLogUpload;
import hb.qim.base.QimClient;
import hb.qim.base.QimSettings;
import hb.qim.base.listener.BaseEmListener;
import hb.qim.base.listener.OnSocketStateListener;
import hb.qim.base.utils.QLog;
import hb.utils.ActivityUtils;
import hb.utils.NetworkUtils;
import hb.utils.StringUtils;
import hb.xstatic.tools.XEventBus;
import hb.xstyle.xdialog.XDialogUtils;
import hb.xthread.XThreadPool;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * QIM初始化帮助类
 */
public class QimHelper {

    public static final String LOG_TAG = "QimHelper";

    /**
     * 标记当前是否掉线
     */
    public static final AtomicBoolean disconnected = new AtomicBoolean(false);

    /**
     * im服务器地址
     */
    public static String imServerUrl = "";
    /**
     * 上次掉线的时间
     */
    public static long lastDisconnectTime = 0;
    /**
     * WebSocket错误弹框是否已处理
     */
    public static boolean websocketErrorHandled = false;

    /**
     * 请求IMAddress地址
     */
    public static void requestImAddress() {
        QLog.i(LOG_TAG, "requestIMAddress：Start");
        // The QimClient login gates choosing a new address, and the account login separately gates
        // connecting, so the address can be refreshed without a connect.
        if (QimClient.isLogin()) {
            imServerUrl = resolveImAddress();
            QLog.i(LOG_TAG, "requestIMAddress：url: " + imServerUrl);
            if (AccountHelper.isLogin()) {
                connectServer();
            }
        }
    }
    public static AtomicBoolean getDisconnected() {
        return disconnected;
    }

    public static long getLastDisconnectTime() {
        return lastDisconnectTime;
    }

    public static void setLastDisconnectTime(long lastDisconnectTime) {
        QimHelper.lastDisconnectTime = lastDisconnectTime;
    }

    /**
     * 处理WebSocket错误
     *
     * @param arg 准确来说应该是errorMsg
     */
    public static void handleWebsocketError(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }

        // Shows the dialog only for the engine.io websocket error text, only while
        // isNetworkAvailable reports a WAP-proxied mobile network, and only once until the flag is
        // reset. The flag is set before posting, so repeated errors cannot queue several dialogs.
        // If no live top activity exists, the flag stays set and no dialog appears.
        if (arg.contains("EngineIOException: websocket error") && isNetworkAvailable() && !websocketErrorHandled) {
            websocketErrorHandled = true;
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                // The dialog is built on the UI thread because this method is reached from the
                // socket state listener.
                activity.runOnUiThread(() -> showNetworkErrorDialog(activity));
            }
        }
    }

    /**
     * 连接WebSocket服务器
     */
    public static void connectServer() {
        // Returns quietly before initIm has run, so requestImAddress and retries are harmless
        // no-ops at that point.
        if (!isImInited()) {
            QLog.i(LOG_TAG, "connectServer: QimClient.isInited() == false");
            return;
        }
        QLog.i(LOG_TAG, "connectServer：Start");
        QimClient.connectServer(imServerUrl, QimClient.getTicketId());
    }

    /**重连*/
    public static void reconnect() {
        connectServer();
    }

    /**
     * 选择IM服务器地址
     *
     * @return 选择IM服务器地址
     */
    public static String resolveImAddress() {
        // The current address is handed to the picker along with the call, and the result replaces
        // imServerUrl in requestImAddress.
        return QimAddressHelper.INSTANCE.pickRandomImServer(imServerUrl);
    }

    /**
     * QimSettings 拼接
     *
     * @return QimSettings
     */
    @NonNull
    public static QimSettings createSettings() {
        QimSettings settings = new QimSettings();
        Map<String, String> headerMaps = HttpHelper.getInstance().getCommonHeaders();
        // Only overrides an existing User-Agent entry; if the common headers lack one, none is
        // added.
        if (headerMaps.containsKey("User-Agent")) {
            headerMaps.put("User-Agent", UAUtils.INSTANCE.getUserAgent());
        }
        settings.headers(headerMaps);

        // A failed IP lookup logs a monitor event and re-runs requestImAddress through
        // onIpInfoRetry.
        settings.setOnIpInfoRetryListener(() -> onIpInfoRetry());
        // Each callback reads AccountHelper at call time, so the client sees whichever account is
        // current rather than values captured at init.
        settings.setOnUserInfoListener(new QimSettings.OnUserInfoListener() {
            @Override
            public String getAccountId() {
                return AccountHelper.getAccountId();
            }

            @Override
            public String getTicketId() {
                return AccountHelper.getTicketId();
            }

            @Override
            public boolean isLogin() {
                return AccountHelper.isLogin();
            }
        });
        // Being kicked out by the server becomes an app-wide logout event.
        settings.setOnKickedOutListener(() -> postLoginOutEvent());
        return settings;
    }

    /**
     * 初始化QIM的IO
     */
    public static void initIm() {
        boolean isDebug = AppEnvironment.isDebug;

        QimSettings settings = createSettings();
        // The client is initialized before any QimClient.register or addStateListener call below.
        QimClient.init(BaseOptApplication.getInstance(), isDebug, settings);
        ARouterManager.getMessageService().initMessage();
        ARouterManager.getCallService().registerCallIMHelper();
        ARouterManager.getMineService().registerMineImEvent();
        new com.hb.lib.base.imevent.BaseAppIMGlobalEvent().register();
        QimClient.register("appConfig_changed", new BaseEmListener() {
            @Override
            public void callback(Object... args) {
                // Config is refreshed in every environment; the toast appears only in the debug
                // environment and is dispatched through XThreadPool.
                if (ApiEnvUtils.INSTANCE.isDebugEnv()){
                    XThreadPool.getInstance().execute(() -> showChangedToast());
                }
                AppConfigHelper.refresh();
            }
            /**显示toast*/
            public static void showChangedToast() {
                TimoToast.Companion.show("配置变更啦~");
            }

        });
        MessageImProxy.INSTANCE.registerImEvents();
        QimClient.register("serverTime", new BaseEmListener() {
            @Override
            public void callback(Object... args) {
                if (args.length > 0) {
                    // The first argument is cast to String and parsed as a long, then synced with
                    // the "im" source tag.
                    ServerTime.sync(StringUtils.toLong((String) args[0]), "im");
                }
            }
        });

        QimClient.register("app_h5_offline_change", new BaseEmListener() {
            @Override
            public void callback(Object... args) throws JSONException {
                // Needs at least four arguments; args[0] is not read, and args[1], args[2] and
                // args[3] become enable, operation type and module id.
                if (args.length > 3) {
                    XWebOfflineChangeBean bean = new XWebOfflineChangeBean();
                    bean.setEnable(StringUtils.toBoolean(args[1]));
                    bean.setOperationType(String.valueOf(args[2]));
                    bean.setModuleId(String.valueOf(args[3]));
                    XWebOfflineClient.handleOfflineChange(bean);
                }
            }
        });

        QimClient.addStateListener(new OnSocketStateListener() {
            // Counts consecutive connect errors: it goes 0→1→2→3 over three errors, the fourth
            // sets it to 1000, and later errors return early once it is 1000. onConnected resets
            // it to 0.
            public int errorCount = 0;

            @Override
            public void onConnected(Object... args) {
                if (getDisconnected().get()) {
                    getDisconnected().set(false);
                }
                errorCount = 0;
            }

            @Override
            public void onConnectError(Object... args) {
                // Logging and handleWebsocketError run on every error, before the counter check,
                // so the early return does not suppress them.
                XLogUpload.newEvent("Monitor_Im_State")
                        .put("imServer", imServerUrl)
                        .put("sid", QimClient.getSid())
                        .put("server_time", String.valueOf(ServerTime.currentTimeMillis() / 1000))
                        .put("client_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("is_time_synced", String.valueOf(ServerTime.isTimeSynced()))
                        .put("args", Arrays.toString(args))
                        .message("onConnectError")
                        .upload();
                // With no arguments, the empty string makes handleWebsocketError return at once.
                String arg = args.length > 0 ? String.valueOf(args[0]) : "";
                handleWebsocketError(arg);
                if (errorCount > 2) {
                    if (errorCount == 1000) {
                        return;
                    }
                    errorCount = 1000;
                } else {
                    errorCount++;
                }
            }

            @Override
            public void onConnectStarted() {

            }

            @Override
            @SuppressLint("MissingPermission")
            public void onDisconnected(Object... args) {

                getDisconnected().set(true);
                if (args.length > 0) {
                    Object arg = args[0];
                    if (arg instanceof String) {
                        String args1 = (String) arg;
                        // A ping timeout triggers a network check whose exceptions are swallowed.
                        // Other string reasons record the disconnect second only if at least one
                        // second has passed: with a last value of 100, a disconnect at 100 leaves
                        // it and one at 101 stores 101. Non-string reasons only set the flag.
                        if (args1.contains("ping timeout")) {
                            try {
                                NetworkUtils.checkNetwork();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            long disconnectTime = System.currentTimeMillis() / 1000;
                            if ((disconnectTime - getLastDisconnectTime()) >= 1) {
                                setLastDisconnectTime(disconnectTime);
                            }
                        }
                    }

                }

                // A client-side disconnect picks a fresh address and reconnects when both login
                // checks pass.
                if (args.length > 0 && "io client disconnect".equals(args[0])) { // 主动断开
                    requestImAddress();
                }
            }
        });
    }

    /**
     * 检测是否通过WAP代理接入移动网络
     *
     * @return true是
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) BaseOptApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < networkInfos.length; i++) {
                    NetworkInfo networkInfo = networkInfos[i];
                    if (networkInfo == null) {
                        return false;
                    }
                    if (NetworkUtils.isMobileType(networkInfo.getType()) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        if (isWapProxy(networkInfo.getExtraInfo())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * im是否已连接
     *
     * @return true为已连接
     */
    public static boolean isImConnected() {
        return QimClient.isConnected();
    }
    /**
     * im是否已经初始化
     *
     * @return true为已初始化
     */
    public static boolean isImInited() {
        return QimClient.isInited();
    }

    /**
     * 检测手机是否使用WAP代理
     *
     * @param extraInfo 代理信息
     * @return 是：true 否：false
     */
    public static boolean isWapProxy(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return false;
        }
        // Upper-casing makes the match case-insensitive: "cmwap" becomes "CMWAP" and matches.
        extraInfo = extraInfo.toUpperCase();
        return extraInfo.contains("CMWAP") || extraInfo.contains("UNIWAP") || extraInfo.contains("3GWAP") || extraInfo.contains("CTWAP");
    }

    @Deprecated
    public static void joinRoomLegacy(final String roomUuid, @IMType int imType, Object... args) {
        // Unlike joinLiveRoom, this legacy path re-arms the network-error dialog before joining.
        QimHelper.websocketErrorHandled = false;
        QimHelper.joinLiveRoom(roomUuid, imType, args);
    }

    public static void joinLiveRoom(String roomUuid, @IMType int imType, Object... args) {
        // The previous handler is unregistered first, so at most one room handler stays
        // registered. Type 1 takes the call service's handler and type 2 the chat room's. Any
        // other type, or a missing service, keeps the existing imEventAbs reference, and join runs
        // even when it is null.
        if (QimHelper.imEventAbs != null) {
            QimHelper.imEventAbs.unregister();
        }
        switch (imType) {
            case 1:
                CallForBaseService service = ProtocolFactory.getInstance().getService(CallForBaseProtocolService.class);
                if (service != null) {
                    QimHelper.imEventAbs = service.getIMCallEventAbs();
                }
                break;
            case 2:
                ChatRoomForBaseService chatRoomServer = ProtocolFactory.getInstance().getService(ChatRoomForBaseService.class);
                if (chatRoomServer != null) {
                    QimHelper.imEventAbs = chatRoomServer.getIMEventAbs();
                }
                break;
        }
        if (QimHelper.imEventAbs != null) {
            QimHelper.imEventAbs.register();
        }
        QimClient.join("live", roomUuid, QimHelper.imEventAbs, args);
    }

    /**
     * 跳转APN设置界面
     *
     * @param activity 页面
     * @param dialog   dialog
     * @param id       id
     */
    public static void openApnSettings(Activity activity, DialogInterface dialog, int id) {
        // dialog and id are the click listener's arguments; only the activity is used to open the
        // system APN settings.
        activity.startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
    }

    /**
     * 显示网络异常弹框
     *
     * @param activity 页面
     */
    public static void showNetworkErrorDialog(Activity activity) {
        // The settings button opens APN settings, and the cancel button has no listener, so it
        // only dismisses.
        XDialogUtils.showConfirmDialog(activity, StringUtils.getString(R.string.apn_dialog_title), StringUtils.getString(R.string.apn_dialog_message),
                StringUtils.getString(R.string.apn_dialog_settings), (dialog, which) -> openApnSettings(activity, dialog, which), StringUtils.getString(R.string.apn_dialog_cancel), null);
    }

    /**
     * IP获取失败的时候会触发
     *
     */
    public static void onIpInfoRetry() {
        // Logs the same monitor fields as onConnectError, without args, before requesting a new
        // address.
        XLogUpload.newEvent("Monitor_Im_State")
                .put("imServer", imServerUrl)
                .put("sid", QimClient.getSid())
                .put("server_time", String.valueOf(ServerTime.currentTimeMillis() / 1000))
                .put("client_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("is_time_synced", String.valueOf(ServerTime.isTimeSynced()))
                .message("onIpInfoRetry")
                .upload();
        requestImAddress();
    }

    /**
     * 抛出退出登录事件
     */
    public static void postLoginOutEvent() {
        XEventBus.post(new LoginOutEvent(true, false));
    }

    @Deprecated
    public static void leaveRoomLegacy(String roomUuid, @IMType int imType, Object... args) {
        leaveLiveRoom(roomUuid, imType, args);
    }

    public static void leaveLiveRoom(String roomUuid, int imType, Object... args) {
        // Does nothing if the client is not initialized or the room id is empty, so the handler is
        // kept in that case.
        if (!QimClient.isInited()) {
            return;
        }
        if (TextUtils.isEmpty(roomUuid)) {
            return;
        }
        // The handler is unregistered, asked for its leave event and dropped before the server
        // leave, so a later join starts with none.
        if (QimHelper.imEventAbs != null) {
            QimHelper.imEventAbs.unregister();
            QimHelper.imEventAbs.getLeaveEvent();
            QimHelper.imEventAbs = null;
        }
        QimClient.leave("live", roomUuid, args);
    }

    /**
     * Forgets the logged-out account's IM session: its room handler and the disconnect marks, so
     * the next account starts clean.
     */
    public static void resetChatUsers() {
        if (imEventAbs != null) {
            imEventAbs.unregister();
            imEventAbs = null;
        }
        disconnected.set(false);
        lastDisconnectTime = 0;
        websocketErrorHandled = false;
    }

    public static void retryConnect() {
        connectServer();
    }

    /**
     * The current room's event handler, shared by joinLiveRoom, leaveLiveRoom and resetChatUsers;
     * null when no room is joined.
     */
    public static IMEventAbs imEventAbs;
}
