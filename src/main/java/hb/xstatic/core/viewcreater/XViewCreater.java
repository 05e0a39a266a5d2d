/*
 * Builds the default views for screens: a toolbar, and a loading bar with a centred progress
 * spinner. It also builds an icon-over-text empty view, a text error view that retries on click,
 * and a list page of a refresh layout around a RecyclerView. One shared instance, replaceable
 * through setInstance, is what MultiStatusViewDelegate reaches through getInstance when it first
 * needs an overlay. A subclass overriding these factory methods therefore changes the views made
 * from then on. Each call builds new views; nothing is cached.
 */
package hb.xstatic.core.viewcreater;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hb.xloadingbar.ILoadingBar;
import hb.xstatic.R;
import hb.xstatic.core.interf.IRefreshLayout;
import hb.xstatic.core.view.XToolbarLayout;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;
import hb.xstatic.core.view.multistatusview.interf.IErrorView;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/**
 * Makes the shared views of the xstatic screens (toolbar, loading, empty, error, list page). The
 * app sets its own subclass with XStatic.setViewCreater.
 */
public class XViewCreater {

    private static XViewCreater instance = new XViewCreater();

    public static XViewCreater getInstance() {
        return instance;
    }

    public static void setInstance(XViewCreater creater) {
        // Null is ignored, so getInstance never returns null.
        if (creater != null) instance = creater;
    }

    public static XToolbarLayout createToolbarLayout(Context context) {
        // Static entry point that goes through the current instance, so a subclass overriding
        // newToolbarLayout is used.
        return getInstance().newToolbarLayout(context);
    }

    public XToolbarLayout newToolbarLayout(Context context) {
        return new XToolbarLayout(context);
    }

    public ILoadingBar createLoadingBar(Context context) {
        FrameLayout frame = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The frame is captured, so each getView call on this bar returns the same view, with the
        // spinner centred in it.
        return () -> frame;
    }

    /** An icon over a text, with a hidden button tagged "empty_button". */
    public IEmptyView createEmptyView(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        TextView button = new TextView(context);
        // MultiStatusViewDelegate.showEmptyWithButton finds the button through this tag, sets its
        // text and listener, and makes it visible.
        button.setTag("empty_button");
        button.setVisibility(View.GONE);
        box.addView(icon);
        box.addView(text);
        box.addView(button);
        return new IEmptyView() {
            @Override
            public View getView() {
                return box;
            }

            @Override
            public void setEmptyIcon(int iconRes) {
                // An id of 0 keeps the image already shown.
                if (iconRes != 0) icon.setImageResource(iconRes);
            }

            @Override
            public void setEmptyText(String s) {
                text.setText(s);
            }
        };
    }

    public IErrorView createErrorView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.WHITE);
        return new IErrorView() {
            @Override
            public View getView() {
                return text;
            }

            @Override
            public void setError(int code, String message, OnRetryClickListener listener) {
                text.setText(message);
                // A null listener removes click handling; otherwise the clicked view is handed to
                // onRetryClicked.
                text.setOnClickListener(listener == null ? null : listener::onRetryClicked);
            }
        };
    }

    /** A refresh layout (id refresh_layout) holding a RecyclerView (id recycler_view). */
    public View createListContentView(Context context) {
        RefreshLayout refresh = new RefreshLayout(context);
        // These ids let callers find both the refresh layout and the list inside the returned view
        // with findViewById.
        refresh.setId(R.id.refresh_layout);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler_view);
        refresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refresh;
    }

    /** SwipeRefreshLayout as an IRefreshLayout. */
    public static class RefreshLayout extends SwipeRefreshLayout implements IRefreshLayout {
        public RefreshLayout(Context context) {
            super(context);
        }

        @Override
        public void setOnRefreshListener(hb.xstatic.core.interf.OnRefreshListener listener) {
            final IRefreshLayout self = this;
            // Wraps the callback so it receives this layout as an IRefreshLayout; null clears the
            // SwipeRefreshLayout listener.
            SwipeRefreshLayout.OnRefreshListener l = listener == null ? null : () -> listener.onRefresh(self);
            super.setOnRefreshListener(l);
        }

        @Override
        public void finishRefresh(boolean success) {
            // Either outcome just stops the spinner.
            setRefreshing(false);
        }

        @Override
        public void setEnableRefresh(boolean enabled) {
            // A disabled SwipeRefreshLayout no longer starts the pull gesture.
            setEnabled(enabled);
        }
    }
}
