/*
 * Sets up the app-wide WebView behaviour and offers static shortcuts for opening web content.
 * initConfig fills one XWeb.Config and hands it to XWeb.init: a listener that routes in-page app
 * links to the router, tells two helpers when pages open and close, and uploads monitor logs for
 * two load error codes; the JS bridge; request headers and URL parameters; and a URL handler that
 * checks hosts against AppEnvironment.safeHosts and appends query parameters. Each opener first
 * asks ShareAppViewModel whether a WebView is available, then shows a WebViewFloatDialog or starts
 * ChatWebViewActivity, and otherwise shows a toast.
 */
package hb.common.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.hb.base.R;
import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.helper.AppSinglePageHelper;
import com.hb.lib.base.helper.AppWebUrlHelper;
import com.hb.lib.base.helper.ChannelHelper;
import com.hb.lib.base.router.ARouterManager;
import com.hb.lib.base.utils.ChatLanguageHelper;
import com.hb.lib.base.utils.TimoToast;

import hb.coffee.XCoffee;
import hb.common.bean.WebShareInfoBean;
import hb.common.data.AccountHelper;
import hb.common.data.AppEnvironment;
import hb.common.data.ApplicationHelper;
import hb.common.helper.HttpHelper;
import hb.logupload.XLogUpload;
import hb.tools.env.XEnv;
import hb.utils.ColorUtils;
import hb.utils.Loger;
import hb.utils.NetworkUtils;
import hb.utils.ScreenUtils;
import hb.utils.SizeUtils;
import hb.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * WebView 的全局配置，以及打开网页、悬浮弹框的入口。
 */
public class ChatXWeb extends XWeb {
    public static final String TAG = "ChatXWeb";

