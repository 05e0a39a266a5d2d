// Stand-in for com.github.lzyzsd.jsbridge (JsBridge, not served): BridgeUtil, the flag the app sets.
package com.github.lzyzsd.jsbridge;

public class BridgeUtil {
    /** Whether the bridge web view goes on past SSL errors. */
    public static boolean IGNORE_SSL_ERR = false;
}
