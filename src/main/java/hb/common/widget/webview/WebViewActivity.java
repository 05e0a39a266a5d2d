package hb.common.widget.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A web page screen: the toolbar (hidden with webview_hide_title) over a WebViewFragment that loads
 * webview_url. The toolbar shows webview_top_title, else the page's own title. The page may close
 * the screen (closePage), show loading, or start a payment (payWithWechat/payWithAlipay, see
 * WebViewKjPayActivity). Back goes back in the page's history first.
 */
public class WebViewActivity extends hb.xstatic.core.XBaseActivity implements OnWebViewListener, OnWebViewJsListener {
    public static final String EXTRA_URL = "webview_url";
    public static final String EXTRA_TITLE = "webview_top_title";
    public static final String EXTRA_HIDE_TITLE = "webview_hide_title";
    public static final String EXTRA_HIDE_SHARE = "webview_hide_share_btn";
    public static final String EXTRA_LAUNCH_OPTIONS = "webview_launch_options";
    public static final String EXTRA_FULL_VIDEO = "webview_support_full_video";

    public String url;
    public String topTitle;
    public WebViewFragment webViewFragment;
    private int containerId;

    @Override
    public Object onCreateContentView() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        topTitle = intent.getStringExtra(EXTRA_TITLE);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        return container;
    }

    @Override
    public boolean isToolbarEnabled() {
        return !getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        if (isToolbarEnabled()) setToolbarTitle(topTitle);
        webViewFragment = WebViewFragment.newInstance(url, false, getIntent().getBooleanExtra(EXTRA_FULL_VIDEO, true));
        webViewFragment.setWebViewListener(this);
        webViewFragment.setJsListener(this);
        getSupportFragmentManager().beginTransaction().replace(containerId, webViewFragment).commitNow();
        XWeb.onPageOpened(url);
    }

    /** The page's title: shown when the screen was opened without one. */
    @Override
    public void onTitleChanged(String title) {
        if (TextUtils.isEmpty(topTitle) && isToolbarEnabled() && title != null) {
            setToolbarTitle(title);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        onTitleChanged(title);
    }

    @Override
    public void setModuleTitle_(String title) {
        onTitleChanged(title);
    }

    @Override
    public void onClosePage() {
        finish();
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        dismissLoading();
    }

    /** A payment the page started (WebViewKjPayActivity): the loading bar shows until the screen comes back. */
    public void onPayStarted() {
        showLoading();
    }

    public void onPayResumed() {
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment != null && webViewFragment.webView != null && webViewFragment.webView.canGoBack()) {
            webViewFragment.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null && webViewFragment.isAdded()) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XWeb.onPageClosed(url);
    }
}
