/*
 * Declares what a screen view offers: a toolbar title and toolbar visibility, plus switching
 * between content, empty, loading and error states. Implementers supply the abstract methods. Each
 * default method is an alternate name or argument shape that forwards to one of them, so callers
 * can use either form without the implementer writing both.
 */
package hb.xstatic.core.interf;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.mvp.contract.XBaseMVPContract;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/** What every xstatic screen can show: toolbar, loading, empty, error or its content. */
public interface IBaseView extends XBaseMVPContract.IView {

    XToolbarLayout setToolbarTitleRes(@StringRes int titleRes);

    XToolbarLayout setToolbarTitle(CharSequence title);

    void showToolbar();

    void hideToolbar();

    void showContent();

    void showEmpty();

    void hideEmpty();

    void showLoading();

    void showLoadingClickable(boolean clickable);

    void hideLoading();

    void showErrorWithRetry(int errorCode, String errorMsg, OnRetryClickListener listener);

    View getLoadingBarView();

    void showEmptyWithButton(@DrawableRes int resourceId, String title, String buttonText, View.OnClickListener listener);

    default void showLoading(boolean clickable) {
        showLoadingClickable(clickable);
    }

    default void setLoadingVisible(boolean visible) {
        // Chooses between the two abstract calls, so callers can bind loading visibility to a
        // boolean.
        if (visible) showLoading();
        else hideLoading();
    }

    default void showEmptyView(@DrawableRes int iconRes, String title, String message, View.OnClickListener listener) {
        showEmpty();
    }

    default void showError(int code, String message, OnRetryClickListener listener) {
        showErrorWithRetry(code, message, listener);
    }

    default void showErrorView(int code, String message) {
        // Without a listener argument, the view itself is used as the retry listener when it
        // implements OnRetryClickListener; otherwise null is passed.
        showErrorWithRetry(code, message, this instanceof OnRetryClickListener ? (OnRetryClickListener) this : null);
    }

    default void showErrorView(int code, String message, OnRetryClickListener listener) {
        showErrorWithRetry(code, message, listener);
    }

    default void showErrorView(@DrawableRes int errorImgRes, String title, String message, View.OnClickListener onRetryClickListener) {
        // Code 0 is passed, and the click listener is adapted by method reference, since onClick
        // and onRetryClicked both take the clicked View; a null listener stays null.
        showErrorWithRetry(0, message, onRetryClickListener == null ? null : onRetryClickListener::onClick);
    }

    default void setEmptyAction(@DrawableRes int resId, String emptyTip, String buttonText, View.OnClickListener onButtonClickListener) {
        showEmptyWithButton(resId, emptyTip, buttonText, onButtonClickListener);
    }
}
