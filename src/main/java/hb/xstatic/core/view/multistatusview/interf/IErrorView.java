package hb.xstatic.core.view.multistatusview.interf;

import android.view.View;

/** The view shown when loading failed, with a retry action. */
public interface IErrorView {
    View getView();

    default void setError(int code, String message, OnRetryClickListener listener) {
    }
}
