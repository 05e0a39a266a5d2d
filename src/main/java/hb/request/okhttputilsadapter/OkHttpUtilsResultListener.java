package hb.request.okhttputilsadapter;

import cn.taqu.lib.base.http.HBHttpShowDialogBean;
import cn.taqu.lib.base.http.TQResponseInfo;

/**
 * Results of API requests as OkHttpUtilsAdapter reports them: onShowDialog the server asks for a
 * dialog, onFailure a failed request (isServerFailure: the server answered with a failure status),
 * onTicketExpiredResponse the ticket expired, onSuccess a successful request, onEveryResponse
 * every response, interceptStatus whether a status is taken over by the app (risk checks).
 */
public interface OkHttpUtilsResultListener {

    void onTicketExpiredResponse(TQResponseInfo responseInfo, String api, String ticketId, String message);

    default void onEveryResponse(TQResponseInfo responseInfo) {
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
