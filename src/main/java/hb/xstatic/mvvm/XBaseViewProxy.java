/*
 * Carries out, on an IBaseView, the action events that XBaseViewModel instances publish.
 * bindViewModel subscribes to a view model's actionLiveData under a lifecycle owner, adds the view
 * model as an observer of that owner's lifecycle, and records the owner so that unbind can later
 * drop the subscription. Each event passes through dispatchEvent to handleEvent. handleEvent first
 * offers the event to onCommand through interceptEvent, and otherwise maps the action name to a
 * view call, an activity finish, a toolbar update or a view model lookup.
 */
package hb.xstatic.mvvm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import hb.xstatic.core.interf.IBaseView;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/**
 * 连接 View 和 ViewModel 的地方
 */
public class XBaseViewProxy {
    /**
     * Target of the mapped calls. finish needs it to be a Fragment or an Activity, and retry
     * handling needs it to implement OnRetryClickListener.
     */
    public IBaseView view;
    /**
     * Null until setToolbarLayout is called; set_toolbar events are ignored while it is null.
     */
    public XToolbarLayout toolbarLayout;
    /**
     * The owner each view model was bound under, so unbind can remove exactly that subscription.
     */
    private final Map<XBaseViewModel, LifecycleOwner> boundOwners = new HashMap<>();

    public XBaseViewProxy(IBaseView view) {
        this.view = view;
    }

    /**
     * A null or already observed view model is skipped. Binding the same one twice, even from
     * another proxy, keeps the first subscription until unbind or its onDestroy clears observed.
     */
    public void bindViewModel(final XBaseViewModel viewModel, final LifecycleOwner owner) {
        if (viewModel != null && !viewModel.isObserved()) {
            viewModel.observeActions(owner, new Observer<XBaseViewActionEvent>() {
                @Override
                public void onChanged(final XBaseViewActionEvent event) {
                    dispatchEvent(XBaseViewProxy.this, viewModel, owner, event);
                }
            });
            // Makes the view model's onDestroy run when the owner is destroyed, which detaches it
            // and clears observed.
            owner.getLifecycle().addObserver(viewModel);
            boundOwners.put(viewModel, owner);
        }
    }

    /** Binds [viewModel]'s actions to this proxy's view (bindViewModel under its short name). */
    public void bind(XBaseViewModel viewModel, LifecycleOwner owner) {
        bindViewModel(viewModel, owner);
    }

    /** Stops carrying out [viewModel]'s actions (the page shows another view model's state now). */
    public void unbind(XBaseViewModel viewModel) {
        if (viewModel == null) return;
        LifecycleOwner boundOwner = boundOwners.remove(viewModel);
        if (boundOwner != null) viewModel.actionLiveData.removeObservers(boundOwner);
        // Also drops observers registered under the view itself when the view is a LifecycleOwner.
        if (view instanceof LifecycleOwner) viewModel.actionLiveData.removeObservers((LifecycleOwner) view);
        // Cleared so that a later bindViewModel can subscribe again.
        viewModel.observed = false;
    }

