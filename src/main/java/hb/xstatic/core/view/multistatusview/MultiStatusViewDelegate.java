/*
 * Keeps one screen's state views and places them inside a container on demand. The loading bar,
 * empty view and error view are built through XViewCreater's shared instance the first time they
 * are needed. Each is added over the content and brought to the front, with the toolbar raised
 * above it. Callers hand over the container, content view and toolbar first, because the top
 * offset comes from the toolbar. showEmpty and showError hide the other overlays, and showLoading
 * only stacks on top. None of them hides the content view; showContent hides all three overlays
 * and shows the content.
 */
package hb.xstatic.core.view.multistatusview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import hb.xloadingbar.ILoadingBar;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;
import hb.xstatic.core.view.multistatusview.interf.IErrorView;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;
import hb.xstatic.core.viewcreater.XViewCreater;

/**
 * Switches a screen's container between its content and the loading, empty and error views, all
 * laid over the content below the toolbar.
 */
public class MultiStatusViewDelegate {

    public final Context context;
    public ViewGroup container;
    public View contentView;
    public XToolbarLayout toolbarLayout;
    public boolean toolbarHidden;
    public ILoadingBar loadingBar;
    public IEmptyView emptyView;
    public IErrorView errorView;
    /**
     * Params used the first time each overlay is added; null means full size. addOver raises their
     * top margin in place to at least the toolbar offset, so the caller's object is changed.
     */
    public FrameLayout.LayoutParams emptyLps, errorLps, loadingLps;

    public MultiStatusViewDelegate(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void attachContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setToolbarLayout(XToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    public void setToolbarHidden(boolean hidden) {
        this.toolbarHidden = hidden;
    }

    private int topOffset() {
        // Zero when there is no toolbar, it is marked hidden, or it is not VISIBLE. Otherwise it
        // is the toolbar's layout-param height, with WRAP_CONTENT (-2) and MATCH_PARENT (-1)
        // clamped to 0. The default 48dp bar gives 144px at density 3.
        if (toolbarHidden || toolbarLayout == null || toolbarLayout.getVisibility() != View.VISIBLE) return 0;
        int h = toolbarLayout.getLayoutParams() != null ? toolbarLayout.getLayoutParams().height : 0;
        return Math.max(h, 0);
    }

    public void onToolbarShown() {
        toolbarHidden = false;
        applyTopOffset();
    }

    public void onToolbarHidden() {
        toolbarHidden = true;
        applyTopOffset();
    }

    private void applyTopOffset() {
        // The content's top margin is set to the offset outright, so it becomes 0 once the toolbar
        // is hidden.
        if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).topMargin = topOffset();
            contentView.requestLayout();
        }
        if (loadingBar != null) applyOverlayOffset(loadingBar.getView());
        if (emptyView != null) applyOverlayOffset(emptyView.getView());
        if (errorView != null) applyOverlayOffset(errorView.getView());
    }

    private void applyOverlayOffset(View view) {
        // Only overlays already inside this container are moved; one not yet added gets its offset
        // in addOver.
        if (view != null && view.getParent() == container && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = topOffset();
            view.requestLayout();
        }
    }

    private void addOver(View view, FrameLayout.LayoutParams lps) {
        if (container == null || view == null) return;
        // A view already in the container keeps its params and is only re-shown and raised. One
        // held by another parent is detached first, since a view can have only one parent.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            FrameLayout.LayoutParams p = lps != null ? lps : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keeps a larger caller margin: params with topMargin 200 under an offset of 144 stay
            // at 200, while default params get 144.
            p.topMargin = Math.max(p.topMargin, topOffset());
            container.addView(view, p);
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        // Raising the toolbar after the overlay keeps it above the overlay when both share this
        // container.
        if (toolbarLayout != null) toolbarLayout.bringToFront();
    }

    private static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // Needs an Activity context to find the focused view; otherwise, or with nothing focused,
        // the keyboard is left alone.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public void setLoadingBar(ILoadingBar bar, FrameLayout.LayoutParams lps) {
        // The old bar is detached from any parent; the new one is added only at the next
        // showLoading.
        if (loadingBar != null && loadingBar.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingBar.getView().getParent()).removeView(loadingBar.getView());
        }
        loadingBar = bar;
        loadingLps = lps;
    }

    public void setEmptyView(IEmptyView view, FrameLayout.LayoutParams lps) {
        if (emptyView != null && emptyView.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getView().getParent()).removeView(emptyView.getView());
        }
        emptyView = view;
        emptyLps = lps;
    }

    public void setErrorView(IErrorView view, FrameLayout.LayoutParams lps) {
        if (errorView != null && errorView.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) errorView.getView().getParent()).removeView(errorView.getView());
        }
        errorView = view;
        errorLps = lps;
    }

    /** Shows the loading bar; when it is not clickable it takes the touches of the content. */
    public void showLoading(boolean clickable) {
        // Built on first use from whichever XViewCreater instance is current at that moment.
        if (loadingBar == null) loadingBar = XViewCreater.getInstance().createLoadingBar(context);
        View v = loadingBar.getView();
        // The flag says whether the content stays clickable, so the bar itself gets the opposite.
        v.setClickable(!clickable);
        addOver(v, loadingLps);
    }

    public void hideLoading() {
        if (loadingBar != null) hide(loadingBar.getView());
    }

    public boolean isEmptyShown() {
        // False for a view never added or currently hidden; a parent other than the container
        // still counts.
        return emptyView != null && emptyView.getView().getParent() != null
                && emptyView.getView().getVisibility() == View.VISIBLE;
    }

    public void showEmpty() {
        hideLoading();
        if (errorView != null) hide(errorView.getView());
        if (emptyView == null) emptyView = XViewCreater.getInstance().createEmptyView(context);
        addOver(emptyView.getView(), emptyLps);
    }

    public void showEmptyWithIcon(int iconRes, String text) {
        if (emptyView == null) emptyView = XViewCreater.getInstance().createEmptyView(context);
        // Icon and text are set before showing; with the default view, an icon of 0 keeps the
        // previous image.
        emptyView.setEmptyIcon(iconRes);
        emptyView.setEmptyText(text);
        showEmpty();
    }

    public void showEmptyWithButton(int iconRes, String title, String buttonText, View.OnClickListener listener) {
        showEmptyWithIcon(iconRes, title);
        View v = emptyView.getView();
        // A null listener leaves any earlier click handler on the whole view.
        if (listener != null) v.setOnClickListener(listener);
        // Found by tag, which XViewCreater's default empty view gives to a hidden TextView; a
        // custom view without the tag gets no button.
        View button = v.findViewWithTag("empty_button");
        if (button instanceof TextView) {
            ((TextView) button).setText(buttonText);
            // Set even when null, which clears the button's handler while the button is still
            // shown.
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) hide(emptyView.getView());
    }

    public void showError(int code, String message, OnRetryClickListener listener) {
        hideLoading();
        hideEmpty();
        if (errorView == null) errorView = XViewCreater.getInstance().createErrorView(context);
        errorView.setError(code, message, listener);
        addOver(errorView.getView(), errorLps);
    }

    public void showContent() {
        hideLoading();
        hideEmpty();
        if (errorView != null) hide(errorView.getView());
        if (contentView != null) contentView.setVisibility(View.VISIBLE);
    }
}
