package hb.common.xstatic.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import hb.xstatic.mvvm.XBaseViewModel;

/** View model of the app's screens: an XBaseViewModel that also gives the app context. */
public class BaseViewModel extends XBaseViewModel {

    public final String tag = getClass().getSimpleName();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }

    /** The spinner over the page while a request runs (the conversations page's names). */
    public void showIndeterminateProgressBar() {
        showLoading();
    }

    public void hideIndeterminateProgressBar() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /** A request starts: shows the loading indicator (ended by {@link #loadFailure()}). */
    public void pendingAction() {
        showLoading();
    }

    /** A request ends (the tribe screens call it on success too): hides the loading indicator. */
    public void loadFailure() {
        hideLoading();
    }
}
