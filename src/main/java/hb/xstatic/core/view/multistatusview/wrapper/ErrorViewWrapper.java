package hb.xstatic.core.view.multistatusview.wrapper;

import android.view.View;

import hb.xstatic.core.view.multistatusview.interf.IErrorView;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/** Uses a plain view as the error view; a click on it retries. */
public class ErrorViewWrapper implements IErrorView {
    public final View view;

    public ErrorViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setError(int code, String message, OnRetryClickListener listener) {
        view.setOnClickListener(listener == null ? null : listener::onRetryClicked);
    }
}
