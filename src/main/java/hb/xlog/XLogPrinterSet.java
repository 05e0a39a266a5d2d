package hb.xlog;

import android.util.Log;

/**
 * Where {@link hb.utils.Loger} writes its lines: android.util.Log.
 */
public class XLogPrinterSet {

    public void print(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Loger" : tag, message == null ? "null" : message);
    }
}
