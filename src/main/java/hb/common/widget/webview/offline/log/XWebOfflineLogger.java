package hb.common.widget.webview.offline.log;

import hb.common.widget.webview.offline.XWebOfflineManager;
import hb.utils.Loger;

/** Log lines of the offline packages; written only when the params turned debug on. */
public class XWebOfflineLogger {
    public static void log(String tag, Object... parts) {
        if (XWebOfflineManager.getInstance().isDebug()) {
            Loger.d(tag, parts);
        }
    }
}
