package hb.common.widget.webview;

import java.util.HashMap;

/** What the page asks of its host through the JS bridge; every call does nothing unless overridden. */
public interface OnWebViewJsListener {
    default void onExitFullScreen() {
    }

    default void onEnterFullScreen() {
    }

    default void onClosePage() {
    }

    default void closePage() {
        onClosePage();
    }

    default void onShowAlert(String msg) {
    }

    default void setModuleTitle_(String title) {
    }

    default void onTitleChanged(String title) {
    }

    default void onShowLoading() {
    }

    default void showLoading() {
        onShowLoading();
    }

    default void onHideLoading() {
    }

    default void hideLoading() {
        onHideLoading();
    }

    default void onShare() {
    }

    default void onRefresh() {
    }

    default void onShowMessage(String title, String msg) {
    }

    default void onPageBack() {
    }

    default void onPageConfig(String height, String expires) {
    }

    default void onLogin() {
    }

    default void onBridgeReady() {
    }

    default void payWithWechat() {
    }

    default void payWithAlipay() {
    }

    default void onJsMessage(String type, String message) {
    }

    default boolean handleJsParams(HashMap<String, String> params) {
        return false;
    }
}
