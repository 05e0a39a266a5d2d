/*
 * Connects a web page's JavaScript to native app features: share dialogs, notification, calendar
 * and location permissions, wallet and payment screens, image picking and upload, screenshots,
 * calendar events, a key-value store, event tracking and HTTP requests made for the page. Each
 * @JavascriptInterface method takes an argument string and a callback name. Most hand their work
 * to runOnUiThread and answer later through sendResponse with that name; a few return a value
 * directly instead. Every constructor registers the instance on XEventBus, and destroy unregisters
 * it. The onEventMainThread handlers turn app-wide events into page closes or messages to the
 * page.
 */
package hb.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.taqu.lib.okhttp.callback.BaseCallback;
import cn.taqu.lib.okhttp.model.IResponseInfo;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.api.ApiEnvUtils;
import com.hb.lib.base.api.UrlBase;
import com.hb.lib.base.bean.AppAccountBean;
import com.hb.lib.base.bean.BaseShareBean;
import com.hb.lib.base.bean.EventCloseGamePop;
import com.hb.lib.base.bean.EventCloseWeb;
import com.hb.lib.base.bean.EventWebPayBean;
import com.hb.lib.base.bean.EventWithdrawBean;
import com.hb.lib.base.bean.H5RequestBean;
import com.hb.lib.base.bean.ShareJsBean;
import com.hb.lib.base.bean.TrackEventBean;
import com.hb.lib.base.config.AppConfigHelper;
import com.hb.lib.base.config.AppConfigInfo;
import com.hb.lib.base.constants.ShareTypeScene;
import com.hb.lib.base.dialog.ChatShareDialog;
import com.hb.lib.base.event.EventGameBlastDisposal;
import com.hb.lib.base.event.EventGameClose;
import com.hb.lib.base.event.EventRefreshThemeListData;
import com.hb.lib.base.helper.share.ShareTypeBean;
import com.hb.lib.base.imgselector.MediaSelector;
import com.hb.lib.base.protocol.ForumService;
import com.hb.lib.base.protocol.WalletProtocolService;
import com.hb.lib.base.router.ARouterManager;
import com.hb.lib.base.router.service.ChatRoomForBaseService;
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue;
import com.hb.lib.base.utils.CalendarReminderUtils;
import com.hb.lib.base.utils.ChatLanguageHelper;
import com.hb.lib.base.utils.EventUploadUtils;
import com.hb.lib.base.utils.PhotoAlbumUtils;
import com.hb.lib.base.utils.SaveImage2AlbumCallback;
import com.hb.lib.base.utils.TimePickerUtil;
import com.hb.lib.base.utils.TimoToast;
import com.hb.lib.base.utils.XPermissionsHelper;
import com.hb.lib.base.utils.location.LocationUtil;
import com.hb.lib.base.utils.location.SimpleAddressInfo;
import com.protocol.core.ProtocolFactory;

import hb.common.bean.JsShareInfo;
import hb.common.data.AccountHelper;
import hb.common.data.ApplicationHelper;
import hb.common.xstatic.HttpParams;
import hb.hwsj.module_str.R;
import hb.upload.file.OnUploadListener;
import hb.upload.file.XUpload;
import hb.upload.file.XUploadResponseInfo;
import hb.utils.ActivityUtils;
import hb.utils.AppUtils;
import hb.utils.BarUtils;
import hb.utils.ClipboardManagerUtils;
import hb.utils.CollectionUtils;
import hb.utils.GsonUtils;
import hb.utils.NotificationUtils;
import hb.utils.StringUtils;
import hb.utils.kvcache.KVCacheUtils;
import hb.xnotification.XNotificationUtils;
import hb.xrequest.XRequest;
import hb.xstatic.XStatic;
import hb.xstatic.tools.XEventBus;
import hb.xstyle.xdialog.XDialogUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提供给js的接口
 */
@Keep
public class ChatJSInterface extends JsObject implements XWeb.OnWebJsListener {
    /**
     * When true, EventWebPayBean events are not forwarded to the page as "XGUpdateCoin". Only the
     * three-argument IWebView constructor sets it; every other constructor leaves it false.
     */
    private boolean mIsPayPage = false;

    /**
     * Used to close the page and to show or hide loading during uploads. It stays null for the
     * BridgeWebView constructors, so the handlers that check it do nothing for those instances.
     */
    private OnWebViewJsListener mOnWebViewJsListener;

    /**
     * Passes a null view, so focus and overscroll setup are skipped, but the instance is still
     * registered on the event bus.
     */
    public ChatJSInterface() {
        this(null);
    }

