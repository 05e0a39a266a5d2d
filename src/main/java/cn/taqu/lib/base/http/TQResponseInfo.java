/*
 * Holds the outcome of one API call and decides whether it succeeded. parse fills the HTTP code,
 * raw body and envelope fields, and setException can later override the status with an exception
 * code. isSuccess needs both no exception and status "success". getNetErrorInfo and
 * getHttpErrorMap read these fields, so they reflect whichever of parse or setException ran last.
 */
package cn.taqu.lib.base.http;

import org.json.JSONException;
import org.json.JSONObject;

import cn.taqu.lib.okhttp.exception.BaseException;
import cn.taqu.lib.okhttp.model.IResponseInfo;
import cn.taqu.lib.okhttp.request.BaseRequest;

/**
 * Answer of the app API. The body is a JSON object
 * {"response_status": "success" | error code, "response_msg": text, "data": payload}.
 */
public class TQResponseInfo implements IResponseInfo<TQResponseInfo> {

    public static final String STATUS_SUCCESS = "success";

    /** Send and receive times of the HTTP exchange (N: sent, K: received), in ms. */
    public static class Timing {
        public final long sentAt;
        public final long receivedAt;

        public Timing(long sentAt, long receivedAt) {
            this.sentAt = sentAt;
            this.receivedAt = receivedAt;
        }

        public long getSentAt() {
            return sentAt;
        }

        public long getReceivedAt() {
            return receivedAt;
        }
    }

    private final BaseRequest request;
    private Timing response;
    private int httpCode;
    /**
     * Starting empty lets parse and setException fill in the exception's message when nothing else
     * supplied one.
     */
    private String responseStatus = "";
    private String responseMsg = "";
    private String responseContent;
    private String responseData;
    private BaseException exception;
    private long responseTime;
    private boolean fromCache;

    public TQResponseInfo(BaseRequest request) {
        this.request = request;
    }

    /** Reads the envelope out of body; a body that is no such JSON object is a parse failure. */
    public void parse(int httpCode, String body) {
        this.httpCode = httpCode;
        this.responseContent = body;
        // Non-2xx answers are not parsed: a 404 gives status "404" and, with no message yet, the
        // message "HTTP 404".
        if (httpCode < 200 || httpCode >= 300) {
            exception = new BaseException(httpCode, "HTTP " + httpCode, null);
            responseStatus = String.valueOf(httpCode);
            if (responseMsg == null || responseMsg.isEmpty()) responseMsg = exception.getMessage();
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            responseStatus = json.optString("response_status", "");
            responseMsg = json.optString("response_msg", "");
            Object data = json.opt("data");
            // responseData is always JSON text or null. A string value abc becomes the JSON text
            // "abc"; objects, arrays and numbers use toString; missing or JSON-null data gives
            // null.
            responseData = (data == null || data == JSONObject.NULL) ? null
                    : (data instanceof String ? JSONObject.quote((String) data) : data.toString());
            // An error envelope keeps the server's status text and message and marks the exception
            // CODE_SERVER (-3).
            if (!STATUS_SUCCESS.equals(responseStatus)) {
                exception = new BaseException(BaseException.CODE_SERVER, responseMsg, null);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an HTML page, gives status "60006" and
            // leaves the message as it was.
            exception = new BaseException(BaseException.CODE_PARSE, "Parse", e);
            responseStatus = String.valueOf(BaseException.CODE_PARSE);
        }
    }

    public void setException(BaseException exception) {
        this.exception = exception;
        // The status is overwritten with the exception's code, while an existing non-empty
        // message, such as the server's, is kept.
        this.responseStatus = String.valueOf(exception.getStatusCode());
        if (responseMsg == null || responseMsg.isEmpty()) responseMsg = exception.getMessage();
    }

    public void setResponse(Timing response) {
        this.response = response;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public boolean isSuccess() {
        // A data parse failure after a "success" envelope goes through setException, which makes
        // this false.
        return exception == null && STATUS_SUCCESS.equals(responseStatus);
    }

    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public String getResponseStatus() {
        return responseStatus;
    }

    @Override
    public String getResponseMsg() {
        return responseMsg;
    }

    @Override
    public String getResponseContent() {
        return responseContent;
    }

    @Override
    public String getResponseData() {
        return responseData;
    }

    public BaseException getException() {
        return exception;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public BaseRequest getBaseRequest() {
        return request;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public Timing getResponse() {
        return response;
    }

    public long getResponseTime() {
        return responseTime;
    }

    /** The error the user sees, or null for a success. */
    public NetErrorInfo getNetErrorInfo() {
        if (isSuccess()) return null;
        // The exception's code (-3, 60001, 60006 or an HTTP status) wins. httpCode is used only
        // when no exception was set.
        int code = exception != null ? exception.getStatusCode() : httpCode;
        return new NetErrorInfo(code, responseMsg);
    }

    /** Fields of the request and answer for error reports. */
    public JSONObject getHttpErrorMap() {
        JSONObject map = new JSONObject();
        // Any JSONException is swallowed, so the map holds whatever fields were put before it.
        try {
            map.put("url", request != null ? request.getUrl() : "");
            map.put("http_code", httpCode);
            map.put("response_status", responseStatus);
            map.put("response_msg", responseMsg);
        } catch (JSONException ignore) {
        }
        return map;
    }
}