    public final void handleEvent(XBaseViewModel viewModel, LifecycleOwner owner, XBaseViewActionEvent event) {
        String action = event.action;
        Object data = event.data;
        // When onCommand returns true the switch is skipped, so a subclass can replace any
        // built-in action as well as add new ones.
        if (interceptEvent(action, data)) return;
        switch (action) {
            case "find_viewmodel":
                if (data instanceof Class) {
                    Class clazz = (Class) data;
                    // Looked up with the owner of the requesting view model's binding, so both
                    // view models come from the same provider and store.
                    AndroidViewModel foundModel = XViewModelProviders.getViewModel(owner, clazz);
                    bindViewModel((XBaseViewModel) foundModel, owner); //如果是之前没有绑定过的，这里绑定
                    // Hands the result back while findViewModel is still waiting inside its
                    // synchronous setValue.
                    viewModel.setFoundViewModel(foundModel);
                }
                break;
            case "on_retry_clicked":
                if (data instanceof View && view instanceof OnRetryClickListener) {
                    ((OnRetryClickListener) view).onRetryClicked(((View) data));
                }
                break;
            case "finish":
                Activity activity = null;
                // A fragment finishes its host activity; when getActivity returns null, nothing
                // happens.
                if (view instanceof Fragment) {
                    activity = ((Fragment) view).getActivity();
                } else if (view instanceof Activity) {
                    activity = (Activity) view;
                }
                if (activity != null) {
                    // setResult must come before finish for the calling screen to receive the code
                    // and intent.
                    if (data instanceof XBaseViewData.Result) {
                        XBaseViewData.Result result = (XBaseViewData.Result) data;
                        activity.setResult(result.resultCode, result.data);
                    }
                    activity.finish();
                }
                break;
            case "hide_loading":
                view.hideLoading();
                break;
            case "hide_toolbar":
                view.hideToolbar();
                break;
            case "show_content":
                view.showContent();
                break;
            case "show_empty":
                if (data instanceof XBaseViewData.Empty) {
                    XBaseViewData.Empty empty = (XBaseViewData.Empty) data;
                    view.showEmptyView(empty.iconRes, empty.title, empty.message, empty.listener);
                } else {
                    view.showEmpty();
                }
                break;
            case "show_error":
                if (data instanceof XBaseViewData.Error) {
                    XBaseViewData.Error error = (XBaseViewData.Error) data;
                    // Without an explicit listener, the view itself handles retries when it
                    // implements OnRetryClickListener.
                    if (error.retryListener == null && view instanceof OnRetryClickListener) {
                        error.retryListener = (OnRetryClickListener) view;
                    }
                    view.showError(error.code, error.message, error.retryListener);
                }
                break;
            case "set_toolbar":
                if (toolbarLayout != null && data instanceof XBaseViewData.Toolbar) {
                    XBaseViewData.Toolbar toolbar = (XBaseViewData.Toolbar) data;
                    // Null or empty titles are skipped, leaving the current title in place.
                    if (!TextUtils.isEmpty(toolbar.title)) toolbarLayout.setTitle(toolbar.title);
                    // Side selection, for example: leftIconRes above 0 with the text Back calls
                    // setLeft with text, icon and mode. The same icon with empty text calls
                    // setLeftIcon. An icon of 0 or less calls setLeftText with leftText as it is,
                    // even when it is null or empty.
                    if (toolbar.leftIconRes > 0 && !TextUtils.isEmpty(toolbar.leftText)) {
                        toolbarLayout.setLeft(toolbar.leftText, toolbar.leftIconRes, toolbar.leftMode);
                    } else if (toolbar.leftIconRes > 0) {
                        toolbarLayout.setLeftIcon(toolbar.leftIconRes);
                    } else {
                        toolbarLayout.setLeftText(toolbar.leftText);
                    }
                    if (toolbar.rightIconRes > 0 && !TextUtils.isEmpty(toolbar.rightText)) {
                        toolbarLayout.setRight(toolbar.rightText, toolbar.rightIconRes, toolbar.rightMode);
                    } else if (toolbar.rightIconRes > 0) {
                        toolbarLayout.setRightIcon(toolbar.rightIconRes);
                    } else {
                        toolbarLayout.setRightText(toolbar.rightText);
                    }
                }
                break;
            case "show_loading":
                // Data other than a Boolean is ignored.
                if (data instanceof Boolean) {
                    view.setLoadingVisible(((Boolean) data));
                }
                break;
            case "show_toolbar":
                view.showToolbar();
                break;
        }

    }

    /**
     * Single interception point; overriding onCommand is enough to handle app-specific actions
     * such as show_dialog and show_toast.
     */
    public boolean interceptEvent(String action, Object data) {
        return onCommand(action, data);
    }

    /** Hook of the app's proxies (toast, dialog); true when the action was handled. */
    public boolean onCommand(String cmd, Object param) {
        return false;
    }

    /**
     * Static entry used by the observer created in bindViewModel.
     */
    public static void dispatchEvent(XBaseViewProxy proxy, XBaseViewModel viewModel, LifecycleOwner owner, XBaseViewActionEvent event) {
        proxy.handleEvent(viewModel, owner, event);
    }

    public void setToolbarLayout(XToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }
}
