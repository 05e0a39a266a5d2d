// Stand-in for the in.srain.cube "Ultra Pull To Refresh" frame: a FrameLayout that keeps the
// refreshing state and tells its PtrUIHandlers when a refresh begins and completes. No pull gesture
// or header animation; a refresh is started from code (autoRefresh).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> handlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private boolean refreshing;
    private boolean pullEnabled = true;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isPullEnabled() {
        return pullEnabled;
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /** Starts a refresh as if pulled: handlers hear prepare and begin, then [onRefreshBegin] runs. */
    public void autoRefresh() {
        if (refreshing) return;
        refreshing = true;
        for (PtrUIHandler h : new ArrayList<>(handlers)) {
            h.onUIRefreshPrepare(this);
            h.onUIPositionChange(this, false, PTR_STATUS_LOADING, indicator);
            h.onUIRefreshBegin(this);
        }
        onRefreshBegin();
    }

    /** Ends a refresh: handlers hear complete and reset. */
    public void refreshComplete() {
        if (!refreshing) return;
        refreshing = false;
        for (PtrUIHandler h : new ArrayList<>(handlers)) {
            h.onUIRefreshComplete(this);
            h.onUIReset(this);
        }
    }

    /** Called when a refresh begins. */
    protected void onRefreshBegin() {
    }
}
