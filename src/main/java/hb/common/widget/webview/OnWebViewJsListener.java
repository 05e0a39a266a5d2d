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

    /** A message from the page in the one-string form (game pages). */
    default void onJsMessage(String fromJs) {
    }

    /** The page asks to hand [toJs] back to its script under [action]. */
    default void sendToJs(String action, String toJs) {
    }

    /** The page's script waits for the answer [callbackId] of [action]. */
    default void onJsCallback(String action, String callbackId) {
    }

    /** The page asks to open the recharge page. */
    default void openRecharge() {
    }

    /** The page's balance changed: the host shows the new one. */
    default void refreshBalance() {
    }

    /** The page asks to open the user's profile. */
    default void openUserPage() {
    }

    /** The page asks to be loaded again. */
    default void reloadPage() {
    }
}
