package hb.request.okhttputilsadapter;

import cn.taqu.lib.base.http.HBHttpShowDialogBean;
import cn.taqu.lib.base.http.TQResponseInfo;

/**
 * Results of API requests as OkHttpUtilsAdapter reports them: a the server asks for a dialog,
 * b a failed request (isServerFailure: the server answered with a failure status), c the
 * ticket expired, d a successful request, e every response, f whether a status is taken over
 * by the app (risk checks). The readable names are what an app handler implements; the short
 * ones hand on to them unless overridden.
 */
public interface OkHttpUtilsResultListener {

    default void a(HBHttpShowDialogBean showDialogBean) {
        onShowDialog(showDialogBean);
    }

    default void b(boolean isServerFailure, TQResponseInfo responseInfo) {
        onFailure(isServerFailure, responseInfo);
    }

    void c(TQResponseInfo responseInfo, String api, String ticketId, String message);

    default void d(TQResponseInfo responseInfo) {
        onSuccess(responseInfo);
    }

    default void e(TQResponseInfo responseInfo) {
    }

    default boolean f(String responseStatus) {
        return interceptStatus(responseStatus);
    }

    default void onShowDialog(HBHttpShowDialogBean showDialogBean) {
    }

    default void onFailure(boolean isServerFailure, TQResponseInfo responseInfo) {
    }

    default void onSuccess(TQResponseInfo responseInfo) {
    }

    default boolean interceptStatus(String responseStatus) {
        return false;
    }
}
