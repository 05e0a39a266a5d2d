/*
 * Turns screen commands into XBaseViewActionEvent objects, each an action name with optional data,
 * and publishes them on actionLiveData. An XBaseViewProxy subscribed through observeActions maps
 * each event to a call on the view. Commands go through postActionWithData, which hops to the main
 * thread. findViewModel is the exception: it sets the value directly and reads the answer the
 * proxy leaves in foundViewModel during that same dispatch. The observed flag records whether a
 * proxy is subscribed; observeActions sets it, and onDestroy and the proxy's unbind clear it. A
 * SavedStateHandle is optional, and onSavedStateReady runs whenever a non-null one is set.
 */
package hb.xstatic.mvvm;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;

import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

public class XBaseViewModel extends AndroidViewModel implements DefaultLifecycleObserver, IBaseViewModelAction {

    /**
     * Latest event only: LiveData keeps one value, and an observer that starts observing or
     * becomes active again receives the last event set here.
     */
    public MutableLiveData<XBaseViewActionEvent> actionLiveData = new MutableLiveData<>();

    /**
     * This event object is reused by findViewModel. Each lookup overwrites its action and data
     * fields.
     */
    public XBaseViewActionEvent actionEvent = XBaseViewActionEvent.create();

    /**
     * Main-looper handler, so postActionWithData may be called from any thread while setValue
     * still runs on the main thread, where LiveData requires it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Answer slot of findViewModel. The proxy fills it through setFoundViewModel, and
     * findViewModel clears it right after reading it.
     */
    public AndroidViewModel foundViewModel;

    /**
     * While true, XBaseViewProxy.bindViewModel ignores this view model, so a repeated bind does
     * not add a second observer.
     */
    public boolean observed = false;

    /**
     * Null when built with the single-argument constructor or when no handle was given; saveState
     * then does nothing.
     */
    public SavedStateHandle savedStateHandle;