    /**
     * requestFocus is posted to the view's queue rather than called during construction. A
     * Throwable from the overscroll setter is only printed, so construction still reaches the
     * event-bus registration.
     */
    public ChatJSInterface(BridgeWebView webView) {
        super(webView);

        if (webView != null) {
            webView.post(webView::requestFocus);

            // 设置 WebView 重叠内容行为
            try {
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 注册自己
        XEventBus.register(this);
    }

    /**
     * Delegates with isPayPage false, so pay events still refresh the page's coin display.
     */
    public ChatJSInterface(IWebView webView, OnWebViewJsListener onWebViewJsListener) {
        this(webView, onWebViewJsListener, false);
    }

    /**
     * isPayPage is unboxed into a primitive field, so callers must pass a non-null value. webView
     * itself is dereferenced without a check, unlike the BridgeWebView constructor. The listener
     * is stored after the view setup, and registration happens last.
     */
    public ChatJSInterface(IWebView webView, OnWebViewJsListener onWebViewJsListener, Boolean isPayPage) {
        super(webView, onWebViewJsListener);

        mIsPayPage = isPayPage;

        if (webView.getWebView() != null) {
            webView.getWebView().post(webView.getWebView()::requestFocus);

            // 设置 WebView 重叠内容行为
            try {
                webView.getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);

                // DEV 环境下允许加载混合内容
                if ("DEV".equals(ApiEnvUtils.INSTANCE.getEnv())) {
                    WebSettings settings = webView.getWebView().getSettings();
                    if (settings != null) {
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        mOnWebViewJsListener = onWebViewJsListener;

        // 注册自己
        XEventBus.register(this);
    }

    /**
     * Runs the base cleanup first, then this class's destroy. A lifecycle-driven teardown
     * therefore also releases the wallet data, the location helper and the bus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁
        destroy();
    }

    /**
     * The base destroy runs first. Then the wallet data kept for H5 and the location helper are
     * released, and the bus registration is removed last so no later event reaches a torn-down
     * page.
     */
    @Override
    public void destroy() {
        super.destroy();

        // 清空网页传递过来的数据
        ARouterManager.walletService().releaseDataForH5();

        // 清空定位信息
        LocationUtil.getInstance().release();

        // 取消注册自己
        XEventBus.unregister(this);
    }

    /**
     * Factory used by the base class to bind a fresh instance to another web view. It always
     * builds the non-pay-page variant through the two-argument constructor.
     */
    @Override
    public JsObject createJsObject(IWebView iWebView, OnWebViewJsListener onWebViewJsListener) {
        return new ChatJSInterface(iWebView, onWebViewJsListener);
    }

    /**
     * 版本号
     *
     * @return 版本号
     */
    @Override
    public int getVersion() {
        return 21;
    }

    /**
     * 获取房间主id
     *
     * @param chatRoomId 房间id
     * @return 房间主的id
     */
    @Override
    public String getRoomHostUuid(String chatRoomId) {
        // Returns empty strings regardless of chatRoomId. The other host and level getters here do
        // the same.
        return "";
    }

    @Override
    public String getLiveHostUuid() {
        return "";
    }

    @Override
    public String getUserViewPostLevel() {
        return "";
    }

    //*************************************************
    //*********************JS接口**********************
    //*************************************************

    /**
     * 聊天群邀请分享
     */
    @JavascriptInterface
    public void showChatInviteShareDialog(String arg1, String arg2) {
        // arg1 is a BaseShareBean JSON and arg2 is the callback name. The dialog is built inside
        // runOnUiThread because it is a fragment shown through a transaction. Any exception while
        // parsing or building is printed, and the page then gets no answer.
        runOnUiThread(() -> {
            try {
                BaseShareBean bean = GsonUtils.fromJson(arg1, BaseShareBean.class);

                String content = bean.getContent();
                String url = bean.getUrl();
                //类型
                String fissionType = bean.getFissionType();
                String inviteCode = bean.getInviteCode();
                String invitedText = bean.getInviteText();
                String inviteLinkTitle = bean.getInviteLinkTitle();
                String inviteLinkUrl = bean.getInviteLinkUrl();
                String shareTypeScene = bean.getShareTypeScene();
                // The party theme object is turned back into a JSON string so it can travel to the
                // dialog as plain text.
                String partyTheme = GsonUtils.toJson(bean.getPartyTheme());
                // "INVITE_TYPE" is used unless the page sends a shareTypeScene. A supplied value
                // is mapped through ShareTypeScene.toShareScene.
                String shareScene = "INVITE_TYPE";
                if (shareTypeScene != null) {
                    shareScene = ShareTypeScene.Companion.toShareScene(shareTypeScene);
                }
                String thumbnailUrl = bean.getPicUrl();
                String downloadUrl = bean.getActivityUrl();

                // Every optional field is changed from null to "" so create2 always receives
                // non-null strings.
                if (thumbnailUrl == null) {
                    thumbnailUrl = "";
                }
                if (downloadUrl == null) {
                    downloadUrl = "";
                }
                if (content == null) {
                    content = "";
                }
                if (url == null) {
                    url = "";
                }
                if (fissionType == null) {
                    fissionType = "";
                }
                if (inviteCode == null) {
                    inviteCode = "";
                }
                if (invitedText == null) {
                    invitedText = "";
                }
                if (inviteLinkTitle == null) {
                    inviteLinkTitle = "";
                }
                if (inviteLinkUrl == null) {
                    inviteLinkUrl = "";
                }
                if (partyTheme == null) {
                    partyTheme = "";
                }

                Context context = iWebView.getContext();
                // The dialog needs a FragmentActivity for its fragment manager. Any other context
                // shows nothing and sends no response.
                if (context instanceof FragmentActivity) {
                    AppConfigInfo appConfigInfo = AppConfigHelper.getConfig();
                    // This default channel list is kept when the config has no sharetype, when the
                    // sharetype has no array under fissionType, or when that array joins to an
                    // empty string.
                    String sharetypeString = "6,7,8,9,10";
                    ShareTypeBean shareTypeBean = appConfigInfo.getSharetype();
                    if (shareTypeBean != null) {
                        Gson gson = new Gson();
                        try {
                            // The sharetype bean is serialized to JSON so its fields can be looked
                            // up by the page's fissionType string. For example, an entry whose
                            // array is [6, 8] yields "6,8". An empty fissionType finds no array
                            // unless the JSON has an empty key.
                            String sharetypeJson = gson.toJson(shareTypeBean);
                            if (StringUtils.isNotEmpty(sharetypeJson)) {
                                JSONObject sharetype = new JSONObject(sharetypeJson);
                                JSONArray shareJsonArray = sharetype.optJSONArray(fissionType);
                                if (shareJsonArray != null) {
                                    StringBuilder str = new StringBuilder();
                                    // Joins the array elements with commas and adds none after the
                                    // last one. For [6, 8, 9], i stops adding commas at index 2,
                                    // giving "6,8,9".
                                    for (int i = 0; i < shareJsonArray.length(); i++) {
                                        str.append(shareJsonArray.get(i));
                                        if (i < shareJsonArray.length() - 1) {
                                            str.append(",");
                                        }
                                    }
                                    if (StringUtils.isNotEmpty(str.toString())) {
                                        sharetypeString = String.valueOf(str);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ChatShareDialog dialog = ChatShareDialog.Companion.create2(content, url, true, sharetypeString, inviteCode, invitedText, inviteLinkTitle, inviteLinkUrl, thumbnailUrl, downloadUrl, shareScene, null, partyTheme);
                    // Maps the dialog's source code to a channel name that goes back to the page
                    // along with the success flag. "999" always reports false with "cancel", and
                    // any unlisted code reports "download". The dialog is dismissed after every
                    // action. The returned null satisfies the Kotlin Unit-returning callback.
                    dialog.setActionCallback(actionBean -> {
                        String source = actionBean.getSource();
                        switch (source) {
                            case "1":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "post")), arg2);
                                break;
                            case "4":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "friend")), arg2);
                                break;
                            case "7":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "facebook")), arg2);
                                break;
                            case "8":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "whatsApp")), arg2);
                                break;
                            case "9":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "message")), arg2);
                                break;
                            case "6":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "copy")), arg2);
                                break;
                            case "5":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "square")), arg2);
                                break;
                            case "3":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "partyRoom")), arg2);
                                break;
                            case "11":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "unkown")), arg2);
                                break;
                            case "12":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "tribe")), arg2);
                                break;
                            case "999":
                                sendResponse(GsonUtils.toJson(new ShareJsBean(false, "cancel")), arg2);
                                break;
                            default:
                                sendResponse(GsonUtils.toJson(new ShareJsBean(actionBean.isSuccess(), "download")), arg2);
                                break;
                        }

                        dialog.dismiss();
                        return null;
                    });
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 通知未打开时请求通知权限
     *
     * @param arg1 入参数集合
     * @param arg2 回调方法名
     */
    @JavascriptInterface
    public void verifyNotificationPermission(String arg1, String arg2) {
        // Requests notification permission only when notifications are off and a top activity
        // exists. The page is never answered on arg2.
        runOnUiThread(() -> {
            if (!XNotificationUtils.areNotificationsEnabled()) {
                Activity curActivity = ActivityUtils.getTopActivity();
                if (curActivity != null) {
                    XNotificationUtils.requestNotify();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public String getUserInfo(String param, String methodName) {
        // Returns the query string to the page directly. It contains the common params plus the
        // ticket, prefix, locale, area, country, nickname, gender and showUserCountry, which is 1
        // when the country is shown and 0 otherwise. Only the nickname is Uri-encoded; the other
        // values are appended as they are. A missing or not-ready web view gets the fixed
        // "error=unsafe_url" instead.
        if (iWebView != null && iWebView.isReady()) {
            int showUserCountry = ShareAppViewModel.getInstance().isShowCountry() ? 1 : 0;
            String query = XWeb.getInstance().getCommonParams() +
                    "&ticket_id=" + AccountHelper.getTicketId() +
                    "&AL=" + UrlBase.getTouchPrefix() +
                    "&lg=" + ChatLanguageHelper.INSTANCE.getLocaleName() +
                    "&area_node=" + ShareAppViewModel.Companion.get().getAreaNode() +
                    "&country=" + AppAccountBean.get().getCountry() +
                    "&nickName=" + Uri.encode(AccountHelper.getNickName()) +
                    "&gender=" + AccountHelper.getGender() +
                    "&showUserCountry=" + showUserCountry;
            return query;
        } else {
            return "error=unsafe_url";
        }
    }

    /**
     * 获取用户配置数据
     *
     * @param arg1 入参数集合
     * @param arg2 回调方法名
     * @return 返回参数
     */
    @JavascriptInterface
    public String getUserConfigData(String arg1, String arg2) {
        // Returns the whole app config as JSON to the caller. Both arguments are ignored.
        return GsonUtils.toJson(AppConfigHelper.getConfig());
    }

    /**
     * 显示分享页面
     */
    @Override
    public void showShare(JsShareInfo jsShareInfo, XWeb.OnWebShareCallback onWebShareCallback) {

    }

    /**
     * 获取状态栏高度
     *
     * @return 返回参数
     */
    @JavascriptInterface
    public int getStatusBarHeight(String arg1, String arg2) {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * 打开手机的通知权限
     */
    @JavascriptInterface
    public void jumpToNotificationPermission(String arg1, String arg2) {
        // Opens the system notification settings. No result is sent, so the page must ask again
        // through requestNotificationPermission.
        runOnUiThread(NotificationUtils::openNotificationSettings);
    }

    /**
     * 判断通知是否打开
     */
    @JavascriptInterface
    public void requestNotificationPermission(String arg1, String arg2) {
        // Despite its name, this requests nothing. It only reports whether notifications are
        // currently enabled, as a boolean, to the callback arg2.
        runOnUiThread(() -> sendResponse(NotificationUtils.areNotificationsEnabled(), arg2));
    }

    @JavascriptInterface
    public void jumpToCalendarPermission(String param, String methodName) {
        // Opens the app's system details page, where the user changes the calendar permission by
        // hand. No response is sent.
        runOnUiThread(() -> launchAppDetailsSettings(iWebView.getContext()));
    }

    @JavascriptInterface
    public void requestCalendarPermission(String param, String methodName) {
        // Works only when the web view's context is a FragmentActivity; otherwise the page gets no
        // answer. After the grant callback, both WRITE_CALENDAR and READ_CALENDAR are checked
        // again, so granting only one of them reports false. Denial also reports false.
        runOnUiThread(() -> {
            if (iWebView.getContext() instanceof FragmentActivity) {
                XPermissionsHelper.requestCalendarPermission((FragmentActivity) iWebView.getContext(),
                        () -> {
                            if (XPermissionsHelper.hasPermission(iWebView.getContext(), "android.permission.WRITE_CALENDAR")
                                    && XPermissionsHelper.hasPermission(iWebView.getContext(), "android.permission.READ_CALENDAR")) {
                                sendResponse(true, methodName);
                            } else {
                                sendResponse(false, methodName);
                            }
                            return null;
                        },
                        () -> {
                            sendResponse(false, methodName);
                            return null;
                        });
            }
        });
    }

    @JavascriptInterface
    public void goRealCertPage(String param, String methodName) {
        // Records the source value on ThinkingDataGlobalValue before launching the certification
        // screen. methodName goes to that screen. This runs on the calling thread, not through
        // runOnUiThread.
        ThinkingDataGlobalValue.INSTANCE.setRealCertSource(10000);
        ARouterManager.userService().launchRealCertActivity(iWebView.getContext(), methodName);
    }

    /**
     * 获取坐标位置(新版请求接口，使用前先申请定位权限)
     *
     * @param arg1 : 无
     * @param arg2 : fuctionName 必填
     * 数据通过回调方法返回!!!
     * 参数清单
     * countryName
     * countryCode
     * provinceAdmin
     * cityNameSub
     * cityName
     * streetName
     * longitude
     * latitude
     */
    @JavascriptInterface
    public void getLocationInfoJsonV2(String arg1, String arg2) {
        // Needs a top activity, otherwise it returns silently. If location permission is already
        // held, the permission helper still runs and starts locating on its grant callback; its
        // deny callback answers nothing. If permission is missing, a dialog asks for it and the
        // page gets no answer, so it must call again after the grant.
        Activity curActivity = ActivityUtils.getTopActivity();
        if (curActivity == null) {
            return;
        }
        if (LocationUtil.getInstance().hasLocationPermission(XStatic.getContext())) {
            // 已申请位置权限
            LocationUtil.OnResponseListener listener = new LocationUtil.OnResponseListener() {
                @Override
                public void onLocated(double latitude, double longitude) {
                    SimpleAddressInfo addressInfo = new SimpleAddressInfo();
                    addressInfo.setLatitude(latitude);
                    addressInfo.setLongitude(longitude);
                    try {
                        Address address = LocationUtil.getInstance().getAddress(XStatic.getContext(), latitude, longitude);
                        if (address != null) {
                            addressInfo.setCountryName(address.getCountryName());
                            addressInfo.setCountryCode(address.getCountryCode());
                            addressInfo.setProvinceAdmin(address.getAdminArea());
                            addressInfo.setCityName(address.getLocality());
                            addressInfo.setCityNameSub(address.getSubLocality());
                            addressInfo.setStreetName(address.getFeatureName());
                        }
                    } catch (Exception e) {
                        // 地理编码失败时忽略
                    }
                    // 反向地理编码获取的地址回到主线程执行
                    ChatJSInterface.this.runOnUiThread(() -> sendAddressInfo(addressInfo, arg2));
                }

                @Override
                public void onError(int status) {
                    ChatJSInterface.this.runOnUiThread(() -> sendAddressInfo(new SimpleAddressInfo(), arg2));
                }

                public void sendAddressInfo(SimpleAddressInfo addressInfo, String methodName) {
                    ChatJSInterface.this.sendResponse(addressInfo.toJson(), methodName);
                }
            };
            // A top activity that is not a FragmentActivity never starts locating, so the page
            // receives no reply.
            if (curActivity instanceof FragmentActivity) {
                XPermissionsHelper.requestLocationPermission((FragmentActivity) curActivity,
                        () -> {
                            LocationUtil.getInstance().startLocation(listener);
                            return null;
                        },
                        () -> null, StringUtils.getString(R.string.location_permission_title),
                        StringUtils.getString(R.string.location_permission_tip));
            }
        } else {
            // 未申请位置权限
            XDialogUtils.showDialog(curActivity, "", XStatic.getString(R.string.location_permission_tip),
                    StringUtils.getString(R.string.confirm),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // The permission request uses the application context, after the prompt
                        // dialog is dismissed.
                        LocationUtil.getInstance().requestPermission(XStatic.getContext());
                    },
                    StringUtils.getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * 获取坐标位置(旧版接口)
     *
     * @param arg1 : 无
     * @param arg2 : fuctionName 必填
     * @return 空字符串
     */
    @JavascriptInterface
    public String getLocationInfo(String arg1, String arg2) {
        // Legacy entry point that always returns "". Pages should use getLocationInfoJsonV2.
        return "";
    }

    @Override
    public void addShopCart(final String uuid, int num) {

    }

    /**
     * 获取邀请分享支持的分享类型
     */
    @JavascriptInterface
    public void getInviteShareSupport(String arg1, String arg2) {
        // Sends the invite share types string from the config. It sends "" when the config has no
        // sharetype.
        runOnUiThread(() -> {
            AppConfigInfo appConfigInfo = AppConfigHelper.getConfig();
            if (appConfigInfo.getSharetype() != null) {
                String inviteSharetype = appConfigInfo.getSharetype().getInviteStr();
                send(inviteSharetype, arg2);
            } else {
                send("", arg2);
            }
        });
    }

    /**
     * 获取派对房分享支持的分享类型
     */
    @JavascriptInterface
    public void getPartyRoomShareSupport(String arg1, String arg2) {
        // Same as getInviteShareSupport, but it reads the party-room string from the sharetype
        // config.
        runOnUiThread(() -> {
            AppConfigInfo appConfigInfo = AppConfigHelper.getConfig();
            if (appConfigInfo.getSharetype() != null) {
                String inviteSharetype = appConfigInfo.getSharetype().getPartyRoomStr();
                send(inviteSharetype, arg2);
            } else {
                send("", arg2);
            }
        });
    }

    @Override
    public void showImageDetails(List<String> imgs, int index) {
        // 暂不做处理
    }

    @JavascriptInterface
    public void showInviteShareDialog(String arg1, String arg2) {

    }

    /**
     * @param arg1 出入参数
     * @param arg2 回调函数
     * @return 空字符串
     */
    @JavascriptInterface
    public String getCallHostVideoShow(String arg1, String arg2) {
        return "";

    }

    /**
     * 未读消息数
     *
     * @param arg1 出入参数
     * @param arg2 回调函数
     * @return 返回参数
     */
    @JavascriptInterface
    public int getUnreadCount(String arg1, String arg2) {
        // Returns the message service's unread count directly to the caller.
        return ARouterManager.messageService().getUnreadCount();
    }

    /**
     * 跳转到配置好的动态发布界面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void postDynamic(String data, String callbackId) {
        // Fields missing from the JSON become "" through optString. shareTypeScene is converted
        // even when empty. No callback answer is sent, and malformed JSON is only printed.
        runOnUiThread(() -> {
            if (iWebView == null || iWebView.getContext() == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(data);
                String topicUuid = jsonObject.optString("topicUuid");//话题Uuid
                String topicName = jsonObject.optString("topicName");//话题名称
                String picUrl = jsonObject.optString("picUrl");//图片url
                String content = jsonObject.optString("content");//动态内容
                String inviteLinkTitle = jsonObject.optString("inviteLinkTitle");//邀请链接标题
                String inviteLinkUrl = jsonObject.optString("inviteLinkUrl");//邀请链接
                // stayPost is true only when the key exists and its value reads as true.
                boolean stayPost = jsonObject.has("stayPost") && jsonObject.optBoolean("stayPost");
                String shareTypeScene = jsonObject.optString("shareTypeScene");//分享的场景
                shareTypeScene = ShareTypeScene.Companion.toShareScene(shareTypeScene);
                ProtocolFactory.getInstance().getService(ForumService.class)
                        .launchForumPublishActivity(topicUuid, topicName, picUrl, content,
                                inviteLinkTitle, inviteLinkUrl, stayPost, shareTypeScene);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示获取电子邮箱页面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void bindWithdrawEmail(String data, String callbackId) {
        // The checks and parsing run on the calling thread; only the screen launch goes through
        // runOnUiThread. callbackId goes to the wallet service. Withdraw results that arrive as
        // EventWithdrawBean reach the page through onEventMainThread.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        // Empty or null data returns without any reply.
        if (!StringUtils.isNotEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String withdrawalUuidJson = jsonObject.optString("withdrawalUuidJson");

            // 提现的监听
            runOnUiThread(() -> ARouterManager.walletService().showWithdrawLinkEmailActivity(iWebView.getContext(), withdrawalUuidJson, false, callbackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置提现密码页面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void setWithdrawPassword(String data, String callbackId) {
        // Both withdrawalUuidJson and email must be non-empty, otherwise it returns silently.
        // Malformed JSON is printed and nothing opens.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String withdrawalUuidJson = jsonObject.optString("withdrawalUuidJson");
            String email = jsonObject.optString("email");

            if (!StringUtils.isNotEmpty(withdrawalUuidJson) || !StringUtils.isNotEmpty(email)) {
                return;
            }

            // 提现的监听
            runOnUiThread(() -> ARouterManager.walletService().showWithdrawPasswordActivity(iWebView.getContext(), withdrawalUuidJson, email, callbackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以toast的方式展示
     *
     * @param data
     * @param callbackId callbackId
     */
    @JavascriptInterface
    public void makeToastSafe(final String data, String callbackId) {
        try {
            // The text is passed through TmUrlEncoder with UTF-8 before the toast shows it. Any
            // Throwable, from encoding or anything else, is swallowed without a trace.
            String info = TmUrlEncoder.encode(data, StandardCharsets.UTF_8);
            runOnUiThread(() -> TimoToast.Companion.showText(info));
        } catch (Throwable e) {

        }
    }

    /**
     * Called by the event bus on the main thread. It answers the callback id carried by the bean,
     * so whichever bridge call started the wallet flow receives the result.
     */
    public void onEventMainThread(EventWithdrawBean bean) {
        if (iWebView.getWebView() != null) {
            iWebView.getWebView().sendResponse(bean.getResult(), bean.getCallbackId());
        }
    }

    /**
     * Public alias of sendResponse for string payloads, used by the share-support and party-id
     * methods.
     */
    public void send(String data, String methodName) {
        sendResponse(data, methodName);
    }

    /**
     * Closes the page when a listener exists, and shows the game-closed toast in every case.
     */
    public void onEventMainThread(EventGameBlastDisposal bean) {
        // 关闭页面
        if (mOnWebViewJsListener != null) {
            mOnWebViewJsListener.closePage();
        }
        TimoToast.Companion.show(R.string.game_closed_tip);
    }

    /**
     * 跳转支付界面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void XGPay(String data, String callbackId) {
        // Both arguments are ignored. The pay source is set to 21 before the pay screen opens. No
        // response goes back to the page.
        runOnUiThread(() -> {
            ThinkingDataGlobalValue.paySource = 21;
            ARouterManager.payService().onPay();
        });
    }

    /**
     * 代理支付界面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void coinRecharge(String data, String callbackId) {
        // isCoinMerchant is false when the key is missing, and an empty rechargeInfo returns
        // silently. The flag picks merchant or common recharge, and the chosen call goes through
        // runOnUiThread once more. callbackId goes to the wallet service.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String rechargeInfo = jsonObject.optString("rechargeInfo");
            boolean isCoinMerchant = jsonObject.optBoolean("isCoinMerchant");

            if (!StringUtils.isNotEmpty(rechargeInfo)) {
                return;
            }

            runOnUiThread(() -> {
                // 聚合支付和原有支付方式逻辑
                if (isCoinMerchant) {
                    runOnUiThread(() -> ARouterManager.walletService().coinRechargeFromMerchant(iWebView.getContext(), rechargeInfo, callbackId));
                } else {
                    runOnUiThread(() -> ARouterManager.walletService().coinRechargeFromCommon(iWebView.getContext(), rechargeInfo, callbackId));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转开通会员界面
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void payForVip(String data, String callbackId) {
        // Opens VIP payment only when vipInfo is non-empty. callbackId goes to the wallet service;
        // malformed JSON is only printed.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String vipInfo = jsonObject.optString("vipInfo");

            if (!StringUtils.isNotEmpty(vipInfo)) {
                return;
            }

            // 开通vip的监听
            runOnUiThread(() -> runOnUiThread(() -> ARouterManager.walletService().payForVip(iWebView.getContext(), vipInfo, callbackId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报编辑资料提交事件
     */
    @JavascriptInterface
    public void submitPersonProfile() {
        runOnUiThread(() -> {
            TrackEventBean eventBean = new TrackEventBean("btn_ProfileEdit_submit");
            eventBean.ignoreAdjustTrackPlatform();
            EventUploadUtils.INSTANCE.trackAdjustEvent(eventBean);
        });
    }

    /**
     * 特效商店的预览
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void showEffectPreview(String data, String callbackId) {
        // Opens the effect preview only when effectId is non-empty; otherwise it returns silently.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String effectId = jsonObject.optString("effectId");

            if (!StringUtils.isNotEmpty(effectId)) {
                return;
            }

            runOnUiThread(() -> ARouterManager.walletService().showEffectPreview(iWebView.getContext(), effectId, callbackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void refreshPartyMembershipData(String data, String callbackId) {

    }

    /**
     * 强制刷新所有 Theme List 内容
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void refreshThemeData(String data, String callbackId) {
        // Both arguments are ignored. The theme lists listening on the event bus refresh, and the
        // page gets no reply.
        XEventBus.post(new EventRefreshThemeListData());
    }

    /**
     * 提现说明
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void showWithdrawDescDialog(String data, String callbackId) {
        // data is unused. Only the callbackId is passed to the wallet dialog.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        runOnUiThread(() -> ARouterManager.walletService().showWithdrawDescDialog(iWebView.getContext(), callbackId));
    }

    /**
     * show提现密码Dialog
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void showWithdrawPassword(String data, String callbackId) {
        // Dialog form of setWithdrawPassword, with the same rule that both withdrawalUuidJson and
        // email must be non-empty.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String withdrawalUuidJson = jsonObject.optString("withdrawalUuidJson");
            String email = jsonObject.optString("email");

            if (!StringUtils.isNotEmpty(withdrawalUuidJson) || !StringUtils.isNotEmpty(email)) {
                return;
            }

            // 提现的监听
            runOnUiThread(() -> ARouterManager.walletService().showWithdrawPasswordDialog(iWebView.getContext(), withdrawalUuidJson, email, callbackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存信息到日历
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void saveEventToCalendar(String data, String callbackId) {
        // Runs on the calling bridge thread. A missing startDate becomes 0 through optLong. The
        // boolean returned by addReminderEvent is sent back. Malformed JSON produces no reply.
        if (iWebView == null || iWebView.getContext() == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            long startDate = jsonObject.optLong("startDate");
            String url = jsonObject.optString("url");

            boolean result = CalendarReminderUtils.INSTANCE
                    .addReminderEvent(iWebView.getContext(), title, url, startDate);

            sendResponse(result, callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param param
     * @param methodName
     */
    @JavascriptInterface
    public void requestLocationPermission(String param, String methodName) {

    }

    //截屏保存到相册
    @JavascriptInterface
    public void screenCapture(String arg1, String arg2) {
        // Needs a web view and a live top activity. Below API 26 the view is switched to a
        // software layer before the drawing cache is built, and it is not switched back. When
        // isSaveAlbum is false the bitmap is dropped and nothing is answered.
        runOnUiThread(() -> {
            if (iWebView.getWebView() != null) {
                try {
                    if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                        JSONObject jsonObject = new JSONObject(arg1);
                        boolean isSaveAlbum = jsonObject.optBoolean("isSaveAlbum");
                        boolean isUpload = jsonObject.optBoolean("isUpload");
                        View web = iWebView.getWebView();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        web.setDrawingCacheEnabled(true);
                        web.buildDrawingCache();
                        // The cache bitmap is copied into a mutable ARGB_8888 bitmap because
                        // destroyDrawingCache releases the cached one on the next line.
                        Bitmap bitmap = web.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                        web.destroyDrawingCache();
                        if (isSaveAlbum) {
                            saveToAlbum(bitmap, isUpload, arg2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * startActivity is called on the application context, which is not an activity, so
     * FLAG_ACTIVITY_NEW_TASK is added. The "package:" URI selects this app's details page.
     */
    private void launchAppDetailsSettings(Context context) {
        Context appContext = context.getApplicationContext();
        String pkg = appContext.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + pkg));
        appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Files are named "IMG_" plus the current millisecond time and ".png". A null file, an error,
     * or an exception during upload setup answers false. With isUpload, the saved path is uploaded
     * with isSaveAlbum true, so the page receives the local path list instead of uploaded names.
     * Without it, the page gets true.
     */
    private void saveToAlbum(Bitmap bitmap, boolean isUpload, String callbackId) {
        PhotoAlbumUtils.INSTANCE.saveBitmap(iWebView.getContext(), bitmap, "IMG_" + System.currentTimeMillis() + ".png",
                true, new SaveImage2AlbumCallback() {
                    @Override
                    public void onError() {
                        sendResponse(false, callbackId);
                    }

                    @Override
                    public void onSaved(@Nullable File file) {
                        try {
                            if (file == null) {
                                sendResponse(false, callbackId);
                                return;
                            }
                            if (isUpload) {
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(file.getAbsolutePath());
                                uploadImage(list, callbackId, "common_public", 114, true);
                            } else {
                                sendResponse(true, callbackId);
                            }
                        } catch (Exception e) {
                            sendResponse(false, callbackId);
                            e.printStackTrace();
                        }
                    }
                });
    }

    //截屏保存到相册
    @JavascriptInterface
    public void screenCaptureWithDialog(String arg1, String arg2) {
        // Same capture-and-save steps as screenCapture, with the same parameters and replies. No
        // dialog is shown by this code.
        runOnUiThread(() -> {
            if (iWebView.getWebView() != null) {
                try {
                    if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                        JSONObject jsonObject = new JSONObject(arg1);
                        boolean isSaveAlbum = jsonObject.optBoolean("isSaveAlbum");
                        boolean isUpload = jsonObject.optBoolean("isUpload");
                        View web = iWebView.getWebView();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        web.setDrawingCacheEnabled(true);
                        web.buildDrawingCache();
                        Bitmap bitmap = web.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                        web.destroyDrawingCache();
                        if (isSaveAlbum) {
                            saveToAlbum(bitmap, isUpload, arg2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择图片并上传，通过回调返回上传图片名字集合
     *
     * @param arg1 maxSelectNum  String：最大可选图数
     * @param arg2
     */
    @JavascriptInterface
    public void selectImage(String arg1, String arg2) {
        // Needs a top activity that is not finishing or destroyed. arg1 is parsed as the maximum
        // picks; a non-number keeps 1. The chosen images upload to "user_album", and the page
        // receives the uploaded image names. Cancelling returns null and sends nothing.
        Activity curActivity = ActivityUtils.getTopActivity();
        if (curActivity == null) {
            return;
        }
        if (curActivity.isFinishing() || curActivity.isDestroyed()) {
            return;
        }
        curActivity.runOnUiThread(() -> {
            int maxSelectNum = 1;
            try {
                maxSelectNum = Integer.parseInt(arg1);
            } catch (Throwable e) {

            }

            MediaSelector.INSTANCE.selectImages(curActivity, maxSelectNum, (images) -> {
                uploadImage(new ArrayList<>(images), arg2, "user_album",
                        102, false);
                return null;
            }, () -> null);
        });
    }

    /**
     * 选择图片并上传到公共桶，通过回调返回上传图片名字集合
     *
     * @param arg1 maxSelectNum  String：最大可选图数
     * @param arg2
     */
    @JavascriptInterface
    public void selectImageUploadToPublic(String arg1, String arg2) {
        // Same as selectImage, but uploads go to "common_public" with tag 114.
        Activity curActivity = ActivityUtils.getTopActivity();
        if (curActivity == null) {
            return;
        }
        if (curActivity.isFinishing() || curActivity.isDestroyed()) {
            return;
        }
        curActivity.runOnUiThread(() -> {
            int maxSelectNum = 1;
            try {
                maxSelectNum = Integer.parseInt(arg1);
            } catch (Throwable e) {

            }

            MediaSelector.INSTANCE.selectImages(curActivity, maxSelectNum, (images) -> {
                uploadImage(new ArrayList<>(images), arg2, "common_public",
                        114, false);
                return null;
            }, () -> null);
        });
    }

    /**
     * 选择图片并上传(提供裁剪比例)
     */
    @JavascriptInterface
    public void selectImageWithCrop(String data, String callbackId) {
        // Defaults: a 1:1 crop, one image, the "common_public" bucket and tag 114. The ratio
        // strings go through StringUtils.toFloat, and maxSelectNum is parsed with Integer.parseInt
        // inside the posted lambda. The upload callback answers with uploaded names because
        // isSaveAlbum is false.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String widthRatio = jsonObject.optString("widthRatio", "1");//裁剪图片宽比例
            String heightRatio = jsonObject.optString("heightRatio", "1");//裁剪图片高比例
            String maxSelectNum = jsonObject.optString("maxSelectNum", "1");//最大可选图数
            String bucketType = jsonObject.optString("bucketType", "common_public");
            int featureTag = jsonObject.optInt("featureTag", 114);
            Activity curActivity = ActivityUtils.getTopActivity();
            if (curActivity == null) {
                return;
            }
            if (curActivity.isFinishing() || curActivity.isDestroyed()) {
                return;
            }
            curActivity.runOnUiThread(() -> MediaSelector.INSTANCE.selectImagesWithCrop(curActivity,
                    Integer.parseInt(maxSelectNum), StringUtils.toFloat(widthRatio),
                    StringUtils.toFloat(heightRatio), (images) -> {
                        uploadImage(new ArrayList<>(images), callbackId, bucketType, featureTag,
                                false);
                        return null;
                    }, () -> null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading is shown only when a listener exists, and it is hidden in both outcomes. A
     * successful but empty result sends nothing. A failure shows a toast and sends "[]", so the
     * page can stop waiting.
     */
    private void uploadImage(ArrayList<String> photos, String methodName, String bucketType, int featureTag, boolean isSaveAlbum) {
        if (iWebView != null && mOnWebViewJsListener != null) {
            mOnWebViewJsListener.showLoading();
        }
        //上传
        XUpload.newBuilder()
                .files(photos)
                .bucketType(bucketType)//存储图片到指定的业务桶文件
                .featureTag(featureTag)//存储图片到指定的业务文件夹
                .listener(new OnUploadListener() {
                    @Override
                    public void onSuccess(String bucketType, List<XUploadResponseInfo> arrayList) {
                        if (iWebView != null && mOnWebViewJsListener != null) {
                            mOnWebViewJsListener.hideLoading();
                        }
                        if (CollectionUtils.isNotEmpty(arrayList)) {
                            // Collects the server names in order. For example, two uploaded files
                            // give a JSON array of their two image names.
                            String[] ids = new String[arrayList.size()];
                            for (int i = 0; i < arrayList.size(); i++) {
                                ids[i] = arrayList.get(i).getImgName();
                            }
                            // With isSaveAlbum set, the original local paths in photos are
                            // returned instead of the server names.
                            if (isSaveAlbum) {
                                sendResponse(GsonUtils.toJson(photos), methodName);
                            } else {
                                sendResponse(GsonUtils.toJson(ids), methodName);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (iWebView != null && mOnWebViewJsListener != null) {
                            mOnWebViewJsListener.hideLoading();
                        }
                        TimoToast.Companion.show(R.string.upload_failed);
                        sendResponse(GsonUtils.toJson(new String[0]), methodName);
                    }

                    @Override
                    public void onProgress(int completedCount, double progress) {
                    }
                })
                .start();
    }

    @JavascriptInterface
    public void setWebDictData(String data, String callbackId) {
        // Stores each top-level key under the "COMMON_WEB_DICT_DATA_KEY" prefix. JSON null is
        // stored as null, primitives as their string form, and objects or arrays as JSON text. For
        // example, {"a":1,"b":{"c":2}} stores "1" under the prefix plus "a" and {"c":2} under the
        // prefix plus "b". No reply is sent.
        JsonObject dictData = GsonUtils.fromJson(data, JsonObject.class);
        if (dictData == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> dictDatum : dictData.entrySet()) {
            JsonElement value = dictDatum.getValue();
            KVCacheUtils.putString("COMMON_WEB_DICT_DATA_KEY" + dictDatum.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    @JavascriptInterface
    public String getWebDictValue(String dictKey, String callbackId) {
        // dictKey is the raw key, not JSON. The prefix is the same one setWebDictData writes
        // under, and a missing entry returns "".
        return KVCacheUtils.getString("COMMON_WEB_DICT_DATA_KEY" + dictKey, "");
    }

    @JavascriptInterface
    public void getTimePickerData(String data, String callbackId) {
        // data goes unchanged to TimePickerUtil, and the picked time is sent to callbackId. The
        // picker is opened without going through runOnUiThread.
        TimePickerUtil.show(iWebView.getContext(), data, (time) -> {
            sendResponse(time, callbackId);
        });
    }

    /**
     * Compares the event's game id with "openGameId" from the KV cache, which defaults to 0 when
     * unset. Only a match closes the page and shows the toast. For example, a stored 42 closes on
     * an event for game 42 and ignores game 43.
     */
    public void onEventMainThread(EventCloseGamePop bean) {
        // 关闭页面
        long gameId = KVCacheUtils.getLong("openGameId", 0L);
        if (gameId == bean.getGameId()) {
            if (mOnWebViewJsListener != null) {
                mOnWebViewJsListener.closePage();
            }
            TimoToast.Companion.show(R.string.game_closed_tip);
        }
    }

    /**
     * Closes the page when a listener exists. It sends nothing to the page.
     */
    public void onEventMainThread(EventCloseWeb bean) {
        // 关闭页面
        if (mOnWebViewJsListener != null) {
            mOnWebViewJsListener.closePage();
        }
    }

    /**
     * Tells the page through "XGUpdateCoin", with an empty payload, that a payment happened. Pay
     * pages are skipped.
     */
    public void onEventMainThread(EventWebPayBean bean) {
        if (iWebView.getWebView() != null && !mIsPayPage) {
            iWebView.getWebView().sendToWeb("XGUpdateCoin", "");
        }
    }

    /**
     * 显示充值成功弹窗
     *
     * @param data
     * @param callbackId
     */
    @JavascriptInterface
    public void showRechargeSuccessDialog(String data, String callbackId) {
        // The raw data string goes straight to the wallet service's recharge success dialog. No
        // reply is sent.
        runOnUiThread(() -> ProtocolFactory.getInstance()
                .getService(WalletProtocolService.class).showRechargeSuccessDialog(data));
    }

    @JavascriptInterface
    public void adjustTrackEvent(String data, String callbackId) {
        // data is used as the Adjust event token. The account uuid and the app token are attached
        // as callback parameters, with a null token sent as "". Empty data tracks nothing.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(data)) {
                AdjustEvent adjustEvent = new AdjustEvent(data);
                adjustEvent.addCallbackParameter("uuid", AccountHelper.getUuid());
                adjustEvent.addCallbackParameter("token",
                        ApplicationHelper.getToken() != null ? ApplicationHelper.getToken() : "");
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    /**
     * Launches the record-audio screen with methodName. This runs on the calling thread, not
     * through runOnUiThread.
     */
    @JavascriptInterface
    public void getCallHostVoiceIntro(String param, String methodName) {
        // 启动录音界面
        ARouterManager.userService().launchRecordAudioActivity(iWebView.getContext(), methodName);
    }

    @JavascriptInterface
    public void XGGameClose(String data, String callbackId) {
        // Closes the page first, then posts EventGameClose so other parts of the app learn the
        // game ended.
        runOnUiThread(() -> {
            // 关闭游戏页
            if (mOnWebViewJsListener != null) {
                mOnWebViewJsListener.closePage();
            }
            XEventBus.post(new EventGameClose());
        });
    }

    /**
     * 获取当前派对房id
     */
    @JavascriptInterface
    public void getChatPartyId(String arg1, String arg2) {
        // Sends the current party room id, or "" when it is null or empty.
        runOnUiThread(() -> {
            String chatPartyId = ProtocolFactory.getInstance().getService(ChatRoomForBaseService.class).getChatPartyId();
            if (StringUtils.isNotEmpty(chatPartyId)) {
                send(chatPartyId, arg2);
            } else {
                send("", arg2);
            }
        });
    }

    /**
     * Firebase 事件上报
     */
    @JavascriptInterface
    public void firebaseTrackEvent(String data, String callbackId) {
        // data is the event name. ignoreAdjustTrackPlatform keeps it out of Adjust before
        // reportEvent sends it.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(data)) {
                TrackEventBean trackEventBean = new TrackEventBean(data);
                // 只上报 Firebase，不上报 Adjust
                trackEventBean.ignoreAdjustTrackPlatform();
                trackEventBean.reportEvent();
            }
        });
    }

    /**
     * 代网页发起网络请求
     *
     * @param arg1 请求参数json
     * @param arg2 回调方法名
     */
    @JavascriptInterface
    public void goRequest(String arg1, String arg2) {
        // Runs only for a ready web view and a parsable H5RequestBean; otherwise it returns
        // silently. The common params are always added.
        if (iWebView == null || !iWebView.isReady()) {
            return;
        }

        H5RequestBean h5RequestBean = GsonUtils.fromJson(arg1, H5RequestBean.class);
        if (h5RequestBean == null) {
            return;
        }

        String methodName = arg2;

        HttpParams.Builder builder = HttpParams
                .builder()
                .withCommonParams();

        // 参数
        if (h5RequestBean.getParam() != null) {
            // The param field is Base64-decoded and read as a JSON object into request params. new
            // String without a charset uses the platform default.
            builder.params(GsonUtils.fromJson(new String(Base64.decode(h5RequestBean.getParam(), Base64.DEFAULT)), HashMap.class));
        }

        // 请求类型
        if ("GET".equalsIgnoreCase(h5RequestBean.getMethod())) {
            builder.get(h5RequestBean.getUrl());
        } else {
            builder.post(h5RequestBean.getUrl());
        }

        // parseResponse returns null, so the raw response body goes back unchanged on both success
        // and failure, and the page has to tell them apart from the content. The loading bar is
        // shown on start and hidden on finish.
        XRequest.create(builder.build()).execute(new BaseCallback<Object>() {
            @Override
            public Object parseResponse(boolean isParseResponse, @NonNull IResponseInfo response) throws Exception {
                return null;
            }

            @Override
            public void onStart(boolean isCache) {
                super.onStart(isCache);
                showLoadingBar("", "");
            }

            @Override
            public void onFinish(boolean isCache, @Nullable Object parseResponse, @NonNull IResponseInfo response) {
                super.onFinish(isCache, parseResponse, response);
                hideLoadingBar("", "");
            }

            @Override
            public void onFailure(boolean isCache, @NonNull IResponseInfo response) {
                sendResponse(response.getResponseContent(), methodName);
            }

            @Override
            public void onSuccess(boolean isParseResponse, @Nullable Object parseResponse, @NonNull IResponseInfo response) {
                sendResponse(response.getResponseContent(), methodName);
            }
        });
    }

    @Override
    public void signCard() {

    }

    /**
     * Accepted from the page but ignored, and no callback answer is sent. The next three bridge
     * methods behave the same way.
     */
    @JavascriptInterface
    public void trackEventWithVariable(String arg1, String arg2) {
    }

    @JavascriptInterface
    public void wechatAuthorization(String arg1, String arg2) {
    }

    @JavascriptInterface
    public void robotWebVerify(String arg1, String arg2) {
    }

    @JavascriptInterface
    public void showPasteTipsDialog(String arg1, String arg2) {

    }

    /**
     * 复制文本到剪贴板
     */
    @JavascriptInterface
    public void copyTextToClipboard(String data, String arg2) {
        runOnUiThread(() -> {
            try {
                // data must be a JSON object whose "text" and "tip" values are strings; other
                // value types throw and are only printed. Empty text copies nothing, but a toast
                // still appears: the tip when one is given, otherwise the default copy-success
                // message.
                HashMap map = GsonUtils.fromJson(data, HashMap.class);
                String text = (String) map.get("text");
                String tip = (String) map.get("tip");
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManagerUtils.copyText(AppUtils.getApp(), text);
                }
                if (TextUtils.isEmpty(tip)) {
                    TimoToast.Companion.show(R.string.copy_success);
                } else {
                    TimoToast.Companion.showText(tip);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

}
