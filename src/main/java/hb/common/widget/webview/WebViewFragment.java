/*
 * Hosts a web page in a fragment: it builds a TaquWebView in code and wires its clients,
 * JavaScript bridge object, download listener and progress bar to it. newInstance stores the
 * arguments, onAttach keeps the host activity and onCreate reads the arguments back. initViews
 * then builds the view, picks a chrome client from the dialog and full-video flags, and either
 * loads the URL or hands an app-scheme URL to XWeb and finishes the host. Fullscreen video state
 * (custom view, container, saved UI flags, orientation and callback) is shared by enterFullscreen
 * and exitFullscreen. Logins, activity results and resumes can reload the page, and onDestroyView
 * tears the web view down.
 */
package hb.common.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.hb.hichat.proxy.ClickMethodProxy;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.common.R;
import hb.common.data.AccountHelper;
import hb.common.xstatic.fragment.BaseMVVMFragment;
import hb.common.xstatic.viewmodel.BaseViewModel;
import hb.utils.CollectionUtils;
import hb.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class WebViewFragment extends BaseMVVMFragment<BaseViewModel> implements View.OnClickListener, IWebView, AccountHelper.OnAccountListener {
    public static final String TAG = "WebViewFragment";
    public View customView;
    public int savedUiVisibility;
    public int savedOrientation;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public TaquWebView webView;
    public ProgressBar progressBar;

    public FrameLayout fullscreenContainer;

    public WebChromeClient chromeClient;
    public TaquWebViewClient webViewClient;
    public TaquWebDownLoadListener downloadListener;
    public WebViewHelper webViewHelper;

    /**
     * Cleared on the first onResume that has a jsObject, so "onPageShow" is sent to the page only
     * on later resumes.
     */
    public boolean firstResume = true;
    public static final String DIALOG_WEB_KEY = "is_dialog_web";
    public static final String FULL_VIDEO_SUPPORT_KEY = "IS_SUPPORT_FULL_VIDEO";
    public boolean isDialog = false;
    /**
     * When true, setProgress never shows or advances the bar, but a report of 100 still hides it
     * and notifies loadListener.
     */
    public boolean progressHidden = false;
    /**
     * Only a false value here, or dialog mode, makes initClients choose the basic chrome client
     * that has no fullscreen handling.
     */
    public boolean supportFullVideo = true;

    public RelativeLayout contentLayout;
    public OnWebViewJsListener jsListener;

    public ClickMethodProxy clickProxy;

    public String url;
    /**
     * Set in onAttach by casting the context, so a context that is not a FragmentActivity throws
     * ClassCastException there.
     */
    public FragmentActivity hostActivity;
    public JsObject jsObject;
    public OnWebViewListener webViewListener;
    public OnWebViewLoadListener loadListener;

    /**
     * @param url      网址
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, false);
    }

    /**
     * @param url      网址
     * @param isDialog 是否dialog模式
     */
    public static WebViewFragment newInstance(String url, boolean isDialog) {
        return newInstance(url, isDialog, true);
    }

    /**
     * @param url      网址
     * @param isDialog 是否dialog模式
     */
    public static WebViewFragment newInstance(String url, boolean isDialog, boolean supportFullVideo) {
        // Values go into the arguments Bundle so they survive the framework recreating the
        // fragment, and onCreate reads them back under the same keys.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("webview_url", url);
        args.putBoolean(DIALOG_WEB_KEY, isDialog);
        args.putBoolean(FULL_VIDEO_SUPPORT_KEY, supportFullVideo);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadInitialUrl() {
        // With a null or empty URL nothing is loaded, and the clients built by initClients are
        // never attached to the web view, because that happens only in the else branch.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // An app-scheme URL is never loaded in the web view: XWeb handles it with the host and
        // listener, and the host activity is closed.
        if (XWeb.isAppScheme(scheme)) {
            XWeb.handleAppScheme(hostActivity, uri, webViewListener);
            hostActivity.finish();
        } else {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);
            // The loaded URL is rewritten by XWeb.buildUrl, while the headers are looked up with
            // the unmodified url.
            webView.loadUrl(XWeb.buildUrl(url), XWeb.getHeaderProvider().getHeaders(url));
        }
    }

    /**
     * Reverses enterFullscreen by taking the container off the decor view, restoring the saved UI
     * flags and orientation, and telling WebView the custom view is hidden. The callback is
     * cleared so it fires at most once. With no activity or a decor view that is not a
     * FrameLayout, nothing is restored.
     */
    public final void exitFullscreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof FrameLayout)) {
            return;
        }
        FrameLayout decorView = (FrameLayout) decor;
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        getActivity().setRequestedOrientation(savedOrientation);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public void onAccountChanged() {
        // Only a change that leaves the user logged in reloads the page, so a logout leaves it as
        // it is.
        if (AccountHelper.isLogin()) {
            reloadWebView();
        }
    }

    /**
     * Needs webView to exist already, because the download listener wraps it, so initViews calls
     * this after building the view. Dialog mode, or full video turned off, gets the basic chrome
     * client, which overrides no custom-view callbacks.
     */
    public final void initClients() {
        webViewClient = createWebViewClient();
        downloadListener = new TaquWebDownLoadListener(webView);
        webView.setDownloadListener(downloadListener);
        if (isDialog || !supportFullVideo) {
            initBasicChromeClient();
        } else {
            initFullChromeClient();
        }
    }

    public void fetchShareImage(OnWebViewShareCallBack callBack) {
        // The script defines getImages, which returns the src of the first img whose src contains
        // "http" and returns nothing if none does.
        String js = "function getImages() {\n" +
                "var imgs = document.getElementsByTagName(\"img\"); " +
                "var imgScr = \"\";" +
                "for(var i=0;i<imgs.length;i++){" +
                "if (imgs[i].src.indexOf(\"http\")>-1) {\n" +
                "imgScr = imgs[i].src;\n" +
                "return imgScr;\n}\n" +
                "};\n};";

        // The first evaluation only defines the function, and the second runs it. Both are queued
        // on the same web view, so the definition is in place before the call.
        webView.evaluateJavascript(js, null);
        webView.evaluateJavascript("javascript:getImages()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript reports the result as JSON, so a page with no match gives the
                // text "null". A match such as "\"abc\"" loses its quotes to become abc, and the
                // first comma-separated piece is used.
                if (value != null && !value.equals("") && !value.equals("null")) {
                    value = value.replace("\"", "");
                    String[] imgArray = value.split(",");
                    List<String> images = Arrays.asList(imgArray);
                    String image = "";
                    if (CollectionUtils.isNotEmpty(images)) {
                        image = images.get(0);
                    }
                    if (callBack != null) {
                        callBack.onShare(webView.getTitle(), image);
                    }
                    return;
                }

                // With no image found, the callback still receives the page title, with a null
                // image.
                if (callBack != null) {
                    callBack.onShare(webView.getTitle(), null);
                }
            }
        });
    }

    /**
     * The container takes the color and the web view is made transparent so the color shows
     * through; setWebBackgroundColor sets it on the web view instead.
     */
    public void setContainerColor(int color) {
        contentLayout.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** The page's own background (seen where the page draws none). */
    public void setWebBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public void setProgressHidden(boolean hidden) {
        this.progressHidden = hidden;
    }

    /**
     * Nothing happens after onDestroyView, which nulls both views. Each report of 100 hides the
     * bar and calls onLoadFinished, even when progressHidden is set. Lower values re-show a hidden
     * bar before setting it.
     */
    public final void setProgress(int newProgress) {
        if (webView != null && progressBar != null) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                if (loadListener != null) {
                    loadListener.onLoadFinished();
                }
            } else {
                if (!progressHidden) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        }
    }

    /**
     * Handles progress and file choosers only, with no custom-view overrides. Progress goes
     * through updateProgressFor to setProgress.
     */
    public final void initBasicChromeClient() {
        chromeClient = new TaquWebChromeClient(webViewListener) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgressFor(WebViewFragment.this, newProgress);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
                // Once onDestroyView has nulled webView and progressBar, the request is claimed by
                // returning true but is not passed to the helper.
                if (WebViewFragment.this.webView == null || progressBar == null || webViewHelper == null) {
                    return true;
                }

                // The helper gets the callback, and onActivityResult later forwards results with
                // request code 22 to the same helper.
                webViewHelper.onShowFileChooser(getActivity(), uploadMsgs, fileChooserParams);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (WebViewFragment.this.webView == null || progressBar == null || webViewHelper == null) {
                    return;
                }

                webViewHelper.openFileChooser(getActivity(), valueCallback, acceptType, capture);
            }
        };
    }

    public static void updateProgressFor(WebViewFragment fragment, int newProgress) {
        fragment.setProgress(newProgress);
    }

    /**
     * Same as the basic client, plus custom-view show and hide. Each calls the superclass first,
     * then routes through the static helpers to enterFullscreen or exitFullscreen.
     */
    public final void initFullChromeClient() {
        chromeClient = new TaquWebChromeClient(webViewListener) {

            //web全屏
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                WebViewFragment.showCustomViewFor(WebViewFragment.this, view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                WebViewFragment.hideCustomViewFor(WebViewFragment.this);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgressFor(WebViewFragment.this, newProgress);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams) {
                if (WebViewFragment.this.webView == null || progressBar == null || webViewHelper == null) {
                    return true;
                }

                webViewHelper.onShowFileChooser(getActivity(), uploadMsgs, fileChooserParams);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (WebViewFragment.this.webView == null || progressBar == null || webViewHelper == null) {
                    return;
                }

                webViewHelper.openFileChooser(getActivity(), valueCallback, acceptType, capture);
            }
        };
    }

    public static void hideCustomViewFor(WebViewFragment fragment) {
        fragment.exitFullscreen();
    }

    public static void showCustomViewFor(WebViewFragment fragment, View view, WebChromeClient.CustomViewCallback callback) {
        fragment.enterFullscreen(view, callback);
    }

    /**
     * While a custom view is already showing, or with no activity, the new view is refused and its
     * callback is told at once that it is hidden. exitFullscreen nulls the container, so a new
     * black full-size one is added to the decor view on each entry.
     */
    public final void enterFullscreen(View view, final WebChromeClient.CustomViewCallback callback) {
        Activity activity = getActivity();
        if (customView != null || activity == null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof FrameLayout)) {
            return;
        }
        FrameLayout decorView = (FrameLayout) decor;
        if (fullscreenContainer == null) {
            fullscreenContainer = new FrameLayout(activity);
            fullscreenContainer.setBackgroundColor(Color.BLACK);
            decorView.addView(fullscreenContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        customView = view;
        // The current UI flags and requested orientation are saved before they change, so
        // exitFullscreen can put them back.
        savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        savedOrientation = activity.getRequestedOrientation();
        customViewCallback = callback;
        fullscreenContainer.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A fixed set of system UI flags is applied and landscape is forced; exitFullscreen undoes
        // both.
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void initViews() {
        contentLayout = (RelativeLayout) findView(R.id.web_container);
        // The web view is created in code and added at index 0, so it is drawn beneath any
        // children already in the container.
        webView = new TaquWebView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        contentLayout.addView(webView, 0);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        // On the first pass downloadListener is still null, and initClients below creates the
        // listener and sets it.
        webView.setDownloadListener(downloadListener);
        // A factory registered on XWeb may supply the bridge object. The default JsObject is used
        // when no factory is set or the factory returns null.
        XWeb.OnWebJsListener jsListener = XWeb.webJsListener;
        if (jsListener != null) {
            jsObject = jsListener.createJsObject(this, this.jsListener);
        }
        if (jsObject == null) {
            jsObject = new JsObject(this, this.jsListener);
        }
        webView.addJavascriptInterface(jsObject);

        // Clients are built after the bridge object and before loading, because loadInitialUrl
        // attaches them to the web view.
        initClients();

        loadInitialUrl();
        // Registered once setup is complete, and removed in onDestroyView.
        AccountHelper.addAccountListener(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public BridgeWebView getWebView() {
        return webView;
    }

    public void reloadWebView() {
        webView.reload();
    }

    @Override
    public boolean isReady() {
        // Not ready until initClients has created the client and the client itself reports ready.
        return webViewClient != null && webViewClient.isReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 22 goes to the file-chooser helper, and code 1001 reloads the page only when logged
        // in. Every result, these included, is then passed to jsObject.
        if (requestCode == 22) {
            if (webViewHelper != null) {
                webViewHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 1001 && AccountHelper.isLogin()) {
            reloadWebView();
        }

        if (jsObject != null) {
            jsObject.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("webview_url");
            isDialog = args.getBoolean(DIALOG_WEB_KEY, false);
            // The defaults match those newInstance uses, so a fragment built without arguments
            // behaves as a full-page view with full video.
            supportFullVideo = args.getBoolean(FULL_VIDEO_SUPPORT_KEY, true);
        }
        webViewHelper = new WebViewHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The account listener is removed first, so a login after the view is gone cannot call
        // reloadWebView on a null webView.
        AccountHelper.removeAccountListener(this);
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }

        if (jsObject != null) {
            jsObject.onDestroy();
        }

        if (webView != null) {
            // The view is detached from its parent before destroy, then nulled so the null checks
            // in the clients and setters treat the view as torn down.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (jsObject != null) {
            // A refresh-on-resume request reloads the page on every resume, the first included.
            if (jsObject.isRefreshOnResume()) {
                reloadWebView();
            }
            if (!firstResume && jsObject.isNeedReloadDataOnResume() && webView != null) {
                webView.sendToWeb("onPageShow", "");
            }
            firstResume = false;
        }
    }


    public TaquWebViewClient createWebViewClient() {
        return new TaquWebViewClient(webViewListener);
    }

    public void setJsListener(OnWebViewJsListener jsListener) {
        this.jsListener = jsListener;
    }

    public void setWebViewListener(OnWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void setLoadListener(OnWebViewLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {
        // The proxy is created lazily on the first click. Each click is passed to it as a
        // MethodHookParam carrying this class, the method name and the view.
        if (this.clickProxy == null) {
            this.clickProxy = new ClickMethodProxy();
        }
        MethodHookParam param = MethodHookParam.b("hb/common/widget/webview/WebViewFragment", "onClick", new Object[]{view});
        clickProxy.debounceOnClick(param);
    }
}
