package cn.taqu.lib.okhttp.exception;

/**
 * Failure of a request: an HTTP status, or one of the codes below for failures before or after it.
 * The app's failure handler (ChatHttpHelper) counts the network codes 60001-60003 towards its
 * network diagnosis and logs 60006, an answer that came but could not be read.
 */
public class BaseException extends Exception {
    public static final int CODE_NETWORK = 60001;
    public static final int CODE_PARSE = 60006;
    public static final int CODE_SERVER = -3;

    private final int statusCode;

    public BaseException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    /** A failure found after the answer (e.g. empty data). */
    public BaseException(Throwable cause) {
        this(CODE_PARSE, cause == null ? null : cause.getMessage(), cause);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
