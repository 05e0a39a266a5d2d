/*
 * Holds the headers and three app callbacks an IM client is set up with: headers() merges into one
 * map, and each setter stores its listener in a package-visible field, a later call replacing the
 * earlier one.
 */
package hb.qim.base;

import java.util.HashMap;
import java.util.Map;

/** Settings of the IM client (QimClient.init): headers sent on connect and the app's callbacks. */
public class QimSettings {

    public interface OnUserInfoListener {
        String getAccountId();

        String getTicketId();

        boolean isLogin();
    }

    public interface OnIpInfoRetryListener {
        void onRetry();
    }

    public interface OnKickedOutListener {
        void onKickedOut();
    }

    private final Map<String, String> headers = new HashMap<>();
    OnUserInfoListener userInfoListener;
    OnIpInfoRetryListener ipInfoRetryListener;
    OnKickedOutListener kickedOutListener;

    public QimSettings headers(Map<String, String> map) {
        // A null map is ignored, and a key already present takes the new value, so repeated calls
        // add up.
        if (map != null) headers.putAll(map);
        return this;
    }

    public Map<String, String> getHeaders() {
        // Returns the map itself rather than a copy, so a caller's changes show up here.
        return headers;
    }

    public void setOnUserInfoListener(OnUserInfoListener listener) {
        userInfoListener = listener;
    }

    public void setOnIpInfoRetryListener(OnIpInfoRetryListener listener) {
        ipInfoRetryListener = listener;
    }

    public void setOnKickedOutListener(OnKickedOutListener listener) {
        kickedOutListener = listener;
    }
}
