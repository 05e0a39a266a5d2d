package hb.qim.base.utils;

import hb.utils.Loger;

/** Log of the IM client. */
public class QLog {
    public static void i(String tag, String msg) {
        Loger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Loger.e(tag, msg);
    }
}
