/*
 * Lets screens drive a pull-to-refresh container without knowing its class; getView returns the
 * implementer itself when it is a View, else null.
 */
package hb.xstatic.core.interf;

import android.view.View;

/** A pull-to-refresh container. */
public interface IRefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void finishRefresh(boolean success);

    boolean isRefreshing();

    void setEnableRefresh(boolean enabled);

    default void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    default View getView() {
        return this instanceof View ? (View) this : null;
    }
}
