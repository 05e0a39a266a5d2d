package cn.taqu.lib.okhttp.model;

/** What a finished request answered: status, message, the raw body and the data part of it. */
public interface IResponseInfo<T extends IResponseInfo> {

    String getResponseStatus();

    String getResponseMsg();

    String getResponseContent();

    /** The "data" part of the answer as JSON text, or null. */
    String getResponseData();

    boolean isSuccess();

    /** Why the request failed, or null. */
    default cn.taqu.lib.okhttp.exception.BaseException getException() {
        return null;
    }
}
