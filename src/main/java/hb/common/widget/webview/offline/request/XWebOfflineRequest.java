/*
 * Builds the two HTTP calls for offline H5 resources. The first is a GET for a module's resource
 * list, returned unsent for the caller to execute. The second is a GET that reports a count for
 * one resource and is sent at once. Both URLs are fixed from the API host when the class loads.
 */
package hb.common.widget.webview.offline.request;

import hb.common.widget.webview.offline.log.XWebOfflineLogger;
import hb.common.xstatic.HttpParams;
import hb.tools.env.XEnv;
import hb.xrequest.RequestCallback;
import hb.xrequest.XRequest;

public class XWebOfflineRequest {

    public static final String TAG = "XWebOfflineRequest";

    /**
     * The API host is read once, at class initialisation; because the field is a non-final static,
     * it can still be reassigned later.
     */
    public static String resourceListUrl = XEnv.getApiHost() + "/cfg/v1/h5Resource/getH5ResouceList";
    public static String reportCountUrl = XEnv.getApiHost() + "/cfg/v1/h5Resource/reportCount";

    public static String getTag() {
        return TAG;
    }

    /**
     * The caller's assignment picks the data type T, and nothing is sent until the returned
     * request is executed.
     */
    public static <T> XRequest<T> getResourceList(final String moduleId, final String env) {
        return XRequest.create(
                HttpParams
                        .builder()
                        .get(resourceListUrl)
                        .addParam("moduleId", moduleId)
                        .addParam("env", env)
                        .build()
        );
    }

    public static void reportCount(final String type, final String moduleId, final String resId) {
        XRequest.create(
                HttpParams
                        .builder()
                        .get(reportCountUrl)
                        .addParam("type", type)
                        .addParam("moduleId", moduleId)
                        .addParam("resId", resId)
                        .build()
        ).execute(new RequestCallback<Object>() {
            @Override
            public void onSuccess(boolean isFromOffline, Object o) {
                XWebOfflineLogger.log(getTag(), "onSuccess -> type : ", type, " moduleId : ", moduleId, " resId : ", resId);
            }

            @Override
            public void onFailure(int i, String s, String s2) {

            }
        });
    }

}
