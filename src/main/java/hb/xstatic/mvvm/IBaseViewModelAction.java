/*
 * Declares the commands a view model gives its screen: closing it with or without a result,
 * toolbar content and visibility, the loading, content, empty and error states, dialogs, toasts,
 * and looking up another view model of the same screen. Extending OnRetryClickListener lets the
 * implementer receive retry clicks from the error view.
 */
package hb.xstatic.mvvm;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.lifecycle.AndroidViewModel;

import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

public interface IBaseViewModelAction extends OnRetryClickListener {

    <T extends AndroidViewModel> T findViewModel(Class<T> viewModelClass);

    void finish();

    void finishWithResult(int resultCode, Intent data);

    void hideToolbar();

    void hideLoading();

    void setToolbar(XBaseViewData.Toolbar data);

    void setToolbarTitle(String title);

    /**
     * mode is confined to 0–3 and is passed on unchanged, with the text and icon, to the toolbar
     * layout's setRight or setLeft.
     */
    void setToolbarRight(String text, @DrawableRes int iconRes, @IntRange(from = 0, to = 3) int mode);

    void setToolbarLeft(String text, @DrawableRes int iconRes, @IntRange(from = 0, to = 3) int mode);

    void showContent();

    void showEmpty();

    void showEmptyView(@DrawableRes int iconRes, String title, String message, View.OnClickListener listener);

    void showError(int code, String message);

    void showError(int code, String message, OnRetryClickListener retryListener);

    void showLoading();

    void setLoadingVisible(boolean visible);

    void showDialog(String title, String msg, String okTip, DialogInterface.OnClickListener ok, String cancelTip, DialogInterface.OnClickListener cancel, boolean notCancelable);

    void showToast(String content);

    void showToolbar();
}
