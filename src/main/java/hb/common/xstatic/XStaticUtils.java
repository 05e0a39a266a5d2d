/*
 * Shows network errors in list pages, activities and fragments. setupListPageErrorHandler installs
 * one global handler for list pages: it reads the status code and error data out of a
 * TQResponseInfo and shows them with a retry action. The other helpers pass the same two values to
 * a view's showErrorView. They do nothing when the error info is null or the response is not a
 * TQResponseInfo.
 */
package hb.common.xstatic;

import android.view.View;

import cn.taqu.lib.base.http.NetErrorInfo;
import cn.taqu.lib.base.http.TQResponseInfo;
import cn.taqu.lib.okhttp.model.IResponseInfo;

import hb.xstatic.core.XBaseActivity;
import hb.xstatic.core.XBaseFragment;
import hb.xstatic.core.interf.IBaseView;
import hb.xstatic.core.interf.IErrorView;
import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;
import hb.xstatic.list4page.XListPage;

public class XStaticUtils {

    public static void setupListPageErrorHandler() {
        XListPage.Config config = new XListPage.Config();
        config.errorGlobalDispose = new XListPage.IListPageErrorGlobalDispose() {
            @Override
            public void dispose(final XListPage listPage, IErrorView errorView, Object... params) {
                // params 需为两个元素，第二个为响应信息
                if (params == null || params.length != 2) {
                    return;
                }
                // Only a TQResponseInfo with a non-null NetErrorInfo leads to an error view; any
                // other second argument leaves the page as it is.
                Object mOriginE = params[1];
                if (mOriginE instanceof TQResponseInfo) {
                    TQResponseInfo responseData = (TQResponseInfo) mOriginE;
                    NetErrorInfo errorInfo = responseData.getNetErrorInfo();
                    if (errorInfo == null) {
                        return;
                    }
                    // The error view's own retry listener, if it has one, is kept so that the
                    // replacement listener passed below still calls it.
                    final OnRetryClickListener retryListener;
                    if (errorView instanceof OnRetryClickListener) {
                        retryListener = (OnRetryClickListener) errorView;
                    } else {
                        retryListener = null;
                    }
                    errorView.showError(errorInfo.getStatusCode(), errorInfo.getErrorData(), new OnRetryClickListener() {
                        @Override
                        public void onRetryClicked(View v) {
                            // 点击重试
                            listPage.showLoading();
                            listPage.refresh();
                            if (null != retryListener) {
                                retryListener.onRetryClicked(v);
                            }
                        }
                    });
                }
            }
        };
        // Each call builds a fresh Config that holds only this error handler.
        XListPage.setGlobalConfig(config);
    }

    public static void showActivityError(XBaseActivity activity, NetErrorInfo errorInfo) {
        if (errorInfo != null) {
            activity.showErrorView(errorInfo.getStatusCode(), errorInfo.getErrorData());
        }
    }

    public static void showActivityResponseError(XBaseActivity activity, IResponseInfo responseInfo) {
        if (responseInfo instanceof TQResponseInfo) {
            NetErrorInfo errorInfo = ((TQResponseInfo) responseInfo).getNetErrorInfo();
            if (errorInfo != null) {
                activity.showErrorView(errorInfo.getStatusCode(), errorInfo.getErrorData());
            }
        }
    }

    public static void showFragmentError(XBaseFragment fragment, NetErrorInfo errorInfo) {
        if (errorInfo != null) {
            fragment.showErrorView(errorInfo.getStatusCode(), errorInfo.getErrorData());
        }
    }

    public static void showFragmentResponseError(XBaseFragment fragment, IResponseInfo responseInfo) {
        if (responseInfo instanceof TQResponseInfo) {
            NetErrorInfo errorInfo = ((TQResponseInfo) responseInfo).getNetErrorInfo();
            if (errorInfo != null) {
                fragment.showErrorView(errorInfo.getStatusCode(), errorInfo.getErrorData());
            }
        }
    }


    public static void showActivityNetError(XBaseActivity activity, NetErrorInfo errorInfo) {
        showActivityError(activity, errorInfo);
    }

    public static void showFragmentNetError(IBaseView fragment, NetErrorInfo errorInfo) {
        if (errorInfo != null) {
            fragment.showErrorView(errorInfo.getStatusCode(), errorInfo.getErrorData());
        }
    }

    /**
     * This overload accepts any IBaseView and hands the possibly null error info to
     * showFragmentNetError, which does the null check.
     */
    public static void showFragmentResponseError(IBaseView fragment, IResponseInfo responseInfo) {
        if (responseInfo instanceof TQResponseInfo) {
            showFragmentNetError(fragment, ((TQResponseInfo) responseInfo).getNetErrorInfo());
        }
    }
}