    /**
     * onSavedStateReady runs from inside this constructor, so a subclass override sees its own
     * subclass fields still uninitialised.
     */
    public XBaseViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        setSavedStateHandle(savedStateHandle);
    }

    public XBaseViewModel(@NonNull Application application) {
        super(application);
        setSavedStateHandle(null);
    }

    /**
     * Every non-null handle triggers onSavedStateReady again; null only clears the field.
     */
    public void setSavedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        if (savedStateHandle != null) {
            onSavedStateReady(savedStateHandle);
        }
    }

    /**
     * Empty hook for subclasses to read restored values from the handle.
     */
    public void onSavedStateReady(@NonNull SavedStateHandle savedStateHandle) {
    }

    /**
     * Silently drops the value when savedStateHandle is null.
     */
    @MainThread
    public <T> void saveState(@NonNull String key, @Nullable T value) {
        if (savedStateHandle != null) savedStateHandle.set(key, value);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    /**
     * Must run on the main thread, since setValue is called directly rather than posted. Example:
     * findViewModel(Other.class) publishes the shared actionEvent with the class as data. The
     * proxy's handleEvent then fetches Other through XViewModelProviders with the same owner,
     * binds it and calls setFoundViewModel, all before setValue returns.
     */
    @Override
    public <T extends AndroidViewModel> T findViewModel(Class<T> clazz) {
        actionEvent.action = "find_viewmodel";
        actionEvent.data = clazz;
        actionLiveData.setValue(actionEvent);
        // With no active observer nothing was handed back, so this yields whatever foundViewModel
        // held, normally null.
        T viewModel = (T) foundViewModel;
        // Cleared so that a later lookup that gets no answer cannot return this instance.
        foundViewModel = null;
        return viewModel;
    }

    @Override
    public void finish() {
        postActionName("finish");
    }

    /**
     * The result travels as the data of the plain finish action; the proxy calls setResult with it
     * before Activity.finish.
     */
    @Override
    public void finishWithResult(int resultCode, Intent data) {
        XBaseViewData.Result result = XBaseViewData.create(XBaseViewData.Result.class);
        result.resultCode = resultCode;
        result.data = data;
        postActionWithData("finish", result);
    }

    @Override
    public void hideLoading() {
        postActionName("hide_loading");
    }

    @Override
    public void hideToolbar() {
        postActionName("hide_toolbar");
    }

    public boolean isObserved() {
        return observed;
    }

    /**
     * LiveData.observe ties the observer to the owner's lifecycle, so events reach it only while
     * the owner is at least STARTED.
     */
    public void observeActions(@NonNull LifecycleOwner owner, @NonNull Observer<XBaseViewActionEvent> observer) {
        actionLiveData.observe(owner, observer);
        observed = true;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Runs when the owner that bindViewModel attached this view model to is destroyed. It detaches
     * from that lifecycle and clears observed so the view model can be bound again.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        observed = false;
    }

    /**
     * Final so that every retry click becomes an on_retry_clicked event carrying the clicked view;
     * the proxy forwards it to the view when the view implements OnRetryClickListener.
     */
    @Override
    public final void onRetryClicked(View view) {
        postActionWithData("on_retry_clicked", view);
    }

    public void postActionName(String name) {
        postActionWithData(name, null);
    }

    /**
     * Each post gets its own event and is delivered later on the main thread, in posting order.
     */
    public void postActionWithData(String name, Object data) {
        XBaseViewActionEvent event = XBaseViewActionEvent.create();
        event.action = name;
        event.data = data;
        mainHandler.post(() -> actionLiveData.setValue(event));
    }

    public void setFoundViewModel(AndroidViewModel model) {
        foundViewModel = model;
    }

    @Override
    public void setToolbar(XBaseViewData.Toolbar data) {
        postActionWithData("set_toolbar", data);
    }

    /**
     * Each toolbar method sends a fresh Toolbar holding only the fields it sets, and the proxy
     * applies title, left and right from that one object.
     */
    @Override
    public void setToolbarTitle(String title) {
        XBaseViewData.Toolbar data = XBaseViewData.create(XBaseViewData.Toolbar.class);
        data.title = title;
        postActionWithData("set_toolbar", data);
    }

    @Override
    public void setToolbarLeft(String text, @DrawableRes int icon, @IntRange(from = 0, to = 3) int status) {
        XBaseViewData.Toolbar data = XBaseViewData.create(XBaseViewData.Toolbar.class);
        data.leftText = text;
        data.leftIconRes = icon;
        data.leftMode = status;
        postActionWithData("set_toolbar", data);
    }

    @Override
    public void setToolbarRight(String text, @DrawableRes int icon, @IntRange(from = 0, to = 3) int status) {
        XBaseViewData.Toolbar data = XBaseViewData.create(XBaseViewData.Toolbar.class);
        data.rightText = text;
        data.rightIconRes = icon;
        data.rightMode = status;
        postActionWithData("set_toolbar", data);
    }

    @Override
    public void showContent() {
        postActionName("show_content");
    }

    @Override
    public void showEmpty() {
        postActionName("show_empty");
    }

    /**
     * Data-carrying show_empty: the proxy calls showEmptyView with these fields. showEmpty sends
     * no data and gets the plain showEmpty.
     */
    @Override
    public void showEmptyView(@DrawableRes int iconRes, String title, String message, View.OnClickListener listener) {
        XBaseViewData.Empty data = XBaseViewData.create(XBaseViewData.Empty.class);
        data.iconRes = iconRes;
        data.title = title;
        data.message = message;
        data.listener = listener;
        postActionWithData("show_empty", data);
    }

    /** The error state without a code or message. */
    public void showError() {
        showError(0, null);
    }

    @Override
    public void showError(int code, String message) {
        showError(code, message, null);
    }

    /**
     * In the proxy, a null retryListener is replaced by the view itself when the view implements
     * OnRetryClickListener.
     */
    @Override
    public void showError(int code, String message, OnRetryClickListener retryListener) {
        XBaseViewData.Error data = XBaseViewData.create(XBaseViewData.Error.class);
        data.code = code;
        data.message = message;
        data.retryListener = retryListener;
        postActionWithData("show_error", data);
    }

    /**
     * Shares the show_loading action with setLoadingVisible, carrying Boolean true. Hiding goes
     * either through show_loading with false or through the separate hide_loading action.
     */
    @Override
    public void showLoading() {
        postActionWithData("show_loading", true);
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        postActionWithData("show_loading", loading);
    }

    /**
     * No case in XBaseViewProxy.handleEvent handles show_dialog, so it takes effect only where a
     * proxy subclass handles it in onCommand.
     */
    @Override
    public void showDialog(String title, String msg, String okTip, DialogInterface.OnClickListener ok, String cancelTip, DialogInterface.OnClickListener cancel, boolean notCancelable) {
        XBaseViewData.Dialog data = XBaseViewData.create(XBaseViewData.Dialog.class);
        data.title = title;
        data.message = msg;
        data.positiveText = okTip;
        data.positiveListener = ok;
        data.negativeText = cancelTip;
        data.negativeListener = cancel;
        // Inverted flag: notCancelable false gives cancelable true.
        data.cancelable = !notCancelable;
        postActionWithData("show_dialog", data);
    }

    @Override
    public void showToast(String content) {
        // Like show_dialog, show_toast is left to the onCommand of a proxy subclass.
        postActionWithData("show_toast", content);
    }

    @Override
    public void showToolbar() {
        postActionName("show_toolbar");
    }
}