    /**
     * Calling CookieManager.getInstance() loads the system WebView provider, so any Exception
     * thrown here is treated as no usable WebView. Errors that are not Exceptions still propagate.
     */
    public static boolean isCookieAvailable() {
        try {
            CookieManager.getInstance(); // 尝试获取实例
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether a WebView can be created on this device: the system WebView package answers (its
     * CookieManager is reachable).
     */
    public static boolean isWebViewInstalled() {
        return isCookieAvailable();
    }

    /**
     * Every handler and flag is set on the fresh Config first, and XWeb.init(config) is called
     * last with the finished object.
     */
    public static void initConfig() {
        Config config = new XWeb.Config();
        //自定义事件监听
        config.webListener = new OnWebListner() {
            /**
             * @param context Activity/Fragment
             * @param href 应用链接
             */
            @Override
            public void onJump(Context context, String href) {
                // Passes the raw link string to the router, which does the navigation; the
                // listener itself does not parse it.
                ARouterManager.getInstance().dealJumpData_(context, href);
            }

            @Override
            public void onPageOpened(final String url) {
                // Both helpers get the same URL, and onPageClosed notifies them in the same order.
                AppSinglePageHelper.onPageOpened(url);
                AppWebUrlHelper.onPageOpened(url);
            }

            @Override
            public void onPageClosed(final String url) {
                AppSinglePageHelper.onPageClosed(url);
                AppWebUrlHelper.onPageClosed(url);
            }

            @Override
            public void onShareInfo(WebShareInfoBean webShareInfoBeanBean) {
            }

            @Override
            public void onJumpWithParams(Context context, HashMap<String, String> href, String path) {
                ARouterManager.getInstance().dealJumpData_(context, href);
            }

            // Only codes -8 (logged as a timeout) and -6 (logged as a load error) are logged and
            // uploaded, each under its own monitor tag with the code as extra; any other code
            // passes through with no effect.
            @Override
            public void onLoadError(String url, int errorCode) {
                //错误码
                if (errorCode == -8) {
                    Loger.logEvent(TAG, errorCode, url, "超时");
                    XLogUpload.create("Monitor_web_timeOut").message(url).extra(String.valueOf(errorCode)).upload();
                }
                if (errorCode == -6) {
                    Loger.logEvent(TAG, errorCode, url, "加载异常");
                    //网络连接异常
                    XLogUpload.create("Monitor_web_error").message(url).extra(String.valueOf(errorCode)).upload();
                }
            }
        };

        //js执行jsbridge接口
        config.jsInterface = new ChatJSInterface();
        //设置自定义httpHeaders及url参数
        config.paramsHandler = new OnWebParamsHandler() {
            @Override
            public Map<String, String> getHeaders(String url) {
                // Starts from the shared HTTP helper's headers for this URL. put replaces any LG
                // or LANG the helper already supplied, so both always carry the current locale
                // name.
                Map<String, String> headers = HttpHelper.getInstance().getHttpHeadersForWebview(url);
                headers.put("LG", ChatLanguageHelper.INSTANCE.getLocaleName());
                headers.put("LANG", ChatLanguageHelper.INSTANCE.getLocaleName());
                // Map keys are case-sensitive, so both spellings are removed to drop a host header
                // whatever casing the helper used.
                headers.remove("host");
                headers.remove("Host");
                return headers;
            }

            @Override
            public String getUrlParams() {
                // Returns a bare query string with no leading "?" or "&", e.g.
                // "platform=android&v=…&token=…&…&build_id=…". Values are read fresh on each call,
                // so login state and screen size reflect the moment of the request, with is_user
                // as "1" or "0".
                return new StringBuilder().append("platform=android").append("&v=").append(ApplicationHelper.getVersionName())
                        .append("&token=").append(ApplicationHelper.getToken())
                        .append("&network=").append(NetworkUtils.getNetworkTypeName())
                        .append("&place=").append(ChannelHelper.getChannel())
                        .append("&width=").append(ScreenUtils.getAppScreenWidth())
                        .append("&height=").append(ScreenUtils.getAppScreenHeight())
                        .append("&appcode=").append(AppEnvironment.appCode)
                        .append("&app_clone=").append(AppEnvironment.appClone)
                        .append("&is_user=").append(AccountHelper.isLoggedIn() ? "1" : "0")
                        .append("&build_id=").append(AppEnvironment.buildId)
                        .toString();
            }
        };

        //自定义处理url
        config.urlHandler = new OnWebUrlHandler() {
            // A URL with no host, such as one that fails to parse into a scheme and authority, is
            // rejected before the allowlist is consulted. Each entry goes through String.valueOf,
            // so a null entry becomes "null" and simply fails to match.
            @Override
            public boolean isSafeHost(String url) {
                // 只有白名单内的域名才允许调用setAppinfo接口
                if (StringUtils.isEmpty(url)) return false;
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (StringUtils.isEmpty(host)) return false;
                boolean isMatch = false;
                // Stops at the first allowlist entry that matches; an empty safeHosts list means
                // every host is refused.
                for (int i = 0; i < AppEnvironment.safeHosts.size(); ++i) {
                    if (isHostMatch(host, String.valueOf(AppEnvironment.safeHosts.get(i)))) {
                        isMatch = true;
                        break;
                    }
                }
                if (isMatch) {
                    Loger.info(TAG, "安全域名请求调用setAppinfo接口，已同意！！！");
                } else {
                    Loger.error(TAG, "重要＝＝》非法的域名请求调用setAppinfo接口，已拒绝！！！" + host);
                }
                return isMatch;
            }

            // True only for a non-empty scheme exactly equal to AppEnvironment.appScheme; the
            // comparison is case-sensitive, so "HTTP"-style casing differences do not match.
            @Override
            public boolean isAppScheme(String scheme) {
                boolean isjumpbyurl = false;
                if (!TextUtils.isEmpty(scheme) &&
                        TextUtils.equals(scheme, AppEnvironment.appScheme)) {
                    //点击了应用链接
                    isjumpbyurl = true;
                }
                return isjumpbyurl;
            }

            @Override
            public String formatUrl(String url) {
                //处理url为业务需要的格式
                if (url == null) {
                    return null;
                }
                StringBuffer builder = new StringBuffer(url);
                // A URL already ending in "?" or "&" can take a parameter directly; otherwise "&"
                // is added after an existing query and "?" starts a new one.
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    if (url.contains("?")) {
                        // 有 ? 号
                        builder.append("&");
                    } else {
                        //没有 "？号"
                        builder.append("?");
                    }
                }
                // env=1 is added only in test builds and only if the URL does not already carry
                // "env=1".
                if (XEnv.isTestEnv() && !url.contains("env=1")) {
                    builder.append("env=1");
                    builder.append("&");
                }
                if (!url.contains("xo_type=app")) {
                    builder.append("xo_type=app");
                    builder.append("&");
                }
                String envType = XEnv.getEnvType();
                // The test and mock parameters are added only when the env type starts with "2";
                // an empty or other env type skips both.
                if (!TextUtils.isEmpty(envType) && envType.startsWith("2")) {
                    if (!url.contains("test=")) {
                        String test = "0";
                        //打包的测试环境
                        switch (envType) {
                            case "2":
                                test = "0";
                                break;
                            case "21":
                                test = "1";
                                break;
                            case "22":
                                test = "2";
                                break;
                            case "23":
                                test = "3";
                                break;
                            // Codes "2", "21", "22" and "23" map to 0 to 3; any other code
                            // starting with "2", e.g. "24", is sent unchanged as test=24.
                            default:
                                test = envType;
                                break;
                        }
                        builder.append("test=");
                        builder.append(test);
                        builder.append("&");
                    }
                    if (!url.contains("mock=")) {
                        builder.append("mock=");
                        builder.append(XCoffee.mockEnabled ? "1" : "0");
                        builder.append("&");
                    }
                }
                if (!url.contains("lg=")) {
                    builder.append("lg=");
                    builder.append(ChatLanguageHelper.INSTANCE.getLocaleName());
                    builder.append("&");
                }
                if (!url.contains("appcode=")) {
                    builder.append("appcode=");
                    builder.append(AppEnvironment.appCode);
                    builder.append("&");
                }
                if (!url.contains("app_clone=")) {
                    builder.append("app_clone=");
                    builder.append(AppEnvironment.appClone);
                    builder.append("&");
                }
                String string = builder.toString();
                if (string.endsWith("?") || string.endsWith("&")) {
                    string = string.substring(0, string.length() - 1);
                }
                return string;
            }
        };

        //是否加入X5内核的"MTT_Browser"进行识别
        config.addMttBrowserFlag = false;
        //是否作为微信sdk来使用
        config.useAsWechatSdk = true;
        //是否允许cookie
        config.allowCookie = false;
        //空白页占位图
        config.emptyPlaceholderRes = R.drawable.U4;
        // Registers the finished configuration with the base XWeb class.
        XWeb.init(config);
    }

    /**
     * Matches the host itself or any subdomain of the allowlist entry. An empty host, an empty
     * entry, or an entry that is only "." never matches.
     */
    private static boolean isHostMatch(String host, String safeHost) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(safeHost)) return false;
        // Locale.ROOT keeps lower-casing independent of the device language, so letters such as
        // "I" map the same everywhere.
        String h = host.toLowerCase(Locale.ROOT);
        String s = safeHost.toLowerCase(Locale.ROOT);
        // A leading dot is optional in entries, so ".example.com" and "example.com" behave the
        // same; only one dot is removed.
        if (s.startsWith(".")) s = s.substring(1);
        if (s.isEmpty()) return false;
        // The "." prefix requires a label boundary: with entry "example.com", "A.Example.com"
        // matches, while "notexample.com" does not.
        return h.equals(s) || h.endsWith("." + s);
    }

    /**
     * Chains through openDialogWithHeight to openFloatDialog with DEFAULT_HEIGHT and isFullScreen
     * false.
     */
    public static void openDialog(Context context, String url, boolean hideTitle) {
        openDialogWithHeight(context, url, hideTitle, XWebDialogUIConfig.DEFAULT_HEIGHT);
    }


    public static void openDialogWithHeight(Context context, String url, boolean hideTitle, int height) {
        openFloatDialog(context, url, hideTitle, height, false);
    }

    public static void openFloatDialogWithListener(Context context, String url, boolean hideTitle, int height, WebViewFloatDialogListener listener) {
        // This availability check uses the shared view model rather than this class's own
        // isWebViewInstalled.
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            // The colour -1 is 0xFFFFFFFF as an Android colour int, which is opaque white; this is
            // the only dialog opener that passes a listener together with a caller-chosen height.
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(height)
                            .backgroundColor(-1)
                            .listener(listener)
                            .hideExpandBtn(true)
                            .build());
        } else {
            // The same fallback toast resource is shown by every opener when no WebView is
            // available.
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }


    /**
     * The background colour comes from a string. Safe-area padding is either SizeUtils.dpToPx(20f) or
     * 0.
     */
    public static void openFloatDialogWithBackground(Context context, String url, boolean hideTitle, int height, String backgroundColor, boolean hasSafeArea) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    new XWebDialogUIConfig.Builder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .hideExpandBtn(true)
                            .height(height)
                            .backgroundColor(ColorUtils.parseColor(backgroundColor))
                            .safeAreaPadding(hasSafeArea ? SizeUtils.dpToPx(20f) : 0)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * Builds a type 1 dialog with an opaque white background, the expand button hidden and the
     * caller's height; isFullScreen is not passed to the builder.
     */
    public static void openFloatDialog(Context context, String url, boolean hideTitle, int height, boolean isFullScreen) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(height)
                            .backgroundColor(-1)
                            .hideExpandBtn(true)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * 悬浮层弹出框
     *
     * @param context           上下文
     * @param url               加载的H5链接
     * @param hideTitle         是否隐藏标题栏
     * @param height            弹框高度
     * @param showBackgroundDim 是否显示背景遮罩
     * @param dialogListener    弹框监听
     */
    public static void openFloatDialogWithDim(Context context, String url, boolean hideTitle, int height, boolean showBackgroundDim, WebViewFloatDialogListener dialogListener) {
        // Unlike the other openers, this one forwards the background-dim choice along with the
        // listener.
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(height)
                            .backgroundColor(-1)
                            .hideExpandBtn(true)
                            .showBackgroundDim(showBackgroundDim)
                            .listener(dialogListener)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * No height is set here, so the dialog takes whatever height the builder defaults to, and the
     * colour string is parsed by ColorUtils.
     */
    public static void openFloatDialogWithColor(Context context, String url, boolean hideTitle, String backgroundColor) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    new XWebDialogUIConfig.Builder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .hideExpandBtn(true)
                            .backgroundColor(ColorUtils.parseColor(backgroundColor))
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * "#00000000" has alpha 0, making the dialog background fully transparent; the height is fixed
     * at DEFAULT_HEIGHT.
     */
    public static void openFloatDialogNoTitleChange(Context context, String url, boolean hideTitle, boolean hideChange) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(XWebDialogUIConfig.DEFAULT_HEIGHT)
                            .backgroundColor(ColorUtils.parseColor("#00000000"))
                            .hideExpandBtn(hideChange)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * Same as openFloatDialog except that the caller decides whether the expand button is hidden.
     */
    public static void openFloatDialogWithExpandOption(Context context, String url, boolean hideTitle, int height, boolean hideExpandBtn) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(height)
                            .backgroundColor(-1)
                            .hideExpandBtn(hideExpandBtn)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * Opens a full page with the title bar shown.
     */
    public static void openPage(Context context, String url, String title) {
        openActivity(context, url, title, false);
    }

    /** A full page; hideTitle hides the title bar (the Me page's help and invitation pages). */
    public static void openPage(Context context, String url, String title, boolean hideTitle) {
        openActivity(context, url, title, hideTitle);
    }

    /**
     * Starts ChatWebViewActivity with the title and title-bar flag, two fixed false flags and
     * default launch options.
     */
    public static void openActivity(Context context, String url, String title, boolean hideTitle) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            ChatWebViewActivity.Companion.start(context,
                    url,
                    title,
                    hideTitle,
                    false,
                    false,
                    new WebViewActivityLaunchOptions());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * Opens a dialog at the default height with its title bar shown.
     */
    public static void openDefaultDialog(Context context, String url) {
        ChatXWeb.openDialog(context, url, false);
    }

    /**
     * The hideChange argument controls the expand button; the height is fixed at DEFAULT_HEIGHT
     * and the background is opaque white.
     */
    public static void openFloatDialogWithChangeOption(Context context, String url, boolean hideTitle, boolean hideChange) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.show(context,
                    XWebDialogUIConfig.Builder.newBuilder()
                            .url(url)
                            .type(1)
                            .hideTitle(hideTitle)
                            .height(XWebDialogUIConfig.DEFAULT_HEIGHT)
                            .backgroundColor(-1)
                            .hideExpandBtn(hideChange)
                            .build());
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    /**
     * Uses showUrl with type 2 instead of the builder, so no title, height or colour options
     * apply.
     */
    public static void openSmallFloatDialog(Context context, String url) {
        if (ShareAppViewModel.getInstance().isWebViewInstalled()) {
            WebViewFloatDialog.showUrl(context, url, 2);
        } else {
            TimoToast.Companion.show(hb.hwsj.module_str.R.string.ll);
        }
    }

    // The other names callers use for the openers above.

    public static void open(Context context, String url, String title) {
        openPage(context, url, title);
    }

    /**
     * Same as openDirect: both go straight to openActivity.
     */
    public static void open(Context context, String url, String title, boolean hideTitle) {
        openActivity(context, url, title, hideTitle);
    }

    /**
     * open with two booleans and openWeb behave identically.
     */
    public static void open(Context context, String url, boolean hideTitle, boolean hideChange) {
        openFloatDialogWithChangeOption(context, url, hideTitle, hideChange);
    }

    public static void openWeb(Context context, String url, boolean hideTitle, boolean hideChange) {
        openFloatDialogWithChangeOption(context, url, hideTitle, hideChange);
    }

    public static void openDirect(Context context, String url, String title, boolean hideTitle) {
        openActivity(context, url, title, hideTitle);
    }

    /**
     * Opens a full page with an empty title and the title bar shown.
     */
    public static void openUrl(Context context, String url) {
        openPage(context, url, "");
    }

    public static void openUrl(Context context, String url, String title) {
        openPage(context, url, title);
    }

    public static void openDialogUrl(Context context, String url, boolean hideTitle) {
        openDialog(context, url, hideTitle);
    }

    public static void openDialogUrlWithHeight(Context context, String url, boolean hideTitle, int height) {
        openDialogWithHeight(context, url, hideTitle, height);
    }

    /**
     * Forwards to openFloatDialogWithExpandOption with its arguments in the same order.
     */
    public static void show(Context context, String url, boolean hideTitle, int height, boolean hideExpandBtn) {
        openFloatDialogWithExpandOption(context, url, hideTitle, height, hideExpandBtn);
    }
}
