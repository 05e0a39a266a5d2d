package hb.logupload;

/**
 * Holds the token of the log service. refresh() drops it, so the next upload asks for a new one
 * (ShareAppViewModel calls it after the account changes).
 */
public class LogTokenManager {
    private static volatile String token = "";

    public static void refresh() {
        token = "";
    }

    public static String getToken() {
        return token;
    }

    static void setToken(String value) {
        token = value == null ? "" : value;
    }
}
