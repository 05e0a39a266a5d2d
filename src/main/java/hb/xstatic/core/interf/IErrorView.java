package hb.xstatic.core.interf;

import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/** Something that can show a load error with a retry action. */
public interface IErrorView {
    void showError(int code, String message, OnRetryClickListener listener);
}
