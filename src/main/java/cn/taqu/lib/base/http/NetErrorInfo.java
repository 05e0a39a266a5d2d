package cn.taqu.lib.base.http;

/** Error of a failed request as shown to the user: a status code and the text for it. */
public class NetErrorInfo {
    private final int statusCode;
    private final String errorData;

    public NetErrorInfo(int statusCode, String errorData) {
        this.statusCode = statusCode;
        this.errorData = errorData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorData() {
        return errorData;
    }
}
